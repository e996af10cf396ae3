/*
 * Shows the signed-in user's profile screen: it loads the user's details from the server, fills in
 * name, photo, masked phone number and four counters, and opens other screens from its buttons.
 * initData starts a request on the app's global thread pool and arms a 4-second timer. A
 * successful response is parsed with Gson, stored in mUser and handed to the main thread as
 * message 1001; the handler then hides the preload overlay, switches the status bar to red and
 * calls refreshData. Local broadcast receivers, registered in initListener and unregistered in
 * onDestroy, patch the collect and follow counters and the name and photo in place. mUser,
 * mQuanziItems and the static MyUtils.user are shared between the network callback, the handler,
 * the receivers and the adapter.
 */
package com.garlania.huoxing.controller.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ChatDetailActivity;
import com.garlania.huoxing.controller.activity.MyCollectionActivity;
import com.garlania.huoxing.controller.activity.MyFansActivity;
import com.garlania.huoxing.controller.activity.MyFollowActivity;
import com.garlania.huoxing.controller.activity.MyHistoryActivity;
import com.garlania.huoxing.controller.activity.MyMoreManageQuanziActivity;
import com.garlania.huoxing.controller.activity.MyPublishActivity;
import com.garlania.huoxing.controller.activity.MyWantActivity;
import com.garlania.huoxing.controller.activity.QuanziDetailActivity;
import com.garlania.huoxing.controller.activity.UserInfoIntroduceActivity;
import com.garlania.huoxing.controller.activity.UserSettingActivity;
import com.garlania.huoxing.controller.activity.shop.AgentCooperationActivity;
import com.garlania.huoxing.controller.activity.shop.MyAccountActivity;
import com.garlania.huoxing.controller.activity.shop.MyBoughtShopProductActivity;
import com.garlania.huoxing.controller.activity.shop.ShopCooperationActivity;
import com.garlania.huoxing.controller.activity.shop.ShopOrderMsgActivity;
import com.garlania.huoxing.controller.activity.shop.ShundaiAboutActivity;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Profile tab fragment; its state lives in the view fields set by initView, the fetched mUser and
 * the owned-circle list mQuanziItems.
 */
public class FragmentMine extends Fragment {

    private ImageView ivUserPhoto;
    private TextView tvUserName;
    private TextView tvTelePhone;
    private LinearLayout llUserCollect;
    private LinearLayout llUserHistory;
    private LinearLayout llUserFollow;
    private LinearLayout llUserFans;
    private ImageView ivSetting;
    private LinearLayout llMyManageQuanziBtn;
    private LinearLayout llCustomerServiceBtn;
    private LinearLayout llFeedbackBtn;

    private TextView tvMyCollectCount;
    private TextView tvMyHistoryCount;
    private TextView tvMyFollowCount;
    private TextView tvMyFansCount;
    private RefreshLayout smartRefreshLayout;

    /**
     * Null until the first fetch with state 1 succeeds, and replaced on each later successful
     * fetch; the receivers skip their updates while it is null.
     */
    private User mUser;
    /**
     * The static value is copied once when the fragment is constructed, so later changes to
     * MyUtils.MyUserId do not reach this instance.
     */
    private String mMyUserId = MyUtils.MyUserId;//我的userId
    BroadcastReceiver mArticleCollectReceiver;//文章收藏广播接受器
    BroadcastReceiver mFollowClickedReceiver;//关注好友事件广播接受器
    BroadcastReceiver mUserBaseInfoUpdateReceiver;//用户基本信息被更改广播接收器
    /**
     * Assigned in initListener; onDestroy checks it for null because it stays unset if
     * onCreateView never ran.
     */
    LocalBroadcastManager mLBM;
    private RelativeLayout llUserDetail;
    private RelativeLayout llEmptyLoading;
    /**
     * Holds at most five circles owned by this user, rebuilt by refreshData and read by
     * MyQuanziGridViewAdapter.
     */
    private List<QuanziItem> mQuanziItems = new ArrayList<>();
    private LinearLayout llUserPublishProduct;
    private LinearLayout llUserSoldProduct;
    private LinearLayout llUserBoughtProduct;
    private LinearLayout llUserWantProduct;
    private LinearLayout llShopCooperationBtn;
    private LinearLayout llMyAccountBtn;
    private LinearLayout llAgentCooperationBtn;
    private LinearLayout llAboutShundaiBtn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        Log.e("FragmentMine", "onCreateView");
        //白色状态栏
        StatusBarUtil.setStatusBar(Objects.requireNonNull(getActivity()), R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        // initView must run first because initData and initListener both use the view fields it
        // sets. The network result is delivered through the main-thread handler, so it is handled
        // only after this method returns and the listeners are in place.
        initView(view);
        initData();
        initListener();
        return view;
    }

    private void initView(View view) {
        llUserDetail = view.findViewById(R.id.ll_user_detail_btn);
        ivUserPhoto = view.findViewById(R.id.iv_user_photo);
        ivSetting = view.findViewById(R.id.iv_mine_setting);
        llEmptyLoading = view.findViewById(R.id.ll_pre_empty_loading);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvTelePhone = view.findViewById(R.id.tv_user_phone);
        llUserCollect = view.findViewById(R.id.ll_user_collect_btn);
        llUserHistory = view.findViewById(R.id.ll_user_history_btn);
        llUserFollow = view.findViewById(R.id.ll_user_follow_btn);
        llUserFans = view.findViewById(R.id.ll_user_fans_btn);
        llUserPublishProduct = view.findViewById(R.id.ll_user_publish_products_btn);
        llUserSoldProduct = view.findViewById(R.id.ll_user_sold_product_btn);
        llUserBoughtProduct = view.findViewById(R.id.ll_user_bought_product_btn);
        llUserWantProduct = view.findViewById(R.id.ll_user_want_product_btn);
        llMyManageQuanziBtn = view.findViewById(R.id.ll_my_manage_btn);
        tvMyCollectCount = view.findViewById(R.id.tv_my_collect_count);
        tvMyHistoryCount = view.findViewById(R.id.tv_my_history_count);
        tvMyFollowCount = view.findViewById(R.id.tv_my_follow_count);
        tvMyFansCount = view.findViewById(R.id.tv_my_fans_count);
        llCustomerServiceBtn = view.findViewById(R.id.ll_my_customer_service_btn);
        llFeedbackBtn = view.findViewById(R.id.ll_my_feedback_btn);
        llShopCooperationBtn = view.findViewById(R.id.ll_shop_cooperation);
        llMyAccountBtn = view.findViewById(R.id.ll_my_account_btn);
        llAgentCooperationBtn = view.findViewById(R.id.ll_agent_cooperation_btn);
        llAboutShundaiBtn = view.findViewById(R.id.ll_about_shundai_btn);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_home);
    }

    /**
     * Wires every click target, registers the three local broadcast receivers and sets up
     * pull-to-refresh.
     */
    private void initListener() {
        llAboutShundaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ShundaiAboutActivity.class);
                startActivity(intent);
            }
        });
        llAgentCooperationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), AgentCooperationActivity.class);
                startActivity(intent);
            }
        });
        llMyAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), MyAccountActivity.class);
                startActivity(intent);
            }
        });
        llShopCooperationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ShopCooperationActivity.class);
                startActivity(intent);
            }
        });

        llCustomerServiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ChatDetailActivity.class);
                // ChatDetailActivity receives the fixed customer-service conversation id and
                // chatType 1 as extras.
                intent.putExtra("conversationId",Constant.CUSTOMER_SERVICE_ID);
                intent.putExtra("chatType",1);
                startActivity(intent);
            }
        });
        llFeedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog with a freshly inflated feedback view is built on each click;
                // nothing keeps a reference to it after it is shown.
                AlertDialog dialog=new AlertDialog.Builder(Objects.requireNonNull(getContext())).create();
                View view = View.inflate(getContext(),R.layout.view_my_feedback,null);
                dialog.setView(view);
                dialog.show();
            }
        });
        llMyManageQuanziBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),MyMoreManageQuanziActivity.class);
                startActivity(intent);
            }
        });

        // Local broadcasts stay inside this app process, and the receivers below run on the main
        // thread, so they can touch views directly.
        mLBM = LocalBroadcastManager.getInstance(getActivity());
        //收藏文章的广播接收器
        mArticleCollectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sender puts the changed Article under the key "article"; its isCollected
                // state says whether the action was a collect or an uncollect.
                Article article = (Article) intent.getSerializableExtra("article");
                if (mUser != null) {
                    // A collect adds one and an uncollect subtracts one, so a count of 3 becomes 4
                    // or 2.
                    if (article.isCollected()) {
                        mUser.setCollectCount(mUser.getCollectCount()+1);
                    } else {
                        mUser.setCollectCount(mUser.getCollectCount()-1);
                    }
                    // Concatenating with an empty string turns the int into text; setText with a
                    // bare int would be read as a resource id instead.
                    tvMyCollectCount.setText(""+mUser.getCollectCount());
                }
            }
        };
        mLBM.registerReceiver(mArticleCollectReceiver,new IntentFilter("article_collect_clicked"));
        //关注好友事件的广播接收器
        mFollowClickedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mUser == null) {
                    return;
                }
                // The flag defaults to false, so a broadcast without the extra is counted as an
                // unfollow.
                boolean isFollow = intent.getBooleanExtra("is_follow",false);//是否是关注动作
                Log.e("---",""+isFollow);
                if (isFollow) {
                    mUser.setFollowCount(mUser.getFollowCount()+1);
                } else {
                    // The count is clamped at zero, so an unfollow when the count is already 0
                    // leaves it at 0.
                    int followCount = Math.max(mUser.getFollowCount() - 1, 0);
                    mUser.setFollowCount(followCount);
                }
                tvMyFollowCount.setText(""+mUser.getFollowCount());
            }
        };
        mLBM.registerReceiver(mFollowClickedReceiver,new IntentFilter("follow_clicked"));

        //更改了用户的基本信息时
        mUserBaseInfoUpdateReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both flags default to false; the new values are read from MyUtils.user, which
                // refreshData sets, rather than from the intent.
                boolean isUpdateUserName = intent.getBooleanExtra("isUpdateUserName",false);
                boolean isUpdateUserPhoto = intent.getBooleanExtra("isUpdateUserPhoto",false);
                if(isUpdateUserName){
                    tvUserName.setText(MyUtils.user.getName());
                }
                if(isUpdateUserPhoto){
                    // Same 300x300 centre-cropped circular load as refreshBaseInfo, with the
                    // default small photo shown while loading and on error.
                    Glide.with(Objects.requireNonNull(getActivity())).load(MyUtils.user.getPhoto()).override(300,300).centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_photo_small).error(R.drawable.default_photo_small).into(ivUserPhoto);
                }
            }
        };
        mLBM.registerReceiver(mUserBaseInfoUpdateReceiver,new IntentFilter("USER_BASE_INFO_UPDATE"));
        //用户详情的点击事件
        llUserDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记得传userId进去
                Intent intent=new Intent(getActivity(), UserInfoIntroduceActivity.class);
                // Opens the user profile screen with this user's own id.
                intent.putExtra("userId",mMyUserId);
                startActivity(intent);
            }
        });
        //基本信息设置点击事件
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserSettingActivity.class);
                // Started for a result under request code 2002.
                startActivityForResult(intent, 2002);
            }
        });
        llUserCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                startActivity(intent);
            }
        });
        llUserHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyHistoryActivity.class);
                startActivity(intent);
            }
        });
        llUserFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyFollowActivity.class);
                startActivity(intent);
            }
        });
        llUserFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyFansActivity.class);
                startActivity(intent);
            }
        });
        llUserPublishProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyPublishActivity.class);
                startActivity(intent);
            }
        });
        llUserSoldProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShopOrderMsgActivity.class);
                startActivity(intent);
            }
        });
        llUserBoughtProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyBoughtShopProductActivity.class);
                startActivity(intent);
            }
        });
        llUserWantProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyWantActivity.class);
                startActivity(intent);
            }
        });

        //设置智能下拉刷新组件
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setAccentColorId(R.color.my_white).setPrimaryColorId(R.color.my_red));
        //下拉刷新监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-down gesture runs the same fetch as the first load.
                smartRefresh();
            }
        });
    }

    //数据初始化
    private void initData() {
        // Starts the fetch and arms a 4-second timer; the timer does not cancel the request, so a
        // response that arrives later still updates the screen.
        executeTask();//获取用户详细数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached within the 4 seconds; without an activity
                // there is nothing to update.
                if (getActivity() == null) {
                    return;
                }
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                // The overlay is still visible only if no successful response has reached the
                // handler, so this branch treats the timeout as a network failure: it hides the
                // overlay, switches the status bar and shows a toast.
                if (llEmptyLoading.getVisibility() == View.VISIBLE) {
                    llEmptyLoading.setVisibility(View.GONE);//预加载动画消失
                    StatusBarUtil.setStatusBar(Objects.requireNonNull(getActivity()),R.color.my_red,StatusBarUtil.MODE_LIGHT_ICONS);
                    Toast.makeText(getActivity(), "网络出了点小差", Toast.LENGTH_SHORT).show();
                }
            }
        }, 4000);
    }

    /**
     * Fills photo, name and phone from the static MyUtils.user, which refreshData sets just before
     * calling this.
     */
    private void refreshBaseInfo() {
        Glide.with(Objects.requireNonNull(getActivity())).load(MyUtils.user.getPhoto()).override(300, 300).centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_photo_small).error(R.drawable.default_photo_small).into(ivUserPhoto);
        tvUserName.setText(MyUtils.user.getName());
        // Only the first three and the last four characters are shown; an 11-digit number such as
        // 13812345678 becomes 手机: 138****5678.
        if (MyUtils.user.getTelephone() != null && !TextUtils.isEmpty(MyUtils.user.getTelephone())) {
            tvTelePhone.setText("手机: " + MyUtils.user.getTelephone().substring(0, 3) + "****" + MyUtils.user.getTelephone().substring(MyUtils.user.getTelephone().length() - 4));
        } else {
            // Shown when the phone number is null or empty.
            tvTelePhone.setText("手机：未绑定");
        }

    }
    /**
     * 刷新数据
     */
    private void refreshData() {
        // With no fetched user nothing changes, so the screen keeps whatever it showed before.
        if (mUser != null) {
            //基本信息刷新设置
            MyUtils.user = mUser;
            refreshBaseInfo();
            tvMyCollectCount.setText(mUser.getCollectCount()+"");
            tvMyHistoryCount.setText(mUser.getHistoryCount()+"");
            tvMyFollowCount.setText(mUser.getFollowCount()+"");
            tvMyFansCount.setText(mUser.getFansCount()+"");
            //圈子刷新设置，最多取5个
            mQuanziItems.clear();
            if (mUser.getQuanziItems() != null && mUser.getQuanziItems().size() > 0) {
                for (QuanziItem q : mUser.getQuanziItems()) {
                    // Only circles whose master id equals this user's id are kept.
                    if (q.getQuanziMasterId().equals(mMyUserId)) {
                        mQuanziItems.add(q);//圈主
                    }
                    // The check runs after the add, so the loop stops once five owned circles are
                    // collected; with seven circles of which six are owned, the first five owned
                    // ones are kept.
                    if (mQuanziItems.size() >= 5) {
                        break;
                    }
                }
            }
        }
    }

    //智能刷新
    public void smartRefresh() {
        //数据刷新
        initData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        }, 4000);
    }

    /**
     * The pool task only builds the client and enqueues the call; OkHttp runs the callback on its
     * own worker thread, so no view is touched here directly.
     */
    private void executeTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                // The same id is passed as both the viewed user and the viewer, so the server
                // returns this user's own details.
                String url="http://203.0.113.10:8080/HuoXing_war_exploded/api/user_detail?otherUserId=" + mMyUserId+"&myUserId="+mMyUserId;
                Log.e("User_Detail_Info_Url", url);
                Request request = new Request.Builder().url(url).addHeader("Content-type", "application/json; charset=utf-8").build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        Log.e("TAG", "User_Detail_Info_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // A non-success status or missing body is dropped silently; the overlay
                        // then stays until the 4-second timer hides it.
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        // The body can be read only once, so it is kept as a string before
                        // parsing.
                        String result = response.body().string();
                        // The TypeToken keeps the generic argument, so Gson builds a User inside
                        // the ResponseObject instead of a generic map.
                        Type type= new TypeToken<ResponseObject<User>>(){}.getType();
                        Gson gson=new Gson();
                        ResponseObject<User> resultObject;
                        try {
                            // Malformed JSON ends the callback quietly, like a failed request.
                            resultObject = gson.fromJson(result, type);
                        } catch (JsonParseException e) {
                            return;
                        }
                        // Gson returns null for an empty body.
                        if (resultObject == null) {
                            return;
                        }
                        // State 0 shows a failure toast and state 1 delivers the data; any other
                        // state is ignored.
                        if (resultObject.getState() == 0) {
                            // The fragment may already be detached when the response arrives, in
                            // which case there is no activity to show the toast.
                            final FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "用户数据加载失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (resultObject.getState() == 1) {
                            // mUser is written on the OkHttp thread and only read on the main
                            // thread after the message below is handled.
                            mUser=resultObject.getDatas();
                            // Message 1001 moves the rest of the work onto the handler's thread,
                            // where views may be changed.
                            handler.sendEmptyMessage(1001);
                        }
                    }
                });
            }
        });
    }

    /**
     * The no-looper Handler constructor binds to the looper of the thread that constructs the
     * fragment; it handles only message 1001 and reports every message as consumed.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1001) {
                // Stops whichever spinner is running, load-more first, otherwise the pull-down
                // refresh.
                if (smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                // The overlay is hidden before the activity check so the 4-second timer sees it as
                // gone and shows no failure toast.
                llEmptyLoading.setVisibility(View.GONE);//预加载动画消失
                if (getActivity() == null) {
                    return true;
                }
                //设置状态栏
                StatusBarUtil.setStatusBar(Objects.requireNonNull(getActivity()),R.color.my_red,StatusBarUtil.MODE_LIGHT_ICONS);
                // Runs last, after the status bar switch, to copy mUser into the views and rebuild
                // the owned-circle list.
                refreshData();
            }
            return true;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLBM != null) {
            mLBM.unregisterReceiver(mArticleCollectReceiver);
            mLBM.unregisterReceiver(mFollowClickedReceiver);
            mLBM.unregisterReceiver(mUserBaseInfoUpdateReceiver);
        }
    }

    /**
     * Grid adapter for the owned circles in mQuanziItems, showing each one's photo and name.
     */
    class MyQuanziGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mQuanziItems == null) {
                return 0;
            } else {
                int count = mQuanziItems.size();
                // The cap of five matches the limit that refreshData uses when building the list.
                return Math.min(count, 5);
            }
        }

        @Override
        public Object getItem(int position) {
            if (mQuanziItems == null) {
                return null;
            } else {
                return mQuanziItems.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids are not stable across list rebuilds.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyQuanziImageModeHolder holder;
            //获取引用和item的数据
            QuanziItem item = mQuanziItems.get(position);
            // View-holder pattern: a new row is inflated only when no recycled view is offered,
            // and the holder stored in the tag saves repeated findViewById calls.
            if (convertView == null) {
                holder = new MyQuanziImageModeHolder();
                convertView= LayoutInflater.from(getActivity()).inflate(R.layout.item_mine_quanzi_image_mode,null);
                holder.ivQuanziImage = convertView.findViewById(R.id.iv_quanzi_photo);
                holder.tvQuanziName = convertView.findViewById(R.id.tv_quanzi_name);

                convertView.setTag(holder);
            } else {
                holder = (MyQuanziImageModeHolder) convertView.getTag();
            }
            Glide.with(Objects.requireNonNull(getActivity())).load(item.getQuanziPhoto()).override(300,300).centerCrop().placeholder(R.color.default_image_color_2).error(R.color.default_image_color_2).into(holder.ivQuanziImage);
            holder.tvQuanziName.setText(item.getQuanziName());
            // The listener is replaced on each bind so a recycled row opens the circle at its
            // current position; the id is looked up from the list at click time.
            holder.ivQuanziImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String quanziId = mQuanziItems.get(position).getQuanziId();
                    Intent intent=new Intent(getActivity(), QuanziDetailActivity.class);
                    intent.putExtra("quanziId", quanziId);
                    getActivity().startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * Caches the two child views of one circle row; stored as the row's tag.
     */
    class MyQuanziImageModeHolder {
        private ImageView ivQuanziImage;
        private TextView tvQuanziName;
    }


}
