/*
 * Shows a paged list of life-service products with pull-to-refresh, plus buttons to post a product
 * (login required) or to search. Each fetch runs executeLifeServiceProductsTask on the shared
 * pool. It makes a GET request whose URL carries the user id, city, location, page, size and
 * first-product id, and parses the JSON reply with Gson. The OkHttp callback updates
 * mLifeServiceProducts and mRealBackCount on its own thread, then posts message 1001 to the
 * main-thread handler. The handler stops the refresh animations, hides the loading view and shows
 * either the empty fragment or the list fragment. Paging is driven by the list fragment's scroll
 * listener and its load-more flag; the callbacks read that flag to decide whether to replace the
 * list or append to it.
 */
package com.garlania.huoxing.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.fragment.EmptyFragment;
import com.garlania.huoxing.controller.fragment.LifeServiceFragment;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LifeServiceActivity extends FragmentActivity {

    private ImageView ivBackBtn, ivSearchBtn;
    private LinearLayout llEmptyLoading, llPostLifeServiceBtn;
    private EmptyFragment mEmptyFragment = new EmptyFragment();
    private FragmentManager mFragmentManager;
    private RefreshLayout smartRefreshLayout;
    private LifeServiceFragment mLifeServiceFragment;
    private List<Product> mLifeServiceProducts = new ArrayList<>();

    /**
     * mPage starts at 0 and rises by one for each load-more; each request asks for mSize, that is
     * 10, items.
     */
    private int mPage = 0;
    private int mSize = 10;
    /**
     * Holds "-1" until a list has loaded. After each response it becomes the first item's id and
     * is sent with the next request, and a pull-to-refresh sets it back to "-1".
     */
    private String mFirstProductId = "-1"; //当前列表第一个productId
    /**
     * Holds the count from the last response; 0 stops further paging in the scroll listener.
     */
    private int mRealBackCount; //真实返回条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_service);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        initView();
        initListener();
        initData();
    }

    private void initView(){
        ivBackBtn = findViewById(R.id.iv_back_btn);
        llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        llPostLifeServiceBtn = findViewById(R.id.ll_post_life_service_products_btn);
        ivSearchBtn = findViewById(R.id.iv_search_btn);
    }

    private void initListener(){

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LifeServiceActivity.this.finish();
            }
        });

        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(LifeServiceActivity.this)
                .setAccentColorId(R.color.my_red_alpha).setPrimaryColorId(R.color.my_white));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(LifeServiceActivity.this));

        // The footer's load-more only stops its animation after 1000 ms and sends no request; real
        // paging comes from the fragment's scroll listener set in initData.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refreshing starts again at page 0 and clears the first-product id, so the
                // request asks for a fresh first page.
                mPage = 0;
                mFirstProductId = "-1";
                executeLifeServiceProductsTask();
            }
        });

        llPostLifeServiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting needs a logged-in user; anyone else is sent to the fast login page
                // instead.
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    Intent intent = new Intent(LifeServiceActivity.this, PostProductActivity.class);
                    intent.putExtra("product_type", Constant.LIFE_SERVICE_PRODUCT);
                    startActivity(intent);
                }else{
                    MyUtils.goToFastLoginPage(LifeServiceActivity.this);
                }
            }
        });

        ivSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LifeServiceActivity.this, SearchProductActivity.class);
                intent.putExtra("productType", Constant.LIFE_SERVICE_PRODUCT);
                startActivity(intent);
            }
        });
    }

    private void initData(){
        // The fragment starts with the activity's list, which is still empty here; later data
        // reaches it through refreshData.
        mLifeServiceFragment = new LifeServiceFragment(mLifeServiceProducts);
        mLifeServiceFragment.setOnProductsViewScrollListener(new LifeServiceFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                //加载更多数据
                //判断返回真实条数
                if(mRealBackCount > 0){
                    mPage++;
                    executeLifeServiceProductsTask();
                }
                else{
                    mLifeServiceFragment.setIsLoadMore(false);
                }
            }
        });

        // The first load starts at once, and llEmptyLoading stays visible until the handler or the
        // failure callback hides it.
        executeLifeServiceProductsTask();
    }


    /**
     * A null or empty list shows EmptyFragment; otherwise the list fragment is shown and given the
     * current list. commitAllowingStateLoss lets the swap go ahead even after the activity's state
     * has been saved, because results arrive asynchronously.
     */
    private void refreshData(){
        if(mLifeServiceProducts == null || mLifeServiceProducts.size() == 0){
            mFragmentManager = getSupportFragmentManager();
            mFragmentManager.beginTransaction().replace(R.id.fl_main_content, mEmptyFragment).commitAllowingStateLoss();
        } else{
            mFragmentManager = getSupportFragmentManager();
            mFragmentManager.beginTransaction().replace(R.id.fl_main_content, mLifeServiceFragment).commitAllowingStateLoss();
            mLifeServiceFragment.refreshData(mLifeServiceProducts);
        }
    }

    /**
     * The handler is created while the activity is built on the main thread, so handleMessage runs
     * there; this is why the network callback posts 1001 instead of touching the views itself.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {

            // Messages with any other code are ignored, yet still marked as handled by returning
            // true.
            if (message.what == 1001) {
                //加载数据
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    //刷新完毕
                    smartRefreshLayout.finishRefresh();
                }
                if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
                    //上拉加载更多完毕
                    smartRefreshLayout.finishLoadMore();
                }

                llEmptyLoading.setVisibility(View.GONE);
                //刷新数据
                refreshData();
            }

            return true;
        }
    });


    /**
     * 获取生活服务产品
     */
    private void executeLifeServiceProductsTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();

                String myUserId = MyUtils.MyUserId;
                // An empty user id is sent as "-1". For example, with no user logged in and mPage
                // set to 2, the URL ends in page=2&size=10&firstProductId= followed by the current
                // first id.
                String getLifeServiceProductUrl = "http://203.0.113.1:8080/HuoXing_war_exploded/api/get_life_service_products?userId="
                        + (myUserId.isEmpty() ? "-1" : myUserId) + "&cityId=" + SharedUtils.getCityId(LifeServiceActivity.this)
                        + "&lat=" + SharedUtils.getUserLat(DemoApplication.getGlobalApplication())
                        + "&lng=" + SharedUtils.getUserLng(DemoApplication.getGlobalApplication())
                        + "&page=" + mPage + "&size=" + mSize + "&firstProductId=" + mFirstProductId;
                Log.e("Life_Service_Products", getLifeServiceProductUrl);

                Request request = new Request.Builder().url(getLifeServiceProductUrl)
                        .addHeader("Content-type","application/json; charset=utf-8").build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Life_Service_Products onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When a load-more fails, the page counter is rolled back so the
                                // next scroll asks for the same page again. For example, mPage
                                // goes from 1 to 2 on a scroll, the call fails, and mPage returns
                                // to 1.
                                if (mLifeServiceFragment.isLoadMore()) {
                                    mPage--;
                                    mLifeServiceFragment.setIsLoadMore(false);
                                }
                                if (smartRefreshLayout.isRefreshing()) {
                                    smartRefreshLayout.finishRefresh();
                                }
                                llEmptyLoading.setVisibility(View.GONE);
                                Toast.makeText(LifeServiceActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body into memory and closes it, so nothing else
                        // needs to close the response.
                        String info = response.body().string();
                        ResponseObject<List<Product>> responseObject = null;
                        try {
                            responseObject = new Gson().fromJson
                                    (info, new TypeToken<ResponseObject<List<Product>>>(){}.getType());
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // A body Gson cannot parse (its exception is caught above) and a body that
                        // parses to null both end in the failure path.
                        if (responseObject == null) {
                            onFailure(call, new IOException("Unexpected response"));
                            return;
                        }

                        // State 0 is treated as no more data: the count is zeroed and the
                        // load-more flag cleared, while the list already shown is kept.
                        if (responseObject.getState() == 0) {
                            mRealBackCount = 0;
                            mLifeServiceFragment.setIsLoadMore(false);
                        } else {
                            // The count arrives as a string and is parsed with Integer.parseInt.
                            mRealBackCount = Integer.parseInt(responseObject.getCount());
                            // A fresh load replaces the list reference with the new page. A
                            // load-more appends to the existing list and clears the flag so a
                            // later scroll can trigger the next page.
                            if(mLifeServiceFragment.isLoadMore() == false) {
                                mLifeServiceProducts = responseObject.getDatas();
                            } else{
                                mLifeServiceProducts.addAll(responseObject.getDatas());
                                mLifeServiceFragment.setIsLoadMore(false);
                            }

                        }

                        // The handler reads only the product list, so it does not depend on
                        // mFirstProductId being updated below.
                        handler.sendEmptyMessage(1001);

                        // Records the first item's id for the next request; an empty or null list
                        // leaves the previous value in place.
                        if (mLifeServiceProducts != null && mLifeServiceProducts.size() > 0) {
                            mFirstProductId = mLifeServiceProducts.get(0).getProductId();
                        }

                    }
                });
            }
        });
    }
}
