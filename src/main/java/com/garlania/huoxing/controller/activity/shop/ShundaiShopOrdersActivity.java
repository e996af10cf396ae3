/*
 * Lists one shop's orders that can be taken on for delivery, paged from a server, and lets the
 * user apply for one of them. Each page request runs on a pool thread with OkHttp, and Gson parses
 * the response. The result is merged into mShundaiOrders on the UI thread. Message 1001 then makes
 * the handler stop the refresh or load-more spinner and redraw the list or the empty view.
 * Pull-to-refresh, the scroll listener that asks for the next page, and the response callbacks all
 * share mPage, mFirstOrderId and mIsLoadedMore. Before an application is sent, the user needs an
 * Alipay user id other than "-1", a saved real name and telephone, and must accept the protocols
 * in a confirm dialog.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.OpenAuthTask;
import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.UserProtocolActivity;
import com.garlania.huoxing.controller.service.ApplyShundaiTask;
import com.garlania.huoxing.controller.service.GetAlipayAccountInfoTask;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.ShopOrder;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ShundaiShopOrdersActivity extends Activity {

    private ImageView ivBackBtn;
    private RecyclerView rvShopShundaiOrders;

    /**
     * Orders shown by the adapter. A first-page or refresh response replaces the whole list and a
     * load-more response appends to it. It can become null if the parsed data list is null, which
     * refreshData and getItemCount both tolerate.
     */
    private List<ShopOrder> mShundaiOrders = new ArrayList<>();
    /**
     * Order ids the user applied for successfully in this activity instance. It is not cleared on
     * pull-to-refresh, so an applied order keeps its greyed button after the list reloads.
     */
    private final Set<String> mAppliedOrderIds = new HashSet<>();
    /**
     * Zero-based page index sent as the page parameter. Refresh resets it to 0, the scroll
     * listener increments it, and a failed load-more request decrements it again.
     */
    private int mPage = 0;
    /**
     * Page size sent as the size parameter, the same value as the scroll listener's load-more
     * threshold of ten items.
     */
    private int mSize = 10;
    /**
     * Number of orders in the last response, or 0 when the response state is 0. The scroll
     * listener only asks for another page while this is above zero, so an empty page or a 0 state
     * stops paging until a later response sets it above zero.
     */
    private int mRealBackCount = 0;
    /**
     * True while a load-more request is in flight. It blocks a second page request from the scroll
     * listener and tells the response handler to append rather than replace.
     */
    private boolean mIsLoadedMore = false;
    /**
     * Id of the first order currently listed, sent as firstOrderId with every page request; "-1"
     * is used before any order is loaded and again after a refresh.
     */
    private String mFirstOrderId = "-1";
    private LinearLayout llLoading;
    private RefreshLayout smartRefreshLayout;
    private LinearLayout llEmpty;

    /**
     * Created on the activity's thread, so message 1001 is handled on the main thread. It hides
     * llLoading, ends whichever spinner is active and redraws; both the success and failure paths
     * of the page request end by sending it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1001) {
                llLoading.setVisibility(View.GONE);
                // If neither spinner is running, as on the first load from initData, no finish
                // call is made.
                if (smartRefreshLayout.isRefreshing())
                    smartRefreshLayout.finishRefresh();
                else if (smartRefreshLayout.isLoading())
                    smartRefreshLayout.finishLoadMore();
                refreshData();
            }
            return true;
        }
    });
    private String mShopId;
    ShopShundaiOrderAdapter mShopShundaiOrderAdapter;

    /**
     * Shows llEmpty when there are no orders and hides it otherwise, then rebinds every row so
     * replaced or appended data appears.
     */
    private void refreshData() {
        if (mShundaiOrders == null || mShundaiOrders.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
        if (mShopShundaiOrderAdapter != null)
            mShopShundaiOrderAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_shundai_orders);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        // initView must run before initListener and initData, which use the views it looks up.
        // initData starts the first request only after the adapter is attached.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        rvShopShundaiOrders = findViewById(R.id.rv_shop_shundai_orders);
        llLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    private void initListener() {
        // Pull-to-refresh header; pulling down runs onRefresh below.
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setAccentColorId(R.color.my_white).setPrimaryColorId(R.color.my_gray_3));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied and the adapter notified at once, so stale rows vanish while
                // the new first page loads. The paging state goes back to its initial values so
                // the response replaces rather than appends.
                mShundaiOrders.clear();
                if (mShopShundaiOrderAdapter != null)
                    mShopShundaiOrderAdapter.notifyDataSetChanged();
                mPage = 0;
                mFirstOrderId = "-1";
                mIsLoadedMore = false;
                executeRequireShopShundaiOrders();
            }
        });
        // The footer's load-more callback only ends its own animation after 1000 ms; next pages
        // are requested by the scroll listener in initData instead.
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
            }
        });
        ivBackBtn.setOnClickListener(view -> finish());
    }

    private void initData() {
        Intent intent = getIntent();
        // Shop whose orders are listed, taken from the "shopId" extra and passed to the server as
        // shopId in each page request.
        mShopId = intent.getStringExtra("shopId");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvShopShundaiOrders.setLayoutManager(manager);
        mShopShundaiOrderAdapter = new ShopShundaiOrderAdapter();
        rvShopShundaiOrders.setAdapter(mShopShundaiOrderAdapter);
        // Requests the next page when a downward scroll comes to rest near the end of the list.
        rvShopShundaiOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private static final int THRESHOLD_LOAD_MORE = 10;// 加载更多的间隙

            // Set by onScrolled: true only if the latest scroll had dy > 0, meaning the user was
            // moving toward the end of the list.
            private boolean mIsToBottom = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The state check lets the request fire while the list is settling or idle rather
                // than mid-drag. mIsLoadedMore prevents overlapping page requests, and
                // mRealBackCount > 0 stops paging after an empty page or a 0 state.
                if (mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING && !mIsLoadedMore && mRealBackCount > 0) {// 真正拖拽到底部

                    // 列表总数量 - 最后一个可见元素的索引 - 1（索引只能-1，不然会变0）
                    int lastVisiblePosition = Objects.requireNonNull(
                            (LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();// 最后item可见的
                    // Counts the items below the last visible one. Example: 20 items with the last
                    // visible at index 12 gives 20 - 12 - 1 = 7, which is within the threshold of
                    // 10, so the next page is requested.
                    int itemNum = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() - lastVisiblePosition - 1;

                    if (itemNum <= THRESHOLD_LOAD_MORE) {// 小于等于就需要加载更多。
                        // Set before the request so the response appends to the list and further
                        // scroll events do not start a second request.
                        mIsLoadedMore = true;
                        //  获取下一页的数据
                        mPage += 1;
                        executeRequireShopShundaiOrders();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    mIsToBottom = true; // 上拉拖拽到底部;
                } else {
                    mIsToBottom = false;
                }
            }
        });
        // First page load; mPage is 0 and mFirstOrderId is "-1" at this point.
        executeRequireShopShundaiOrders();
    }

    /**
     * Shows the loading dialog first so it covers the whole authorisation round trip; each result
     * branch of openAuthScheme and exeGetAlipayUserInfoTask ends by calling closeAlertDialog.
     */
    private void startBindAlipay() {
        showAlertDialog();
        openAuthScheme();
    }

    /**
     * Starts the Alipay SDK authorisation for the URL in params and, on success, forwards the
     * returned auth code to the server through exeGetAlipayUserInfoTask.
     */
    public void openAuthScheme() {
        Map<String, String> params = new HashMap<>();
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        // 防止Context内存泄露
        WeakReference ctxRef = new WeakReference<ShundaiShopOrdersActivity>(this);
        OpenAuthTask task = new OpenAuthTask(this);
        // The callback can arrive after the activity is gone, so it checks the weak reference
        // first. Both failure branches dismiss the dialog on the UI thread via runOnUiThread.
        task.execute("__alipaysdkdemo__", OpenAuthTask.BizType.AccountAuth, params, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resultCode, String resultMessage, Bundle bundle) {
                if (ctxRef.get() != null) {
                    Log.e("openAuthScheme", String.format("结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, resultMessage, bundleToString(bundle)));
                    // Success needs all three: result code 9000, message "OK", and a "result_code"
                    // of "SUCCESS" in the bundle. Anything else just closes the loading dialog
                    // without a message.
                    if (resultCode == 9000 && resultMessage.equals("OK") && (bundle.get("result_code").toString()).equals("SUCCESS")) {
                        String auth_code = bundle.get("auth_code").toString();
                        exeGetAlipayUserInfoTask(auth_code);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeAlertDialog();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeAlertDialog();
                        }
                    });
                }
            }
        }, true);
    }

    /**
     * Formats a bundle for the log line above as one "key=>value" line per key, or the text "null"
     * when there is no bundle.
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder ret = new StringBuilder();
        for (String key : bundle.keySet()) {
            ret.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return ret.toString();
    }

    /**
     * Binds the Alipay account on the server. From a pool thread it posts the current user id and
     * the auth code, form-encoded, then reports the outcome with a toast and closes the loading
     * dialog.
     */
    private void exeGetAlipayUserInfoTask(String authCode) {
        // 通知服务器
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String userId = MyUtils.MyUserId;
                OkHttpClient okHttpClient = new OkHttpClient();
                String params = null;
                try {
                    // Only the auth code is URL-encoded; the user id is appended as it stands.
                    params = "userId=" + userId + "&auth_code=" + URLEncoder.encode(authCode, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.Companion.create(params, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/alipay_user_info_auth")
                        .post(requestBody)
                        .build();
                Log.e("Alipay_User_Info_Auth", request.toString());
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Alipay_User_Info_Auth_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShundaiShopOrdersActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                                closeAlertDialog();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is parsed as a single JSON string, and a null, empty or "-1"
                        // value counts as failure.
                        String responseId = new Gson().fromJson(Objects.requireNonNull(response.body()).string(), new TypeToken<String>() {
                        }.getType());
                        Log.e("TAG", "Alipay_User_Info_Auth_Url onResponse: " + responseId);
                        if (responseId != null && !responseId.isEmpty() && !responseId.equals("-1")) {
                            // On success GetAlipayAccountInfoTask is started, then the success
                            // toast is shown and the dialog closed on the UI thread.
                            new GetAlipayAccountInfoTask().executeTask();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ShundaiShopOrdersActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                                    closeAlertDialog();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ShundaiShopOrdersActivity.this, "绑定失败，请重试", Toast.LENGTH_SHORT).show();
                                    closeAlertDialog();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Loading dialog shared by showAlertDialog and closeAlertDialog; each call to showAlertDialog
     * replaces the reference with a new dialog.
     */
    private AlertDialog alertDialog;

    private void showAlertDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        // Back can cancel the dialog, since the key listener returns false and keys go on to
        // default handling, but touches outside it cannot.
        alertDialog.setCancelable(true);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                return false;
            }
        });
        alertDialog.show();
        // The custom layout is set after show(), replacing the content the dialog builds when
        // first shown. The lookup of tv_alert on the next line relies on this layout being in
        // place.
        alertDialog.setContentView(R.layout.dialog_loading);
        TextView tvAlert = alertDialog.findViewById(R.id.tv_alert);
        if (tvAlert != null)
            tvAlert.setText("加载中");
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing when no dialog has been shown yet or it is already dismissed, so any result
     * path can call it.
     */
    private void closeAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Fetches one page of the shop's orders. The URL is built on the pool thread from mPage,
     * mSize, mFirstOrderId and mShopId as they stand when it runs, and the response is applied on
     * the UI thread.
     */
    private void executeRequireShopShundaiOrders() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_shop_shundai_orders"
                        + "?page=" + mPage + "&size=" + mSize + "&firstOrderId=" + mFirstOrderId + "&shopId=" + mShopId;
                Log.e("Get_Shop_Shundai_Orders", url);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Shop_Shundai_Orders_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed load-more undoes its page step so the next trigger asks
                                // for the same page again. For example, a failed request for page
                                // 2 sets mPage back to 1, and the next scroll raises it to 2
                                // again.
                                if (mIsLoadedMore) {
                                    mPage -= 1;
                                    mIsLoadedMore = false;
                                }
                                // The handler still runs on failure so the spinner stops and the
                                // list or empty view is redrawn.
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseBodyStr = Objects.requireNonNull(response.body()).string();
                        ResponseObject<List<ShopOrder>> objJson;
                        // The body is read and parsed on the OkHttp callback thread; only the
                        // state changes below run on the UI thread.
                        objJson = new Gson().fromJson(responseBodyStr, new TypeToken<ResponseObject<List<ShopOrder>>>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A state of 0 keeps the current list and only sets mRealBackCount
                                // to 0, which stops further load-more requests.
                                if (objJson.getState() == 0) {
                                    mRealBackCount = 0;
                                } else {
                                    mRealBackCount = objJson.getDatas().size();
                                    // A first page or refresh replaces the list with the parsed
                                    // one; a load-more page is appended and the in-flight flag
                                    // cleared.
                                    if (!mIsLoadedMore) {
                                        mShundaiOrders = objJson.getDatas();
                                    } else {
                                        mShundaiOrders.addAll(objJson.getDatas());
                                        mIsLoadedMore = false;
                                    }
                                }
                                // Records the first listed order's id for later page requests; it
                                // keeps its previous value while the list is empty.
                                if (mShundaiOrders != null && mShundaiOrders.size() > 0)
                                    mFirstOrderId = mShundaiOrders.get(0).getShopOrderId();
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Holds one row's views plus the apply button's text, background and text colours as inflated.
     * A recycled row that was greyed out for an applied order can then be restored.
     */
    private class ShopShundaiOrderViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAddress;
        public TextView tvShundaiPrice;
        public TextView tvApplyShundaiBtn;
        public ImageView ivImage;
        public TextView tvOrderId;
        public CharSequence defaultBtnText;
        public Drawable defaultBtnBg;
        public ColorStateList defaultBtnColors;

        public ShopShundaiOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvShundaiPrice = itemView.findViewById(R.id.tv_shundai_price);
            tvApplyShundaiBtn = itemView.findViewById(R.id.tv_btn);
            defaultBtnText = tvApplyShundaiBtn.getText();
            defaultBtnBg = tvApplyShundaiBtn.getBackground();
            defaultBtnColors = tvApplyShundaiBtn.getTextColors();
            ivImage = itemView.findViewById(R.id.iv_product_image);
            tvOrderId = itemView.findViewById(R.id.tv_order_id);
        }
    }

    /**
     * Binds mShundaiOrders to item_shundai_order rows; each row's apply button runs the checks and
     * the application flow for its own order.
     */
    private class ShopShundaiOrderAdapter extends RecyclerView.Adapter<ShopShundaiOrderViewHolder> {

        @NonNull
        @Override
        public ShopShundaiOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shundai_order, parent, false);
            return new ShopShundaiOrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShopShundaiOrderViewHolder holder, int position) {
            // position indexes straight into mShundaiOrders, so the list must change only on the
            // UI thread followed by a notify, as the response and refresh code do.
            ShopOrder shopOrder = mShundaiOrders.get(position);
            holder.tvAddress.setText("(" + shopOrder.getBuyerUserAddress() + ")" + shopOrder.getBuyerUserAddressDetail());
            holder.tvShundaiPrice.setText("顺带赚 " + shopOrder.getShundaiPrice() + " 元");
            // The listener captures this row's shopOrder and holder and runs its checks in order.
            // An Alipay user id of "-1" prompts binding through startBindAlipay, and a missing or
            // empty real name or contact telephone prompts a trip to IdentityEditActivity. The
            // protocol dialog appears only when all three are present.
            holder.tvApplyShundaiBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyUtils.AlipayUserId.equals("-1")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ShundaiShopOrdersActivity.this);
                        builder.setTitle("提醒");
                        builder.setMessage("为了后期能正常转账到您的账户，请绑定支付宝");
                        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface alertDialog, int which) {
                                // 执行绑定流程
                                startBindAlipay();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface alertDialog, int which) {

                            }
                        });
                        builder.show();
                    } else if (SharedUtils.getUserRealName(DemoApplication.getGlobalApplication()) != null && !SharedUtils.getUserRealName(DemoApplication.getGlobalApplication()).isEmpty()) {
                        if (SharedUtils.getUserContactTelephone(DemoApplication.getGlobalApplication()) != null && !SharedUtils.getUserContactTelephone(DemoApplication.getGlobalApplication()).isEmpty()) {
                            // 获取身份信息
                            AlertDialog protocolWin = new AlertDialog.Builder(ShundaiShopOrdersActivity.this).create();
                            View protocolView = View.inflate(ShundaiShopOrdersActivity.this, R.layout.view_shundai_protocol_content, null);
                            TextView tvEditBtn = protocolView.findViewById(R.id.tv_edit_btn);
                            TextView tvAgreeBtn = protocolView.findViewById(R.id.tv_agree_btn);

                            TextView tvUserName = protocolView.findViewById(R.id.tv_user_name);
                            TextView tvUserTel = protocolView.findViewById(R.id.tv_user_tel);
                            TextView tvProtocolBtn = protocolView.findViewById(R.id.tv_protocol_btn);
                            TextView tvPrivacyBtn = protocolView.findViewById(R.id.tv_privacy_btn);
                            TextView tvShundaiProtocolBtn = protocolView.findViewById(R.id.tv_shundai_protocol_btn);

                            CheckBox cbAgree = protocolView.findViewById(R.id.cb_agree);
                            // The dialog shows the saved name and telephone so the user can
                            // confirm them or change them through the edit button.
                            tvUserName.setText("联系方式：" + SharedUtils.getUserRealName(DemoApplication.getGlobalApplication()));
                            tvUserTel.setText(SharedUtils.getUserContactTelephone(DemoApplication.getGlobalApplication()));
                            // The three protocol links open UserProtocolActivity with different
                            // protocolType values and leave the dialog open.
                            tvProtocolBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ShundaiShopOrdersActivity.this, UserProtocolActivity.class);
                                    intent.putExtra("protocolType", Constant.USER_PROTOCOL_TYPE);
                                    startActivity(intent);
                                }
                            });
                            tvPrivacyBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ShundaiShopOrdersActivity.this, UserProtocolActivity.class);
                                    intent.putExtra("protocolType", Constant.USER_PRIVACY_PROTOCOL_TYPE);
                                    startActivity(intent);
                                }
                            });

                            tvShundaiProtocolBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ShundaiShopOrdersActivity.this, UserProtocolActivity.class);
                                    intent.putExtra("protocolType", Constant.USER_SHUNDAI_PROTOCOL_TYPE);
                                    startActivity(intent);
                                }
                            });
                            tvEditBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ShundaiShopOrdersActivity.this, IdentityEditActivity.class);
                                    startActivity(intent);
                                    protocolWin.dismiss();
                                }
                            });
                            tvAgreeBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Nothing is sent until the agreement box is ticked; otherwise
                                    // a toast asks for it and the dialog stays open.
                                    if (cbAgree.isChecked()) {
                                        // 申请
                                        ApplyShundaiTask applyShundaiTask = new ApplyShundaiTask();
                                        // Sends the application with this row's order id and shop
                                        // id; both outcome listeners post their toasts to the UI
                                        // thread.
                                        applyShundaiTask.exeTask(shopOrder.getShopOrderId(), shopOrder.getShopId());
                                        applyShundaiTask.setOnFailureListener(new ApplyShundaiTask.OnFailureListener() {
                                            @Override
                                            public void onFailure(String result) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(ShundaiShopOrdersActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        });
                                        applyShundaiTask.setOnFinishedListener(new ApplyShundaiTask.OnFinishedListener() {

                                            @Override
                                            public void onFinished(String result) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // "-1" is reported as a failed application and "-2"
                                                        // as an order already applied for; any other result
                                                        // is treated as success.
                                                        if (result.equals("-1")) {
                                                            Toast.makeText(ShundaiShopOrdersActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
                                                        } else if (result.equals("-2")) {
                                                            Toast.makeText(ShundaiShopOrdersActivity.this, "该订单您已经申请过", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(ShundaiShopOrdersActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                                                            // Recording the id keeps the button greyed whenever
                                                            // the row is rebound later, including after a
                                                            // refresh.
                                                            mAppliedOrderIds.add(shopOrder.getShopOrderId());
                                                            // The holder may have been recycled for another
                                                            // order while the request ran. It is restyled only
                                                            // if its tag is still this same order object,
                                                            // compared by reference to the tag set at bind time.
                                                            if (holder.tvApplyShundaiBtn.getTag() == shopOrder) {
                                                                holder.tvApplyShundaiBtn.setText("已申请");
                                                                holder.tvApplyShundaiBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                                                                holder.tvApplyShundaiBtn.setTextColor(Color.GRAY);
                                                                holder.tvApplyShundaiBtn.setClickable(false);
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                        // Dismissed right after the request starts; the outcome
                                        // arrives later as a toast.
                                        protocolWin.dismiss();
                                    } else {
                                        Toast.makeText(ShundaiShopOrdersActivity.this, "请勾选同意用户协议", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                            protocolWin.setView(protocolView);
                            protocolWin.show();
                        } else {
                            // Reached when a real name is saved but the contact telephone is
                            // missing or empty.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ShundaiShopOrdersActivity.this);
                            builder.setTitle("提醒");
                            builder.setMessage("您还没有填写联系信息，请填写后申请");
                            builder.setPositiveButton("前往填写", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface alertDialog, int which) {
                                    //打开一个Activity
                                    Intent intent = new Intent(ShundaiShopOrdersActivity.this, IdentityEditActivity.class);
                                    startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface alertDialog, int which) {

                                }
                            });
                            builder.show();
                        }
                    } else {
                        // Same prompt as above, shown when no real name is saved.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ShundaiShopOrdersActivity.this);
                        builder.setTitle("提醒");
                        builder.setMessage("您还没有填写联系信息，请填写后申请");
                        builder.setPositiveButton("前往填写", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface alertDialog, int which) {
                                //打开一个Activity
                                Intent intent = new Intent(ShundaiShopOrdersActivity.this, IdentityEditActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface alertDialog, int which) {

                            }
                        });
                        builder.show();
                    }
                }
            });
            // Ties the button to the order bound now; the success callback uses it to check that
            // the row was not recycled meanwhile.
            holder.tvApplyShundaiBtn.setTag(shopOrder);
            // Applied orders get the grey, unclickable style. Other orders get the defaults
            // captured in the view holder, so a recycled grey button looks normal again.
            if (mAppliedOrderIds.contains(shopOrder.getShopOrderId())) {
                holder.tvApplyShundaiBtn.setText("已申请");
                holder.tvApplyShundaiBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                holder.tvApplyShundaiBtn.setTextColor(Color.GRAY);
                holder.tvApplyShundaiBtn.setClickable(false);
            } else {
                holder.tvApplyShundaiBtn.setText(holder.defaultBtnText);
                holder.tvApplyShundaiBtn.setBackground(holder.defaultBtnBg);
                holder.tvApplyShundaiBtn.setTextColor(holder.defaultBtnColors);
            }
            // Placeholder and error colour rotate through ten colour resources by position, so
            // position 23 uses default_image_color_3; the ten branches differ only in that
            // resource.
            switch (position % 10) {
                case 0:
                    Glide.with(ShundaiShopOrdersActivity.this).load("")
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_0)
                            .error(R.color.default_image_color_0)
                            .into(holder.ivImage);
                    break;
                case 1:
                    Glide.with(ShundaiShopOrdersActivity.this).load("")
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_1)
                            .error(R.color.default_image_color_1)
                            .into(holder.ivImage);
                    break;
                case 2:
                    Glide.with(ShundaiShopOrdersActivity.this).load("")
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_2)
                            .error(R.color.default_image_color_2)
                            .into(holder.ivImage);
                    break;
                case 3:
                    Glide.with(ShundaiShopOrdersActivity.this).load("")
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_3)
                            .error(R.color.default_image_color_3)
                            .into(holder.ivImage);
                    break;
                case 4:
                    Glide.with(ShundaiShopOrdersActivity.this).load("")
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_4)
                            .error(R.color.default_image_color_4)
                            .into(holder.ivImage);
                    break;
                case 5:
                    Glide.with(ShundaiShopOrdersActivity.this).load("")
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_5)
                            .error(R.color.default_image_color_5)
                            .into(holder.ivImage);
                    break;
                case 6:
                    Glide.with(ShundaiShopOrdersActivity.this).load("")
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_6)
                            .error(R.color.default_image_color_6)
                            .into(holder.ivImage);
                    break;
                case 7:
                    Glide.with(ShundaiShopOrdersActivity.this).load("")
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_7)
                            .error(R.color.default_image_color_7)
                            .into(holder.ivImage);
                    break;
                case 8:
                    Glide.with(ShundaiShopOrdersActivity.this).load("")
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_8)
                            .error(R.color.default_image_color_8)
                            .into(holder.ivImage);
                    break;
                case 9:
                    Glide.with(ShundaiShopOrdersActivity.this).load("")
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_9)
                            .error(R.color.default_image_color_9)
                            .into(holder.ivImage);
                    break;
            }
            // Only the last five characters of the order id are shown, so "ABCDEFG1234" becomes
            // "G1234"; ids of five characters or fewer are shown whole.
            String shopOrderId = shopOrder.getShopOrderId();
            if (shopOrderId.length() > 5)
                shopOrderId = shopOrderId.substring(shopOrderId.length() - 5);
            holder.tvOrderId.setText("编号：" + shopOrderId);
        }

        /**
         * Returns 0 when the list is null, as can happen after a response whose data list is null.
         */
        @Override
        public int getItemCount() {
            return mShundaiOrders == null ? 0 : mShundaiOrders.size();
        }
    }
}
