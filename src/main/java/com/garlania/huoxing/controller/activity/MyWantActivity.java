/*
 * Shows the products the current user wants inside a UserProductsFragment placed in
 * fl_main_content, and swaps in EmptyFragment when there are none. executeTask requests a page
 * with user id, page, size and firstProductId. A state-1 reply either replaces mProducts, which
 * leads to handler message 1001 and a full refresh, or appends to it when the fragment is in
 * load-more mode, which leads to message 1002. The fragment's load-more callback asks for the next
 * page only while the last reply returned items. onStop writes the paging state and products as
 * JSON to a file; when SharedUtils reports a crash and that file exists, initData restores from it
 * instead of fetching, and onDestroy deletes the file.
 */
package com.garlania.huoxing.controller.activity;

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
import com.garlania.huoxing.controller.fragment.UserProductsFragment;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.creash.MyWantActivityData;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SaveCrashData;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyWantActivity extends FragmentActivity {


    /**
     * Name of the app-private file written in onStop, read by startReserveCrashData and deleted in
     * onDestroy.
     */
    String mCrashDataFile = "crash_my_want_activity_data.txt";
    MyWantActivityData mMyWantActivityData;

    private EmptyFragment mEmptyFragment = new EmptyFragment();
    private ImageView ivSettingBtn;
    private ImageView ivBackBtn;
    private LinearLayout llEmptyLoading;
    private RefreshLayout smartRefreshLayout;

    FragmentManager mFragmentManager ;
    private UserProductsFragment mProductsView;
    private List<Product> mProducts = new ArrayList<>();
    /**
     * Zero-based page index: each load-more raises it, and smartRefresh resets it to 0.
     */
    private int mReqProductsPage = 0;
    private int mReqProductsSize = 10;
    /**
     * Sent as "firstProductId". It is "-1" after a refresh, and after each response it holds the
     * id of the first product in mProducts.
     */
    private String mFirstProductId = "-1";
    /**
     * Number of items in the last state-1 reply, or 0 after a state-0 reply. Any positive value
     * allows another page: a reply of 3 items still lets the next page be requested, while an
     * empty reply stops paging.
     */
    private int mRealProductBackCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_want);
        StatusBarUtil.setStatusBar(MyWantActivity.this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivSettingBtn = findViewById(R.id.iv_setting_btn);
        llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BezierRadarHeader bezierRadarHeader = new BezierRadarHeader(MyWantActivity.this);
        bezierRadarHeader.setAccentColorId(R.color.my_red_alpha).setPrimaryColorId(R.color.my_white);
        smartRefreshLayout.setRefreshHeader(bezierRadarHeader);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smartRefresh();
            }
        });


    }

    private void initData() {
        mProductsView = new UserProductsFragment(false);

        mFragmentManager = getSupportFragmentManager();
        // The products fragment goes in first; refreshData later swaps it with EmptyFragment
        // whenever results are empty.
        mFragmentManager.beginTransaction().replace(R.id.fl_main_content, mProductsView).commit();
        mProductsView.setOnProductsViewScrollListener(new UserProductsFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                // When the previous reply held nothing, the fragment's load-more flag is cleared
                // and no request is made.
                if(mRealProductBackCount > 0) {
                    mReqProductsPage++;
                    executeTask();
                }else {
                    mProductsView.setIsLoadMore(false);
                }
            }
        });

        // Crash-restore path: the loading view is hidden and no network request is made; state
        // comes from the saved file instead.
        if(SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication()) && MyUtils.existFile(mCrashDataFile)) {
            llEmptyLoading.setVisibility(View.GONE);
            startReserveCrashData(mCrashDataFile);
        }else {
            executeTask();
        }
    }


    private void refreshData() {
        // Empty results replace the content with EmptyFragment, committed even if state has
        // already been saved.
        if(mProducts == null || mProducts.size() == 0) {
            mFragmentManager = getSupportFragmentManager();
            mFragmentManager.beginTransaction().replace(R.id.fl_main_content,mEmptyFragment).commitAllowingStateLoss();
        }else {
            // When EmptyFragment is showing, the products fragment is put back with commitNow, so
            // it is attached before refresh is called on it in the next step.
            if(mEmptyFragment.isAdded()) {
                mFragmentManager = getSupportFragmentManager();
                mFragmentManager.beginTransaction().replace(R.id.fl_main_content, mProductsView).commitNowAllowingStateLoss();
            }
            mProductsView.refresh(mProducts);
        }
    }

    private void refreshMoreData() {
        // Receives the whole accumulated list, not just the newly appended page.
        mProductsView.refreshMore(mProducts);
    }

    /**
     * Resets paging to page 0 with firstProductId "-1" and refetches. The spinner is also stopped
     * after 1000 ms, even if no reply has arrived by then.
     */
    public void smartRefresh() {
        mReqProductsPage = 0;
        mFirstProductId = "-1";
        executeTask();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        }, 1000);
    }


    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both messages hide the first-load indicator; 1001 re-renders the whole list, and
            // 1002 renders an appended page.
            llEmptyLoading.setVisibility(View.GONE);
            switch (msg.what) {
                case 1001:
                    if(smartRefreshLayout.isRefreshing()) {
                        smartRefreshLayout.finishRefresh();
                    }
                    refreshData();
                    break;
                case 1002:
                    refreshMoreData();
                    break;
            }
            return true;
        }
    });


    private void executeTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String myUserId = MyUtils.MyUserId;
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    // All four query values are URL-encoded; page and firstProductId are read when
                    // the task runs, not when it was queued.
                    url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/my_want?myUserId=" + URLEncoder.encode(myUserId, "UTF-8")
                            + "&page=" + URLEncoder.encode(String.valueOf(mReqProductsPage), "UTF-8")
                            + "&firstProductId=" + URLEncoder.encode(mFirstProductId, "UTF-8")
                            + "&size=" + URLEncoder.encode(String.valueOf(mReqProductsSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("My_Want_Url",url);
                client
                        .newCall(new Request.Builder()
                                .url(url)
                                .addHeader("Content-type", "application/json; charset=utf-8")
                                .build())
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e("TAG", "My_Want_Url onFailure: ");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        llEmptyLoading.setVisibility(View.GONE);
                                        Toast.makeText(MyWantActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String json = response.body().string();
                                ResponseObject<List<Product>> responseObject = new Gson().fromJson(json, new TypeToken<ResponseObject<List<Product>>>(){}.getType());
                                // State 0 ends paging and re-renders the current list, which shows
                                // EmptyFragment if that list is empty.
                                if(responseObject.getState() == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });
                                    mRealProductBackCount = 0;
                                    mProductsView.setIsLoadMore(false);
                                    handler.sendEmptyMessage(1001);
                                }else if(responseObject.getState() == 1) {
                                    mRealProductBackCount = responseObject.getDatas().size();
                                    // The fragment's load-more flag picks the mode: false replaces
                                    // the list with this reply (first load or refresh), and true
                                    // appends to it and clears the flag.
                                    if(!mProductsView.isLoadMore()) {
                                        mProducts = responseObject.getDatas();
                                        handler.sendEmptyMessage(1001);
                                    }else {
                                        mProducts.addAll(responseObject.getDatas());
                                        mProductsView.setIsLoadMore(false);
                                        handler.sendEmptyMessage(1002);
                                    }
                                }
                                // Runs after either state, so the next request carries the id of
                                // the current first product.
                                if(mProducts.size() > 0) {
                                    mFirstProductId = mProducts.get(0).getProductId();
                                }
                            }
                        });
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop", "MyWantActivity");
        // A snapshot of paging state, products and the fragment's own data (through saveData) is
        // written as JSON each time the activity stops.
        mMyWantActivityData = new MyWantActivityData();
        mMyWantActivityData.setLoadMore(mProductsView.isLoadMore());
        mMyWantActivityData.setPage(mReqProductsPage);
        mMyWantActivityData.setProducts(mProducts);
        mMyWantActivityData.setSize(mReqProductsSize);
        mMyWantActivityData.setFirstProductId(mFirstProductId);
        mMyWantActivityData.setRealProductsBackCount(mRealProductBackCount);

        if(mProductsView != null) {
            mProductsView.saveData(mMyWantActivityData);
        }

        Gson gson = new GsonBuilder().create();
        String myWantData = gson.toJson(mMyWantActivityData);

        SaveCrashData.saveData(mCrashDataFile, myWantData);
    }



    /**
     * Reads the saved JSON line by line and joins the lines without separators. It then restores
     * the list, page, size, load-more flag, firstProductId and back count, and passes the snapshot
     * to the fragment's reserveData. On an IOException the fields keep their defaults, and the
     * readers are closed in finally.
     */
    private void startReserveCrashData(String crashDataFile) {
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        String line;
        try {
            inputStream = DemoApplication.getGlobalApplication().openFileInput(crashDataFile);
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            reader = new BufferedReader(inputStreamReader);
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String json = sb.toString();
            // Gson's default toJson output from onStop is written on a single line, so joining the
            // lines without separators keeps it intact.
            MyWantActivityData myWantActivityData = new Gson().fromJson(json, new TypeToken<MyWantActivityData>() {}.getType());
            mProducts = myWantActivityData.getProducts();
            mReqProductsPage = myWantActivityData.getPage();
            mReqProductsSize = myWantActivityData.getSize();
            mProductsView.setIsLoadMore(myWantActivityData.isLoadMore());
            mFirstProductId = myWantActivityData.getFirstProductId();
            mRealProductBackCount = myWantActivityData.getRealProductsBackCount();
            if (mProductsView != null) {
                mProductsView.reserveData(myWantActivityData);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the file means a later launch restores state only if this activity never
        // reached onDestroy.
        DemoApplication.getGlobalApplication().deleteFile(mCrashDataFile);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally empty: no instance state is saved
    }
}
