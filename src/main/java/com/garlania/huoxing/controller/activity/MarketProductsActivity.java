/*
 * Shows a paged list of market products, fetching each page on the global thread pool with OkHttp
 * and handing results to the main thread through Handler message 1001. Page state (mPage, mSize,
 * firstProductId, mRealBackCount) and the mMarketProducts list are written by background callbacks
 * and read by UI listeners. Pull-to-refresh resets the page to 0 and firstProductId to "-1" before
 * requesting again, while the fragment's scroll callback moves to the next page. Each response
 * either replaces or extends the list, depending on the fragment's load-more flag. The handler
 * then swaps in either the empty fragment or the product fragment, and a cache reader can rebuild
 * the same state from a local JSON file.
 */
package com.garlania.huoxing.controller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.fragment.EmptyFragment;
import com.garlania.huoxing.controller.fragment.MarketProductsFragment;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MarketProductsActivity extends FragmentActivity {

    private ImageView ivBackBtn;
    /**
     * Created in initData and used for the whole activity; its isLoadMore flag decides whether a
     * response replaces the list or is appended to it.
     */
    private MarketProductsFragment mMarketProductsFragment;
    private LinearLayout llEmptyLoading, llPostProductBtn;
    private RefreshLayout smartRefreshLayout;
    private ImageView ivSearchBtn;
    private FragmentManager mFragmentManager;
    /**
     * Created once and reused each time a load ends with no products.
     */
    private EmptyFragment mEmptyFragment = new EmptyFragment();
    /**
     * 商品
     */
    private List<Product> mMarketProducts = new ArrayList<>();
    /**
     * 从后台返回的实际 市场商品 个数
     */
    private int mRealBackCount;
    /**
     * Zero-based page index sent as the page parameter: reset to 0 on refresh, incremented by
     * scroll load-more, and overwritten by the cached page in getMarketProductsCacheData.
     */
    private int mPage = 0;
    // 每页请求数据的 size
    private int mSize = 10;
    // 每页第一条FirstMarketProductId
    private String firstProductId = "-1";
    /**
     * Kept as a field so onDestroy unregisters the receiver from the same manager it was
     * registered with.
     */
    LocalBroadcastManager mLBM;
    BroadcastReceiver mMarketProductsLoadedReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_products);
        // 初始化状态栏
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        // Views must be found before initListener attaches listeners, and initData must run after
        // both, because its request callback uses the fragment and the views.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        llPostProductBtn = findViewById(R.id.ll_post_market_products_btn);
        ivSearchBtn = findViewById(R.id.iv_search_btn);
    }

    private void initListener() {
        mLBM = LocalBroadcastManager.getInstance(this);
        mMarketProductsLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
        // Registered for the "market_products_load_completed" action on the in-process manager;
        // the matching unregister in onDestroy keeps it from outliving the activity.
        mLBM.registerReceiver(mMarketProductsLoadedReceiver, new IntentFilter("market_products_load_completed"));


        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketProductsActivity.this.finish();
            }
        });
        smartRefreshLayout.setRefreshHeader((new BezierRadarHeader(this).setAccentColorId(R.color.my_red_alpha).setPrimaryColorId(R.color.my_white)));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        // 上拉加载更多的回调
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Only stops the footer animation after 1000 ms; further pages are requested from
                // the fragment's scroll callback set in initData, not here.
                refreshLayout.finishLoadMore(1000);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page and first id before the request makes the next request start
                // again from the first page.
                mPage = 0;
                firstProductId = "-1";
                executeMarketProductsTask();
            }
        });
        llPostProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断是否登录，已登录跳转 发布页面  未登录跳转到登录页面
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    Intent intent = new Intent(MarketProductsActivity.this, PostProductActivity.class);
                    intent.putExtra("product_type", Constant.MARKET_PRODUCT);
                    startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(MarketProductsActivity.this);
                }
            }
        });
        ivSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MarketProductsActivity.this, SearchProductActivity.class);
                intent.putExtra("productType", Constant.MARKET_PRODUCT);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        mMarketProductsFragment = new MarketProductsFragment(mMarketProducts);
        mMarketProductsFragment.setOnProductsViewScrollListener(new MarketProductsFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                // mRealBackCount is 0 after a state-0 response, so scrolling then only clears the
                // fragment's load-more flag instead of requesting another page; any positive count
                // requests page mPage+1.
                if (mRealBackCount > 0) {
                    mPage++;
                    executeMarketProductsTask();
                } else {
                    mMarketProductsFragment.setIsLoadMore(false);
                }
            }
        });
        // First request goes out with page 0, size 10 and firstProductId "-1".
        executeMarketProductsTask();
    }

    /**
     * Built during activity construction on the main thread, so handleMessage runs there and may
     * touch views; background callbacks post 1001 here instead of changing the UI directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1001) {
                // 结束刷新、加载动画
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing())
                    smartRefreshLayout.finishRefresh();
                if (smartRefreshLayout != null && smartRefreshLayout.isLoading())
                    smartRefreshLayout.finishLoadMore();
                // Hides the initial loading placeholder once any result has been delivered.
                llEmptyLoading.setVisibility(View.GONE);
                refreshData();
            }
            return true;
        }
    });

    /**
     * 作用：运行在主线程中，刷新UI 商品渲染数据.
     */
    private void refreshData() {
        // An empty or null list shows the empty fragment in fl_main_content, otherwise the product
        // fragment; commitAllowingStateLoss lets the swap happen even if the message arrives after
        // the activity saved its state.
        if (mMarketProducts == null || mMarketProducts.size() == 0) {
            mFragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.replace(R.id.fl_main_content, mEmptyFragment).commitAllowingStateLoss();
        } else {
            mFragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.replace(R.id.fl_main_content, mMarketProductsFragment).commitAllowingStateLoss();
            // Passes the current list reference, which may be a new list object after a first-page
            // response replaced it.
            mMarketProductsFragment.refreshData(mMarketProducts);
        }
    }

    /**
     * 作用：在子线程中 读取处理数据缓存
     */
    public boolean getMarketProductsCacheData() {
        // 读取缓存
        FileInputStream in = null;
        // Reads the whole of tmp_market_products.txt from app-private storage as UTF-8, joins its
        // lines without separators, and parses it into the same ResponseObject shape as a network
        // reply; it returns true only when the cached state is non-zero and has been applied.
        InputStreamReader reader = null;
        BufferedReader br = null;
        try {
            in = DemoApplication.getGlobalApplication().openFileInput("tmp_market_products.txt");
            reader = new InputStreamReader(in, "UTF-8");
            br = new BufferedReader(reader);
            String line;
            StringBuffer strbuf = new StringBuffer();
            while ((line = br.readLine()) != null) {
                strbuf.append(line);
            }
            String productsStr = strbuf.toString();
            ResponseObject responseObject = new Gson().fromJson(productsStr, new TypeToken<ResponseObject<List<Product>>>() {
            }.getType());
            // State 0 means the cache holds no products: paging stops and false is returned, with
            // no UI message sent.
            if (responseObject.getState() == 0) {
                // mIsLoadMore 置为 false
                mMarketProductsFragment.setIsLoadMore(false);
                // mRealBackCount 置为 0
                mRealBackCount = 0;
                return false;
            } else {
                // 更新page
                mPage = Integer.parseInt(responseObject.getPage());
                // 更新商品个数
                mRealBackCount = Integer.parseInt(responseObject.getCount());
                // 获取data部分
                mMarketProducts = (List<Product>) responseObject.getDatas();
                // Keeps firstProductId in step with the cached list, just as a network response
                // does.
                if (mMarketProducts != null && mMarketProducts.size() > 0) {
                    // 更新firstId
                    firstProductId = mMarketProducts.get(0).getProductId();
                }
                // 通知UI线程 刷新界面
                handler.sendEmptyMessage(1001);
            }
            // True is returned after 1001 has been queued, so the caller knows the UI will redraw
            // from the cache.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            // 其他异常同样视为读取失败
            return false;
        } finally {
            // Each stream is closed on its own null check, because opening can fail partway and
            // leave the later readers null.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 作用：在子线程中 请求数据
     */
    private void executeMarketProductsTask() {
        // The pool thread only builds and enqueues the request; OkHttp then runs onFailure or
        // onResponse on its own background thread.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                // userId falls back to "-1" when MyUtils.MyUserId is empty; city and location come
                // from SharedUtils, and page, size and firstProductId from the fields at the
                // moment this runs.
                String url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/get_market_products?"
                        + "userId=" + (myUserId.isEmpty() ? "-1" : myUserId)
                        + "&cityId=" + SharedUtils.getCityId(DemoApplication.getGlobalApplication())
                        + "&lat=" + SharedUtils.getUserLat(DemoApplication.getGlobalApplication())
                        + "&lng=" + SharedUtils.getUserLng(DemoApplication.getGlobalApplication())
                        + "&page=" + mPage
                        + "&size=" + mSize
                        + "&firstProductId=" + firstProductId;
                Log.e("Market_Products_Data", url);
                final Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Market_Products_Data_UrI onFailure: ");
                        MarketProductsActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // On failure only the refresh animation and placeholder are
                                // cleared and a toast is shown; the list and page fields keep
                                // their old values.
                                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing())
                                    smartRefreshLayout.finishRefresh();
                                llEmptyLoading.setVisibility(View.GONE);
                                Toast.makeText(MarketProductsActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String data = response.body().string();
                        //保存请求结果
                        Gson gson = new Gson();
                        ResponseObject responseObject = null;
                        try {
                            responseObject = gson.fromJson(data, new TypeToken<ResponseObject<List<Product>>>() {
                            }.getType());
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // A body that Gson cannot parse, or one that yields null, is routed
                        // through onFailure so the user gets the same toast as on a network error.
                        if (responseObject == null) {
                            onFailure(call, new IOException("invalid response"));
                            return;
                        }
                        // State 0 keeps the current list but still posts 1001, so the UI redraws
                        // and stops its animations.
                        if (responseObject.getState() == 0) {
                            // 更新请求的信息
                            mRealBackCount = 0;
                            // mIsLoadMore 置为 false
                            mMarketProductsFragment.setIsLoadMore(false);
                        } else {
                            // 更新商品个数
                            mRealBackCount = Integer.parseInt(responseObject.getCount());
                            // 更新商品数据
                            if (!mMarketProductsFragment.isLoadMore()) {
                                mMarketProducts = (List<Product>) responseObject.getDatas();
                            } else {
                                mMarketProducts.addAll((List<Product>) responseObject.getDatas());
                                mMarketProductsFragment.setIsLoadMore(false);
                            }
                        }
                        // 更新UI
                        handler.sendEmptyMessage(1001);
                        // 更新firstId
                        if (mMarketProducts != null && mMarketProducts.size() > 0)
                            firstProductId = mMarketProducts.get(0).getProductId();
                    }
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLBM != null) {
            // Unregisters the receiver registered in initListener; the null check covers mLBM
            // never having been set.
            mLBM.unregisterReceiver(mMarketProductsLoadedReceiver);
        }
    }
}
