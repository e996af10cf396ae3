/*
 * Lists the circles the current user manages and lets the user ask for permission to create a new
 * one. initData sets the title and either takes a ready list from the "quanziList" intent extra or
 * starts a background request, then attaches UserQuanziListAdapter over mQuanziItems. The network
 * callback keeps only the circles whose master id equals MyUtils.MyUserId and posts them to
 * handler as message 1001. handler copies them into mQuanziItems on the main thread and calls
 * refreshData. The create button asks the server for a Boolean answer and then opens
 * CreateQuanziActivity or a dialog that leads to a customer-service chat.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用户管理的圈子列表
 */
public class MyMoreManageQuanziActivity extends Activity {
    /**
     * Shared by the adapter and handler. handler clears and refills this list in place, so the
     * adapter already attached keeps reading the same list. initData may first replace the
     * reference with the list from the intent, before the adapter is created.
     */
    private List<QuanziItem> mQuanziItems = new ArrayList<>();
    private ListView lvUserQuanzi;
    private ImageView ivBackBtn;
    private TextView tvTitle;
    private TextView tvCreateQuanzi;
    private RelativeLayout rlLoading;
    private LinearLayout llEmpty;

    /**
     * Bound to the main thread when constructed. A null msg.obj means the server returned state 0,
     * and the current list is left unchanged. A non-null list, even an empty one, replaces the
     * contents.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (msg.obj != null) {
                    mQuanziItems.clear();
                    mQuanziItems.addAll((List<QuanziItem>) msg.obj);
                }
                rlLoading.setVisibility(View.GONE);
                refreshData();
            }
            return true;
        }
    });

    /**
     * notifyDataSetChanged depends on initData having set mUserQuanziListAdapter. A null or empty
     * list shows llEmpty and hides the list instead.
     */
    private void refreshData() {
        if (mQuanziItems == null || mQuanziItems.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            lvUserQuanzi.setVisibility(View.GONE);
        } else {
            mUserQuanziListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_introduce_quanzi_list);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        //初始化控件
        ivBackBtn = findViewById(R.id.iv_back_btn);
        tvCreateQuanzi = findViewById(R.id.tv_create_btn);
        lvUserQuanzi = findViewById(R.id.lv_user_quanzi_list);
        tvTitle = findViewById(R.id.tv_title);
        rlLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);

    }


    private void initListener() {
        //初始化事件
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMoreManageQuanziActivity.this.finish();
            }
        });

        tvCreateQuanzi.setVisibility(View.VISIBLE);
        // Pressing the create button first checks permission with the server, before any create
        // screen is opened.
        tvCreateQuanzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去服务器请求创建圈子的权限
                requestCreateQuanziPower();
            }
        });
    }

    private void initData() {

        tvTitle.setText("我管理的圈子");
        // When the caller passes the list as a Serializable extra, no request is made and the
        // loading view is hidden at once. Otherwise the list stays empty until handler fills it.
        if (getIntent().getSerializableExtra("quanziList") != null) {
            mQuanziItems = (List<QuanziItem>) getIntent().getSerializableExtra("quanziList");
            rlLoading.setVisibility(View.GONE);
        } else {
            //联网请求数据并填充布局
            executeUserQuanziTask(MyUtils.MyUserId);
        }

        //为列表设置adapter
        mUserQuanziListAdapter = new UserQuanziListAdapter();
        // The adapter is attached after the request has started. The reply reaches refreshData
        // through handler on the main thread, which cannot run until onCreate returns, so
        // mUserQuanziListAdapter is set before refreshData uses it.
        lvUserQuanzi.setAdapter(mUserQuanziListAdapter);


    }

    /**
     * userId names the user whose circles are fetched, and myUserId is filled from
     * MyUtils.MyUserId. initData also passes MyUtils.MyUserId as userId, so both values are the
     * current user here.
     */
    private void executeUserQuanziTask(final String userId) {
        //联网请求数据并填充布局
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String url = null;
                try {
                    // Both ids are URL-encoded as UTF-8 before they go into the query string.
                    url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/" + "user_join_quanzi_data"
                            + "?userId=" + URLEncoder.encode(userId, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Request okGetRequest = new Request.Builder().url(url).addHeader(
                        "Content-type", "application/json; charset=utf-8").build();
                okHttpClient.newCall(okGetRequest).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //失败了该做点啥
                        Log.e("TAG", "MyJoin_Quanzi_Data_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlLoading.setVisibility(View.GONE);
                                Toast.makeText(MyMoreManageQuanziActivity.this, "网络出了点小差，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseJson = response.body().string();
                        //转换为ResponseObject<List<QuanziItem>>类型
                        Type listType = new TypeToken<ResponseObject<List<QuanziItem>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ResponseObject<List<QuanziItem>> responseObject = gson.fromJson(responseJson, listType);
                        List<QuanziItem> managedItems = null;
                        // State 0 leaves managedItems null, which handler treats as "no change".
                        // Any other state produces a list, which may be empty.
                        if (responseObject.getState() == 0) {
                            //不做任何操作
                        } else {
                            List<QuanziItem> quanzis = responseObject.getDatas();
                            managedItems = new ArrayList<>();
                            if (quanzis!=null&&quanzis.size()>0){
                                //遍历出所有的自己管理的圈子
                                for (QuanziItem quanziItem : quanzis) {
                                    if (quanziItem.getQuanziMasterId().equals(MyUtils.MyUserId)) {
                                        managedItems.add(quanziItem);
                                    }
                                }
                            }
                        }
                        // obtainMessage carries the filtered list as msg.obj to the main thread,
                        // where handler copies it into mQuanziItems.
                        handler.obtainMessage(1001, managedItems).sendToTarget();


                    }
                });

            }
        });

    }

    UserQuanziListAdapter mUserQuanziListAdapter;

    /**
     * Rows from item_guangchang_quanzi_list are recycled through MyHolder. getCount and getItem
     * read mQuanziItems directly, without a null check, so they expect it to be non-null.
     */
    class UserQuanziListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mQuanziItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mQuanziItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final QuanziItem quanzi = mQuanziItems.get(position);
            final MyHolder holder;
            // Inflates a row and looks up its children only when no recycled view is given;
            // recycled views bring their holder through the tag.
            if (convertView == null) {
                holder = new MyHolder();
                convertView = LayoutInflater.from(MyMoreManageQuanziActivity.this).inflate(R.layout.item_guangchang_quanzi_list, null);
                //初始化控件
                holder.ivQuanziImage = convertView.findViewById(R.id.iv_quanzi_image);
                holder.tvQuanziName = convertView.findViewById(R.id.tv_quanzi_name);
                holder.tvQuanziCount = convertView.findViewById(R.id.tv_quanzi_count);
                holder.tvQuanziDistance = convertView.findViewById(R.id.tv_quanzi_distance);
                holder.btnJoinQuanzi = convertView.findViewById(R.id.btn_join_quanzi);
                holder.llQuanziItem = convertView.findViewById(R.id.ll_nearby_quanzi_item);

                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            //填充数据
            Glide.with(MyMoreManageQuanziActivity.this).load(quanzi.getQuanziPhoto()).override(200, 200)
                    .centerCrop().placeholder(R.color.default_image_color_2).into(holder.ivQuanziImage);
            // For example, 8 members and a distance of 1.2 show as "8人" and "1.2km".
            holder.tvQuanziCount.setText(quanzi.getMembersCount() + "人");
            holder.tvQuanziDistance.setText(quanzi.getDistance() + "km");
            holder.tvQuanziName.setText(quanzi.getQuanziName());
            // The join button is hidden with INVISIBLE, which keeps its space so the row layout
            // does not shift.
            holder.btnJoinQuanzi.setVisibility(View.INVISIBLE);
            // The listener is rebound on every call, so a recycled row opens the circle it
            // currently shows, passing its id as "quanziId".
            holder.llQuanziItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(MyMoreManageQuanziActivity.this, QuanziDetailActivity.class);
                    intent.putExtra("quanziId", quanzi.getQuanziId());
                    startActivity(intent);
                }
            });
            return convertView;
        }


        /**
         * Caches one row's child views; its fields are filled once, when the row is inflated.
         */
        class MyHolder {
            private ImageView ivQuanziImage;
            private TextView tvQuanziName;
            private TextView tvQuanziCount;
            private TextView tvQuanziDistance;
            private TextView btnJoinQuanzi;
            private RelativeLayout llQuanziItem;
        }
    }

    /**
     * Asks the server whether the current user may create a circle. The pool thread only enqueues
     * the OkHttp call. The reply is parsed on OkHttp's callback thread, and every view action goes
     * through runOnUiThread.
     */
    void requestCreateQuanziPower() {

        //联网请求创建圈子的权限
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/" + "get_create_quanzi_power"
                        + "?myUserId=" + MyUtils.MyUserId;

                Log.e("Get_Create_Quanzi_Power", url);
                Request okGetRequest = new Request.Builder().url(url).addHeader(
                        "Content-type", "application/json; charset=utf-8").build();
                okHttpClient.newCall(okGetRequest).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //失败了该做点啥
                        Log.e("TAG", "Get_Create_Quanzi_Power_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyMoreManageQuanziActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseJson = response.body().string();
                        //转换为ResponseObject<Boolean>类型
                        Type booleanType = new TypeToken<ResponseObject<Boolean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        final ResponseObject<Boolean> responseObject;
                        try {
                            responseObject = gson.fromJson(responseJson, booleanType);
                        } catch (JsonParseException e) {
                            // Parse errors and a null result are both sent to onFailure with a new
                            // IOException, so the user sees the same toast as for a failed call.
                            onFailure(call, new IOException("Unexpected response"));
                            return;
                        }
                        if (responseObject == null) {
                            onFailure(call, new IOException("Unexpected response"));
                            return;
                        }

                        // Starting an activity and showing a dialog happen on the main thread,
                        // hence runOnUiThread. responseObject is final so that this Runnable can
                        // read it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Boolean.TRUE.equals treats a null datas as no permission,
                                // without unboxing. Only an explicit true opens
                                // CreateQuanziActivity.
                                if (Boolean.TRUE.equals(responseObject.getDatas())) {
                                    Intent intent = new Intent(MyMoreManageQuanziActivity.this, CreateQuanziActivity.class);
                                    startActivity(intent);
                                } else {
                                    //没有权限时的提示对话框
                                    final AlertDialog tipsDialog = new AlertDialog.Builder(MyMoreManageQuanziActivity.this).create();
                                    final View view = View.inflate(MyMoreManageQuanziActivity.this, R.layout.view_create_quanzi_dialog, null);
                                    TextView cancelBtn = view.findViewById(R.id.tv_cancel_btn);
                                    TextView agreeBtn = view.findViewById(R.id.tv_agree_btn);
                                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            tipsDialog.dismiss();
                                        }
                                    });
                                    agreeBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intentToCS = new Intent(MyMoreManageQuanziActivity.this, ChatDetailActivity.class);
                                            // The chat is opened with Constant.CUSTOMER_SERVICE_ID
                                            // as conversationId and chatType 1.
                                            intentToCS.putExtra("conversationId", Constant.CUSTOMER_SERVICE_ID);
                                            intentToCS.putExtra("chatType", 1);
                                            startActivity(intentToCS);
                                            tipsDialog.dismiss();
                                        }
                                    });

                                    tipsDialog.setView(view);
                                    tipsDialog.show();
                                }
                            }
                        });

                    }
                });

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
