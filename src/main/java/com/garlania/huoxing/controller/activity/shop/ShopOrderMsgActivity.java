/*
 * Shows the current user's shop orders in a paged list with pull-to-refresh and paging driven by
 * scrolling. Each fetch runs on the shared thread pool and sends an asynchronous HTTP GET carrying
 * the page, the page size and the id of the first order already shown. The parsed result is posted
 * back to the main-thread handler, whose 1001 message ends the loading animations and pushes the
 * list into the adapter. mPage, mIsLoadedMore, mFirstOrderId and mRealBackCount are shared by the
 * scroll listener, the request and its callbacks. Two local broadcasts update one order in place
 * by its list position.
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
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShopOrderMsgActivity extends Activity {
    private ImageView ivBackBtn;
    private RecyclerView rvOrderMessages;
    private ProductOrderAdapter mProductOrderAdapter;
    private List<ShopOrder> mShopOrders = new ArrayList<>();
    private LinearLayout llLoading,llEmpty;
    private RefreshLayout smartRefreshLayout;
    /**
     * Zero-based page index sent with each request; the scroll listener raises it before a
     * load-more, smartRefresh resets it, and a failed load-more lowers it again.
     */
    private int mPage = 0;
    private int mSize = 10;
    /**
     * Size of the last successful non-null page; while it is 0 the scroll listener requests no
     * further pages, so a response with state 0 stops paging.
     */
    private int mRealBackCount=0;//实际后台返回的数量
    /**
     * True while a load-more request is pending: it makes the response append instead of replace,
     * and it blocks a second load-more.
     */
    private boolean mIsLoadedMore = false;//是否是 加载更多
    /**
     * Sent with every request; "-1" is used on the first load and after a refresh, and each
     * successful response sets it to the id of the list's first order.
     */
    private String mFirstOrderId="-1";//scroll专用
    private TextView tvWaitDeliverBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_msg);
        StatusBarUtil.setStatusBar(this,R.color.white, StatusBarUtil.MODE_DARK_ICONS);

        // Order matters: initListener needs the views found by initView, and initData creates the
        // adapter used by the handler and receivers before starting the first fetch.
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
    }

    private void refreshData() {
        // The null check is needed because a response can assign a null data list; the empty case
        // gives the adapter a fresh empty list instead of null.
        if(mShopOrders==null || mShopOrders.size() == 0){
            llEmpty.setVisibility(View.VISIBLE);
            if (mProductOrderAdapter != null) {
                mProductOrderAdapter.refreshData(new ArrayList<ShopOrder>());
            }
        }else {
            llEmpty.setVisibility(View.GONE);
            if (mProductOrderAdapter != null) {
                mProductOrderAdapter.refreshData(mShopOrders);
            }
        }
    }
    /**
     * Built during field initialization on the main thread, so its messages and posted runnables
     * run on the UI thread; the network callbacks post here before touching fields or views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // The only message used, sent after every response and failure; it falls through
                // to default harmlessly.
                case 1001:
                    llLoading.setVisibility(View.GONE);
                    // At most one of the refresh or load-more animations is finished; on the first
                    // load neither is active and only the loading view is hidden.
                    if(smartRefreshLayout.isRefreshing()){
                        smartRefreshLayout.finishRefresh();
                    }
                    else if(smartRefreshLayout.isLoading()){
                        smartRefreshLayout.finishLoadMore();
                    }
                    refreshData();
                default:break;
            }
            return true;
        }
    });
    private void initListener() {
        tvWaitDeliverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopOrderMsgActivity.this,WaitDeliverActivity.class);
                startActivity(intent);
            }
        });
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShopOrderMsgActivity.this.finish();
            }
        });
        mLBM = LocalBroadcastManager.getInstance(this);
        mTransportInfoCompletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sender passes the order's position in mShopOrders; the -1 default means the
                // extra was absent and the broadcast is ignored.
                int itemPosition = intent.getIntExtra("itemPosition", -1);
                if (itemPosition != -1) {
                    // Sets state 3 on that order and redraws only its row, so the position must
                    // match the list the adapter currently shows.
                    mShopOrders.get(itemPosition).setOrderState(3);
                    mProductOrderAdapter.notifyItemChanged(itemPosition);
                }
            }
        };
        mLBM.registerReceiver(mTransportInfoCompletedReceiver, new IntentFilter("ORDER_TRANSPORT_INFO_CREATE"));
        mSellerEvaluateCompletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int itemPosition = intent.getIntExtra("itemPosition", -1);
                if (itemPosition != -1) {
                    // Marks the order as evaluated by the seller and redraws just that row.
                    mShopOrders.get(itemPosition).setIsSellerEvaluated(1);
                    mProductOrderAdapter.notifyItemChanged(itemPosition);
                }
            }
        };
        mLBM.registerReceiver(mSellerEvaluateCompletedReceiver, new IntentFilter("EVALUATE_BUYER_ORDER_COMPLETED"));

        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setAccentColorId(R.color.my_white)
                .setPrimaryColorId(R.color.my_gray_3));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smartRefresh();
            }
        });
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pulling up the footer only closes it after 1000 ms; pages are actually requested
                // by the scroll listener in initData.
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Returns to page 0 with no anchor order and clears the load-more flag, so the response
     * replaces the whole list.
     */
    public void smartRefresh(){
        mPage = 0;
        mFirstOrderId="-1";
        mIsLoadedMore=false;
        executeRequireShopOrderMsg();
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvOrderMessages.setLayoutManager(linearLayoutManager);
        mProductOrderAdapter = new ProductOrderAdapter(this);
        rvOrderMessages.setAdapter(mProductOrderAdapter);
        rvOrderMessages.addItemDecoration(new SpacesItemDecoration(10));
        rvOrderMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set from the last scroll delta: true only when that delta moved the list toward its
            // end (dy > 0).
            private boolean mIsToBottom = false;
            private final static int THRESHOLD_LOAD_MORE = 10;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    mIsToBottom = true;
                }else
                    mIsToBottom=false;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs when scrolling settles or flings after moving toward the end, unless a
                // load-more is pending or the last page came back empty.
                if (mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!mIsLoadedMore) {
                        if (mRealBackCount > 0) {
                            int lastVisibleItem = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                            int totalItemCount = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount();
                            // 剩下不足 THRESHOLD_LOAD_MORE 个Item时自动加载
                            if (!mIsLoadedMore && (totalItemCount - lastVisibleItem - 1) < THRESHOLD_LOAD_MORE) {
                                // 该加载更多啦~
                                mIsLoadedMore = true;
                                // Advances to the next page before the request reads mPage.
                                mPage = ++mPage;
                                executeRequireShopOrderMsg();
                            }
                        }
                    }
                }
            }
        });
        executeRequireShopOrderMsg();
    }

    /**
     * mPage, mFirstOrderId and mSize are read when the URL is built on the pool thread; OkHttp
     * then calls back on its own thread, and every field change is posted to the handler.
     */
    private void executeRequireShopOrderMsg() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url=null;
                String id = MyUtils.MyUserId;
                // An empty user id is sent as "-1" so the parameter is never blank; only the id is
                // URL-encoded.
                if(id.isEmpty())
                    id="-1";
                try {
                    url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_shop_order_msg?"+"myUserId="+ URLEncoder.encode(id,"UTF-8")+
                            "&page="+ mPage +"&firstOrderId="+ mFirstOrderId +"&size="+ mSize;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("Get_Shop_Order_Msg",url);
                Request request = new Request.Builder().url(url).
                        addHeader("Content-type", "application/json; charset=utf-8").build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Shop_Order_Msg_Url onFailure: ");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A failed load-more undoes the page increment and clears the
                                // flag, so the next scroll asks for the same page again; the list
                                // itself is left unchanged.
                                if (mIsLoadedMore) {
                                    mPage--;
                                    mIsLoadedMore = false;
                                }
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read and parsed on the OkHttp thread; shared fields are
                        // changed only inside the posted runnable.
                        String json = response.body().string();
                        final ResponseObject<List<ShopOrder>> responseObject;
                        responseObject = new Gson().fromJson(json, new TypeToken<ResponseObject<List<ShopOrder>>>() {}.getType());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                        // State 0 sets the count to 0, which stops further paging; the shown list
                        // is kept.
                        if(responseObject.getState()==0){
                            mRealBackCount=0;
                        }else {
                            if(responseObject.getDatas()!=null)
                                mRealBackCount=responseObject.getDatas().size();
                            // A first load or refresh replaces the list with the server's list,
                            // which may be null and is handled by refreshData; a load-more appends
                            // the page and clears the flag.
                            if(!mIsLoadedMore){
                                mShopOrders = responseObject.getDatas();
                            }else {
                                if(responseObject.getDatas()!=null)
                                    mShopOrders.addAll(responseObject.getDatas());
                                mIsLoadedMore =false;
                            }
                        }
                        // The first order's id becomes the anchor sent with the following
                        // requests.
                        if(mShopOrders!=null && mShopOrders.size() > 0)
                            mFirstOrderId = mShopOrders.get(0).getShopOrderId();
                        handler.sendEmptyMessage(1001);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Adds space * 3 pixels above and below every row and none at the sides; with 10 that gives 30
     * pixels each way, so 60 pixels between neighbouring rows.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpacesItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = space*3;
            outRect.top = space*3;
        }
    }

    /**
     * Assigned and registered in initListener, unregistered in onDestroy.
     */
    BroadcastReceiver mTransportInfoCompletedReceiver;
    BroadcastReceiver mSellerEvaluateCompletedReceiver;
    LocalBroadcastManager mLBM;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered so LocalBroadcastManager stops delivering to this
        // activity; the null check covers the case where initListener never ran.
        if(mLBM != null){
            mLBM.unregisterReceiver(mTransportInfoCompletedReceiver);
            mLBM.unregisterReceiver(mSellerEvaluateCompletedReceiver);
        }

    }
}
