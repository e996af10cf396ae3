/*
 * Shows the paged list of shop orders waiting for delivery. Orders are fetched over HTTP on the
 * shared thread pool and drawn on the main thread. executeRequireShopOrderMsg builds the request
 * from mPage, mSize and mFirstOrderId. Its callback either replaces mShopOrders (first load or
 * pull-to-refresh) or appends to it (a page requested by scrolling), then sends message 1001 so
 * the handler stops the refresh widgets and refreshData hands the list to the adapter. The scroll
 * listener advances mPage and sets mIsLoadedMore, which blocks further page requests until a
 * response or failure clears it, and a local broadcast changes one row's state without reloading.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.ProductOrderAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.ShopOrder;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WaitDeliverActivity extends Activity {
    /**
     * Orders currently shown. A normal response replaces the whole reference and a
     * scroll-triggered response grows it with addAll, so the adapter is always handed this field's
     * current value.
     */
    private List<ShopOrder> mShopOrders = new ArrayList<>();
    private ImageView ivBackBtn;
    private RecyclerView rvOrderMessages;
    private ProductOrderAdapter mProductOrderAdapter;
    private LinearLayout llLoading;
    private LinearLayout llEmpty;
    private RefreshLayout smartRefreshLayout;
    /**
     * Zero-based page index sent with every request. smartRefresh resets it to 0, the scroll
     * listener adds 1, and a failed scroll-triggered request takes that 1 back.
     */
    private int mPage = 0;
    private int mSize = 10;
    private TextView tvWaitDeliverBtn;
    private TextView tvTitle;
    /**
     * Size of the list in the last non-zero-state response, or 0 after a state-0 response. While
     * it is 0 the scroll listener never asks for another page, so an empty page ends paging until
     * the next refresh.
     */
    private int mRealBackCount = 0;
    /**
     * Obtained in initListener and checked for null in onDestroy before the receiver is
     * unregistered.
     */
    LocalBroadcastManager mLBM;
    BroadcastReceiver mTransportInfoCompletedReceiver;

    // 加载更多标识
    private boolean mIsLoadedMore = false;

    /**
     * Built on the main thread, so its messages run on the main looper. Message 1001 is the single
     * completion signal for success and failure alike: it hides the loading overlay, ends
     * whichever gesture is active (refresh is checked first), then redraws. Other message codes
     * are swallowed by returning true.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001){
                llLoading.setVisibility(View.GONE);
                if(smartRefreshLayout.isRefreshing()){
                    smartRefreshLayout.finishRefresh();
                }else {
                    if(smartRefreshLayout.isLoading()){
                        smartRefreshLayout.finishLoadMore();
                    }
                }
                refreshData();
            }
            return true;
        }
    });

    /**
     * Chooses between the list and the empty placeholder. A null or empty list passes a fresh
     * empty list to the adapter, so rows from an earlier load are cleared.
     */
    private void refreshData() {
        if(mShopOrders != null && mShopOrders.size() != 0){
            llEmpty.setVisibility(View.GONE);
            if(mProductOrderAdapter != null){
                mProductOrderAdapter.refreshData(mShopOrders);
            }
        }else {
            llEmpty.setVisibility(View.VISIBLE);
            if(mProductOrderAdapter != null){
                mProductOrderAdapter.refreshData(new ArrayList<ShopOrder>());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_msg);
        // Sets a white status bar with dark icons; this must follow setContentView.
        StatusBarUtil.setStatusBar(WaitDeliverActivity.this,R.color.white,StatusBarUtil.MODE_DARK_ICONS);
        // Views are looked up before listeners and data use them, so this order must be kept.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        rvOrderMessages = findViewById(R.id.rv_shop_order_messages);
        llLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        tvWaitDeliverBtn = findViewById(R.id.tv_wait_deliver_btn);
        tvTitle = findViewById(R.id.tv_title);
    }

    private void initListener() {
        tvWaitDeliverBtn.setVisibility(View.GONE);
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLBM = LocalBroadcastManager.getInstance(this);
        mTransportInfoCompletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 is the "no position" default; any other value marks that order as state 3 and
                // rebinds only that row instead of reloading the page.
                int itemPosition = intent.getIntExtra("itemPosition",-1);
                if(itemPosition != -1){
                    mShopOrders.get(itemPosition).setOrderState(3);
                    // 刷新列表
                    mProductOrderAdapter.notifyItemChanged(itemPosition);
                }
            }
        };

        // 注册广播
        mLBM.registerReceiver(mTransportInfoCompletedReceiver,new IntentFilter("ORDER_TRANSPORT_INFO_CREATE"));

        // 智能刷新控件
        // 设置贝塞尔雷达样式的 Header(顶部水滴下拉)
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this)
                .setAccentColorId(R.color.my_white)
                .setPrimaryColorId(R.color.my_gray_3));
        // 刷新时，初始化列表为第一页
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smartRefresh();
            }
        });
        // 设置球脉冲样式的 Footer
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        // 上拉时只在1秒后结束加载动画，分页由滚动监听触发
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Returns to the first page and clears mIsLoadedMore, so the response replaces the list
     * instead of appending to it. mFirstOrderId goes back to "-1" until the new first order is
     * known.
     */
    public void smartRefresh() {
        mPage = 0;
        mFirstOrderId = "-1";
        mIsLoadedMore = false;
        executeRequireShopOrderMsg();
    }

    private void initData() {
        tvTitle.setText("待发货");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvOrderMessages.setLayoutManager(linearLayoutManager);
        mProductOrderAdapter = new ProductOrderAdapter(this);
        rvOrderMessages.setAdapter(mProductOrderAdapter);
        // Ten units of spacing become 30 pixels above and 30 below each item.
        rvOrderMessages.addItemDecoration(new SpacesItemDecoration(10));
        rvOrderMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private static final int THRESHOLD_LOAD_MORE = 10;
            private boolean mIsToBottom = false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only when the last scroll delta was downward, the list is settling or idle
                // rather than being dragged, and no page request is in flight.
                if(mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING && !mIsLoadedMore){
                    if(mRealBackCount > 0){
                        int lastVisiblePosition = ((LinearLayoutManager)Objects.requireNonNull(recyclerView.getLayoutManager()))
                                .findLastVisibleItemPosition();

                        int currProductCount = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount();//当前页面上的订单消息个数
                        // Counts the orders left below the last visible row, e.g. 25 orders with
                        // the last visible at position 17 gives 25 - 17 - 1 = 7, which is below
                        // 10, so the next page is requested.
                        int residue = currProductCount - lastVisiblePosition - 1;
                        if(residue < THRESHOLD_LOAD_MORE){//最后可见项之后的订单消息数小于10
                            // The flag is set before the request so later scroll events cannot
                            // start a duplicate request for the same page.
                            mIsLoadedMore = true;
                            mPage = mPage + 1;
                            executeRequireShopOrderMsg();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the latest delta is kept; a zero delta counts as upward.
                if(dy > 0) mIsToBottom = true;//说明向下滑动
                else  mIsToBottom = false;//说明向上滑动
            }
        });
        // First load: mPage is 0 and mIsLoadedMore is false, so the response replaces the empty
        // initial list.
        executeRequireShopOrderMsg();
    }

    // 当前列表第一条订单的Id，随分页请求一起发送
    private String mFirstOrderId = "-1";
    /**
     * Builds the GET URL on a pool thread and enqueues it with OkHttp. Because OkHttp calls back
     * on its own threads, every field change and UI update is posted to the main-thread handler.
     */
    private void executeRequireShopOrderMsg() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                // An empty user id is sent as "-1".
                String myUserId = MyUtils.MyUserId.isEmpty()?"-1":MyUtils.MyUserId;
                String get_order_url = null;
                try {
                    // Only the user id is URL-encoded; page, firstOrderId and size are appended as
                    // plain text.
                    get_order_url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_shop_wait_deliver_orders?myUserId=" + URLEncoder.encode(myUserId, "UTF-8") + "&page="+mPage+"&firstOrderId="+mFirstOrderId+"&size="+mSize;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("Wait_Deliver_Orders",get_order_url);
                Request orderMsgRequest = new Request.Builder()
                        .url(get_order_url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();

                client.newCall(orderMsgRequest).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Shop_Wait_Deliver_Orders_Url onFailure: " );
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Undoes the page step made by the scroll listener and clears the
                                // flag, so the next downward scroll asks for the same page again.
                                if(mIsLoadedMore){
                                    mPage = mPage - 1;
                                    mIsLoadedMore = false;
                                }
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        final ResponseObject<List<ShopOrder>> result = gson.fromJson(json, new TypeToken<ResponseObject<List<ShopOrder>>>() {
                        }.getType());

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // State 0 leaves the list unchanged and stops further paging by
                                // zeroing mRealBackCount.
                                if(result.getState() == 0){
                                    mRealBackCount  = 0;
                                }else {
                                    // 加载更多，添加新数据
                                    if(result.getDatas() != null) mRealBackCount = result.getDatas().size();
                                    // A normal response replaces the list reference outright; a
                                    // null payload is later shown as the empty placeholder by
                                    // refreshData.
                                    if(!mIsLoadedMore){
                                        mShopOrders = result.getDatas();
                                    }else {
                                        // 两个集合数据合并
                                        if(result.getDatas() != null) mShopOrders.addAll(result.getDatas());
                                        mIsLoadedMore = false;
                                    }
                                }
                                // Records the first order's id after every response, so page
                                // requests that follow carry it.
                                if(mShopOrders != null && mShopOrders.size() > 0){
                                    mFirstOrderId = mShopOrders.get(0).getShopOrderId();
                                }
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }
                });
            }
        });
    }

    // recyclerView间隔设置
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space=space;
        }

        /**
         * Each item gets 3 × space above and below, so neighbouring items end up 6 × space apart,
         * e.g. 60 pixels for space 10.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 3 * space;
            outRect.top = 3 * space;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLBM != null){
            // The receiver was registered in initListener, so it is removed here to end deliveries
            // to this activity.
            mLBM.unregisterReceiver(mTransportInfoCompletedReceiver);
        }
    }
}
