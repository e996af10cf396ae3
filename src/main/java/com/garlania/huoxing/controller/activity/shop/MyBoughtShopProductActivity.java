/*
 * Shows the signed-in user's bought shop orders as a paged list that supports pull-to-refresh and
 * loading more as the user scrolls. onCreate wires the views and listeners, and then initData sets
 * up the list and requests the first page. executeTask runs a GET for page mPage of size mSize on
 * the shared thread pool. Its callback parses the JSON into ShopOrder entries, then either
 * replaces mShopOrders or appends to it depending on mIsLoadedMore. It then sends message 1001 so
 * the handler can stop the refresh indicators and hand the list to the adapter on the main thread.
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
import android.widget.Toast;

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
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyBoughtShopProductActivity extends Activity {
    private ImageView ivBackBtn;
    private LinearLayout llLoading;
    private LinearLayout llEmpty;
    private RecyclerView rvOrders;
    private RefreshLayout smartRefreshLayout;

    private ProductOrderAdapter mProductOrderAdapter;
    /**
     * Zero-based page index sent to the server: pull-to-refresh sets it to 0, a scroll-triggered
     * load adds one, and a failed load-more takes that one back.
     */
    private int mPage = 0;
    private int mSize = 10;
    /**
     * Size of the last successful page, or 0 when the server answered with state 0; the scroll
     * listener only pages further while this is above 0, so an empty page stops paging.
     */
    private int mRealBackCount;
    /**
     * True while a load-more request is pending; it makes the response append instead of replace,
     * and it blocks a second load-more from the scroll listener.
     */
    private boolean mIsLoadedMore = false;
    /**
     * Replaced by the response's own list on a first or refreshed page, and appended to on later
     * pages; the adapter and the evaluation receiver both read this list.
     */
    private List<ShopOrder> mShopOrders = new ArrayList<>();
    LocalBroadcastManager mLBM;
    BroadcastReceiver mEvaluateCompleted;


    /**
     * The Handler is built during activity construction on the main thread, so handleMessage runs
     * there and may touch views; network callbacks reach it through message 1001.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                llLoading.setVisibility(View.GONE);
                // At most one indicator is expected to be active, so refresh is checked first and
                // load-more only otherwise.
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                } else if (smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                }
                refreshData();
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bought_product);
        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        llLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);
        rvOrders = findViewById(R.id.rv_my_bought_products);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    private void initListener() {
        mLBM = LocalBroadcastManager.getInstance(this);
        mEvaluateCompleted = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra is the item's index in mShopOrders, defaulting to -1 when absent; the
                // order is marked with state 9 locally and only that row is redrawn, with no new
                // request.
                int position = intent.getIntExtra("itemPosition", -1);
                if (position != -1) {
                    mShopOrders.get(position).setOrderState(9);
                    mProductOrderAdapter.notifyItemChanged(position);//刷新item
                }
            }
        };
        // Registered for the activity's lifetime and unregistered in onDestroy.
        mLBM.registerReceiver(mEvaluateCompleted, new IntentFilter("EVALUATE_SHOP_ORDER_COMPLETED"));
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //刷新头部
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this)
                .setAccentColorId(R.color.my_white)
                .setPrimaryColorId(R.color.my_gray_3));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartRefresh();
            }
        });
        //刷新底部
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // This only ends the footer animation after 1000 ms; new pages are actually
                // requested by the scroll listener in initData.
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Resetting to page 0 and clearing the load-more flag makes the response replace the whole
     * list instead of appending.
     */
    public void smartRefresh() {
        mPage = 0;
        mIsLoadedMore = false;
        executeTask();
    }


    /**
     * 获取网络数据
     */
    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvOrders.setLayoutManager(manager);
        mProductOrderAdapter = new ProductOrderAdapter(this);
        rvOrders.setAdapter(mProductOrderAdapter);
        // Adds 30 px above and below each row, as worked out in SpacesItemDecoration.
        rvOrders.addItemDecoration(new SpacesItemDecoration(10));
        //上拉加载更多
        rvOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The next page loads once at most this many items remain below the last visible one.
            // For example, with 20 items and last visible index 9, 20-9-1 = 10 triggers a load,
            // while index 8 gives 11 and does not.
            private static final int THRESHOLD_LOAD_MORE = 10;
            private boolean mIsToBottom = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A load is considered only after a downward scroll, once dragging has ended, with
                // no load pending and a non-empty previous page.
                if (mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING && !mIsLoadedMore
                        && mRealBackCount > 0) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) Objects
                            .requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                    int itemCount = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount();
                    if ((itemCount - lastVisibleItemPosition - 1) <= THRESHOLD_LOAD_MORE) {
                        // The flag is set before the request starts so that later scroll-state
                        // changes cannot start a second request for the same page.
                        mIsLoadedMore = true;
                        mPage++;
                        executeTask();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy > 0 means the content moved up, so the user is heading toward the end of the
                // list; any other scroll clears the flag.
                if (dy > 0) {
                    mIsToBottom = true;
                } else {
                    mIsToBottom = false;
                }
            }
        });

        // Initial load; the loading view stays visible until the first response or failure hides
        // it.
        executeTask();
    }

    private void refreshData() {
        // With no orders, the empty view is shown and the adapter gets a fresh empty list, so rows
        // from an earlier page are cleared.
        if (mShopOrders == null || mShopOrders.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            if (mProductOrderAdapter != null) {
                mProductOrderAdapter.refreshData(new ArrayList<ShopOrder>());
            }
            return;
        } else {
            llEmpty.setVisibility(View.GONE);
        }
        if (mProductOrderAdapter != null) {
            mProductOrderAdapter.refreshData(mShopOrders);
        }
    }

    /**
     * The page and size are read when the pooled runnable runs, so mPage must be updated before
     * this is called.
     */
    private void executeTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String url = null;
                OkHttpClient client = new OkHttpClient();
                try {
                    // Every parameter is URL-encoded, including the user id from MyUtils.
                    url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/my_bought_product?" +
                            "myUserId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8") +
                            "&page=" + URLEncoder.encode(String.valueOf(mPage), "UTF-8") +
                            "&size=" + URLEncoder.encode(String.valueOf(mSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("My_Bought_Product_Url", url);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = client.newCall(request);
                // enqueue returns at once; both callbacks run on an OkHttp thread, which is why UI
                // work goes through runOnUiThread or the handler.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "My_Bought_Product_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llLoading.setVisibility(View.GONE);
                                // Undoing the increment lets the next qualifying scroll ask for
                                // the same page again.
                                if (mIsLoadedMore) {
                                    mIsLoadedMore = false;
                                    mPage--;
                                }
                                if (smartRefreshLayout.isRefreshing()) {
                                    smartRefreshLayout.finishRefresh();
                                } else if (smartRefreshLayout.isLoading()) {
                                    smartRefreshLayout.finishLoadMore();
                                }
                                Toast.makeText(MyBoughtShopProductActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResponseObject<List<ShopOrder>>>() {
                        }.getType();
                        ResponseObject<List<ShopOrder>> responseObject;
                        try {
                            // A TypeToken keeps the generic type, so datas is parsed as a list of
                            // ShopOrder and not as raw maps.
                            responseObject = gson.fromJson(result, type);  //解析
                        } catch (JsonParseException e) {
                            responseObject = null;
                        }
                        if (responseObject == null) {
                            // Unparseable or empty JSON is routed through onFailure, so it gets
                            // the same page rollback, indicator stop and toast as a network error.
                            onFailure(call, new IOException("invalid response"));
                            return;
                        }
                        // State 0 leaves the list unchanged but still sends 1001 below so the
                        // indicators stop.
                        if (responseObject.getState() == 0) {
                            mRealBackCount = 0;
                        } else {
                            // Null datas counts as an empty page, which sets mRealBackCount to 0
                            // and stops further paging.
                            List<ShopOrder> datas = responseObject.getDatas() != null
                                    ? responseObject.getDatas() : new ArrayList<ShopOrder>();
                            mRealBackCount = datas.size();
                            if (!mIsLoadedMore) {
                                mShopOrders = datas;
                            } else {
                                mShopOrders.addAll(datas);
                                mIsLoadedMore = false;
                            }
                        }
                        // The list was changed on the OkHttp thread; the adapter only sees it once
                        // the main-thread handler runs refreshData.
                        handler.sendEmptyMessage(1001);
                    }
                });

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        if (mLBM != null) {
            mLBM.unregisterReceiver(mEvaluateCompleted);
        }
    }

    /**
     * Adds space*3 px above and below each item and nothing at the sides; with the 10 passed in
     * initData, each row gets 30 px on top and bottom, so neighbouring rows sit 60 px apart.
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
            outRect.bottom = space * 3;
            outRect.top = space * 3;
        }
    }
}
