/*
 * Shows the signed-in user's bought products as a paged list with pull-to-refresh and
 * scroll-triggered loading of further pages. executeTask requests the page in mPage from a worker
 * thread, appends any returned products to mProducts and posts message 1001; the handler then
 * hides the loading view, ends a running refresh and lets refreshData choose between the list and
 * the empty view. mPage and mCanLoadedMore are shared by the refresh listener, the scroll listener
 * and the network callbacks to decide which page comes next and whether another may start. A local
 * broadcast marks one product as evaluated in place.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.MyProductsOrderListAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyBoughtActivity extends Activity {
    private ImageView ivBackBtn;
    private ListView lvMyBoughtProducts;
    private List<Product> mProducts;
    private MyProductsOrderListAdapter mAdapter;
    private LinearLayout llLoading;
    private LinearLayout llEmpty;
    private RefreshLayout smartRefreshLayout;
    /**
     * Zero-based page index sent to the server; pull-to-refresh resets it to 0 and each load-more
     * adds one.
     */
    private int mPage = 0;
    /**
     * Page size; a reply with fewer than this many products means the last page was reached.
     */
    private int mSize = 15;
    /**
     * Gate for load-more: set only after a full page arrives and cleared before each new page
     * request, so one scroll cannot start two loads of the same page.
     */
    private boolean mCanLoadedMore = false;

    /**
     * Receives the message that the network callback sends from a background thread, so that the
     * view updates below run on the thread that created the handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Sent after every parsed response, whether or not it held products.
                case 1001:
                    llLoading.setVisibility(View.GONE);
                    if(smartRefreshLayout.isRefreshing()){
                        smartRefreshLayout.finishRefresh();
                    }
                    refreshData();
                    break;
            }
            return true;
        }
    });

    /**
     * Registered in initListener and unregistered in onDestroy.
     */
    BroadcastReceiver mEvaluateCompleted;
    LocalBroadcastManager mLBM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bought);
        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        lvMyBoughtProducts = findViewById(R.id.lv_my_bought_products);
        llLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    private void initListener() {
        //初始化 刷新
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(MyBoughtActivity.this).setAccentColorId(R.color.my_white_4).setPrimaryColorId(R.color.my_gray_3));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over from page 0 with an empty list, and blocks load-more until
                // the first page's reply decides it again.
                mPage = 0;
                mCanLoadedMore = false;
                mProducts = new ArrayList<>();
                executeTask();
            }
        });
        mLBM = LocalBroadcastManager.getInstance(this);
        // On an evaluation broadcast, flags the first product whose id matches and redraws the
        // list; an intent without a productId is ignored.
        mEvaluateCompleted = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String productId = intent.getStringExtra("productId");
                if (productId != null) {
                    for (Product product : mProducts) {
                        if (product.getProductId().equals(productId)) {
                            product.setEvaluated(true);    //找到对应的商品，让它评论了
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        mLBM.registerReceiver(mEvaluateCompleted, new IntentFilter("EVALUATE_COMPLETED"));

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the next page when scrolling stops near the end of the list and the previous page
        // was full.
        lvMyBoughtProducts.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // 当屏幕停止滚动时
                        if (view.getLastVisiblePosition() > 0) {
                            isSlidingToLast = true;
                        } else {
                            isSlidingToLast = false;
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        // 由于用户的操作，屏幕产生惯性滑动时
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // 当屏幕滚动且用户使用的触碰或手指还在屏幕上时
                        view.getLastVisiblePosition();
                        break;
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int firstVisibleIndex = lvMyBoughtProducts.getFirstVisiblePosition();
                    // Triggers when fewer than 10 loaded products lie from the first visible row
                    // onward, e.g. 15 loaded with row 6 on top gives 9, so page 1 is requested.
                    if (mProducts.size() - firstVisibleIndex < 10) {
                        if (isSlidingToLast && mCanLoadedMore) {
                            mCanLoadedMore = false;
                            mPage++;
                            executeTask();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Binds the adapter to the initial empty list before the first page is requested.
     */
    private void initData() {
        mProducts = new ArrayList<>();
        mAdapter = new MyProductsOrderListAdapter(MyBoughtActivity.this, mProducts, true);
        lvMyBoughtProducts.setAdapter(mAdapter);
        executeTask();
    }

    /**
     * A null or empty list hides the ListView and shows the empty view; otherwise the adapter is
     * handed the current list.
     */
    private void refreshData() {
        if (mProducts == null || mProducts.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            lvMyBoughtProducts.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            lvMyBoughtProducts.setVisibility(View.VISIBLE);
            mAdapter.refresh(mProducts);
        }
    }

    /**
     * Builds the request for the current mPage and mSize on the shared thread pool, then hands it
     * to OkHttp's asynchronous call.
     */
    private void executeTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String myUserId = MyUtils.MyUserId;
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    // All three query values are URL-encoded as UTF-8 before being joined into the
                    // query string.
                    url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/my_bought?myUserId=" + URLEncoder.encode(myUserId, "UTF-8") + "&page=" + URLEncoder.encode(String.valueOf(mPage), "UTF-8") + "&size=" + URLEncoder.encode(String.valueOf(mSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("My_Bought_Url", url);
                Request request = new Request.Builder().url(url).addHeader("Content-type", "application/json; charset=utf-8").build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "My_Bought_Url onFailure: ");
                        // UI changes after a failure are posted to the main thread because OkHttp
                        // calls back off it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llLoading.setVisibility(View.GONE);
                                if(smartRefreshLayout.isRefreshing()){
                                    smartRefreshLayout.finishRefresh();
                                } else if (mPage > 0) {
                                    mPage--;
                                    mCanLoadedMore = true;
                                }
                                Toast.makeText(MyBoughtActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read and parsed on the callback thread; only the view update
                        // is handed to the handler.
                        String json = response.body().string();
                        ResponseObject<List<Product>> responseObject = new Gson().fromJson(json, new TypeToken<ResponseObject<List<Product>>>() {
                        }.getType());
                        // State 0 stops further paging; state 1 appends the returned products;
                        // other states change nothing before the handler runs.
                        if (responseObject.getState() == 0){
                            mCanLoadedMore = false;
                        } else if (responseObject.getState() == 1) {
                            // A full page of 15 leaves load-more open, while 12 items or none
                            // closes it.
                            if (responseObject.getDatas() == null || responseObject.getDatas().size() < mSize) {
                                mCanLoadedMore = false;
                            } else {
                                mCanLoadedMore = true;
                            }
                            if (responseObject.getDatas() != null) {
                                mProducts.addAll(responseObject.getDatas());
                            }
                        }
                        // Posted on every parsed reply so the loading view and the refresh
                        // indicator are cleared even when nothing was added.
                        handler.sendEmptyMessage(1001);
                    }
                });
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed here so broadcasts no longer reach a destroyed activity.
        if(mLBM != null){
            mLBM.unregisterReceiver(mEvaluateCompleted);
        }
    }
}
