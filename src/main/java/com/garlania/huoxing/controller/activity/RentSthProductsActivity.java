/*
 * Shows the paged list of rent-something products for the user's city, with pull-to-refresh,
 * paging driven by scrolling, a post button that needs a login and a search button. After the
 * views and listeners are set up, initData builds the list fragment and starts
 * executeRentSthProductsTask. That method sends the user, city, location, mPage and firstProductId
 * to the server on a pool thread. A reply that parses updates mRentSthProducts and sends message
 * 1001 so handler can close the animations and choose the list or empty fragment. Bad HTTP status,
 * an unparsable body and network errors all go through one failure routine on the UI thread.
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

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.fragment.EmptyFragment;
import com.garlania.huoxing.controller.fragment.RentSthProductsFragment;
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

public class RentSthProductsActivity extends FragmentActivity {

    private EmptyFragment mEmptyFragment = new EmptyFragment();
    private FragmentManager mFragmentManager;
    private RentSthProductsFragment mRentSthProductsFragment;
    /**
     * Every product loaded so far. A first-page reply replaces it and a load-more reply appends to
     * it, and refreshData passes whichever list is current to the fragment.
     */
    private List<Product> mRentSthProducts = new ArrayList<>();
    /**
     * Zero-based page sent as page. It is reset to 0 on pull-to-refresh, raised by one per
     * load-more and lowered again when that load-more fails.
     */
    private int mPage = 0;
    private int mSize = 10;
    /**
     * Id of the list's first product, sent with each request. "-1" means no list has been loaded
     * since start or the last refresh.
     */
    private String firstProductId = "-1";
    /**
     * Count from the last parsed reply, or 0 when its state was 0. It gates whether scrolling
     * fetches another page.
     */
    private int mRealBackCount;

    private ImageView ivBackBtn;
    private LinearLayout llEmptyLoading;
    private RefreshLayout smartRefreshLayout;
    private LinearLayout llPostProductBtn;
    private ImageView ivSearchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_sth_products);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        // The views are bound first because the listeners and the request callbacks use them.
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        llPostProductBtn = findViewById(R.id.ll_post_rent_sth_products_btn);
        ivSearchBtn = findViewById(R.id.iv_search_btn);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RentSthProductsActivity.this.finish();
            }
        });
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setAccentColorId(R.color.my_red_alpha).setPrimaryColorId(R.color.my_white));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging comes from the fragment's scroll listener, so this footer gesture only
                // closes itself after 1000 ms.
                refreshLayout.finishLoadMore(1000);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh asks for page 0 with no anchor id.
                mPage = 0;
                firstProductId = "-1";
                executeRentSthProductsTask();
            }
        });
        llPostProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in are sent to the fast login page instead of the
                // posting screen.
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    Intent intent = new Intent(RentSthProductsActivity.this, PostProductActivity.class);
                    intent.putExtra("product_type", Constant.RENT_STH_PRODUCT);
                    startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(RentSthProductsActivity.this);
                }
            }
        });
        ivSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RentSthProductsActivity.this, SearchProductActivity.class);
                intent.putExtra("productType", Constant.RENT_STH_PRODUCT);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // The fragment shares this list instance until a first-page reply replaces the field with
        // a new list.
        mRentSthProductsFragment = new RentSthProductsFragment(mRentSthProducts);
        mRentSthProductsFragment.setOnProductsViewScrollListener(new RentSthProductsFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                // Another page is fetched only if the last reply counted more than 0. Otherwise
                // the fragment's load-more flag is cleared so it can try again later.
                if(mRealBackCount > 0) {
                    mPage++;
                    executeRentSthProductsTask();
                } else {
                    mRentSthProductsFragment.setIsLoadMore(false);
                }
            }
        });
        executeRentSthProductsTask();
    }

    /**
     * The handler is built on the main thread during construction, so message 1001 from the OkHttp
     * thread is handled there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1001) {
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                }
                llEmptyLoading.setVisibility(View.GONE);
                refreshData();
            }
            return true;
        }
    });

    private void refreshData() {
        // If nothing has been loaded, for example an empty page 0, the empty fragment is shown.
        if(mRentSthProducts != null && (mRentSthProducts.size() != 0)) {
            //刷新UI
            mFragmentManager = getSupportFragmentManager();
            // The commit allows state loss because the reply may arrive after the activity saved
            // its state.
            mFragmentManager.beginTransaction().replace(R.id.fl_main_content, mRentSthProductsFragment).commitAllowingStateLoss();
            mRentSthProductsFragment.refreshData(mRentSthProducts);
        } else {
            //空页面
            mFragmentManager = getSupportFragmentManager();
            mFragmentManager.beginTransaction().replace(R.id.fl_main_content, mEmptyFragment).commitAllowingStateLoss();
        }
    }

    //获取用户属于该城市的租东西信息
    private void executeRentSthProductsTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String userId = MyUtils.MyUserId;
                // A blank user id is sent as "-1". City and coordinates come from shared
                // preferences.
                String dataUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_rent_sth_products?userId=" + (userId.isEmpty() ? "-1" : userId) +
                        "&cityId=" + SharedUtils.getCityId(RentSthProductsActivity.this) +
                        "&lat=" + SharedUtils.getUserLat(DemoApplication.getGlobalApplication()) +
                        "&lng=" + SharedUtils.getUserLng(DemoApplication.getGlobalApplication()) +
                        "&page=" + mPage +
                        "&size=" + mSize + "&" +
                        "firstProductId=" + firstProductId;
                Log.e("Rent_Sth_Products", dataUrl);
                final Request request = new Request.Builder()
                        .url(dataUrl)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                // Both callbacks run off the main thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Rent_Sth_Products_Data_UrI onFailure: ");
                        RentSthProductsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llEmptyLoading.setVisibility(View.GONE);
                                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                                    // Passing false closes the refresh and load-more animations as
                                    // failed rather than successful.
                                    smartRefreshLayout.finishRefresh(false);
                                }
                                if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
                                    smartRefreshLayout.finishLoadMore(false);
                                }
                                // Undoes the mPage step taken by onLoadMoreProducts. The load-more
                                // flag is then cleared in every case, not only after a load-more.
                                if (mRentSthProductsFragment.isLoadMore()) {
                                    mPage--;
                                }
                                mRentSthProductsFragment.setIsLoadMore(false);
                                Toast.makeText(RentSthProductsActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status or a missing body is closed and sent to the same
                        // failure routine, so mPage is rolled back there.
                        if (!response.isSuccessful() || response.body() == null) {
                            response.close();
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        String json = response.body().string();
                        Gson gson = new Gson();
                        // A TypeToken carries the nested generic type Gson needs to build
                        // ResponseObject of Product list.
                        java.lang.reflect.Type type = new TypeToken<ResponseObject<List<Product>>>() {}.getType();
                        ResponseObject<List<Product>> responseObject;
                        try {
                            responseObject = gson.fromJson(json, type);
                        } catch (JsonParseException e) {
                            responseObject = null;
                        }
                        // Unparsable JSON, or a body that parses to null such as an empty one, is
                        // treated as a failure.
                        if (responseObject == null) {
                            onFailure(call, new IOException("Invalid response body"));
                            return;
                        }

                        // count is parsed from a string. State 0 forces 0 so that load-more stops.
                        if (responseObject.getState() == 0) mRealBackCount = 0;
                        else mRealBackCount = Integer.parseInt(responseObject.getCount());

                        // State 0 leaves the current list in place but still sends 1001, so the
                        // spinners close and the fragment is redrawn.
                        if(responseObject.getState() == 0) { //判断是否加载数据时后台失败
                            mRentSthProductsFragment.setIsLoadMore(false);
                        } else {
                            // For example, page 0 with 10 items replaces the list, and a following
                            // page 1 with 10 more gives 20.
                            if (!mRentSthProductsFragment.isLoadMore()) //如果不是加载更多,则为首次加载,可以直接赋值
                                mRentSthProducts = responseObject.getDatas();
                            else {                                          //如果是加载更多(上拉刷新) 则在原数据后追加
                                mRentSthProducts.addAll(responseObject.getDatas());
                                mRentSthProductsFragment.setIsLoadMore(false); //设置加载更多完成
                            }
                        }
                        // Sends the UI update to the main thread before firstProductId is updated
                        // below.
                        handler.sendEmptyMessage(1001);
                        //根据获取的mRentSthProducts排行第一的产品,首次加载后赋值
                        if(mRentSthProducts != null && mRentSthProducts.size() >0) {
                            firstProductId = mRentSthProducts.get(0).getProductId();
                        }
                    }
                });
            }
        });
    }

}
