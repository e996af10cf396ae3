/*
 * Fetches a paged list of products for the user id in MyUtils.MyUserId from a history endpoint and
 * shows it through a UserProductsFragment held in a one-page ViewPager2. When the list is empty,
 * that page is swapped for an EmptyFragment. Pull-to-refresh, scroll-to-load-more and a clear
 * button each start an OkHttp call on the global thread pool. Results return to the main thread
 * through runOnUiThread and a Handler, and update the shared state mPage, mProducts and
 * mRealBackCount. onStop writes that state as JSON to a private file, initData reads it back when
 * the crash flag is set and the file exists, and onDestroy deletes the file.
 */
package com.garlania.huoxing.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.fragment.EmptyFragment;
import com.garlania.huoxing.controller.fragment.UserProductsFragment;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.creash.MyHistoryActivityData;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyHistoryActivity extends FragmentActivity {

    private ImageView ivBackBtn;

    private ImageView ivSettingBtn;
    private ViewPager2 viewPager;

    /**
     * Backing list for the adapter, with exactly one entry; index 0 is either mProductsView or
     * mEmptyFragment.
     */
    List<Fragment> mViewPagerList;

    ViewPagerAdapter mPagerAdapter;

    private LinearLayout llEmptyLoading;

    private RefreshLayout smartRefreshLayout;

    /**
     * Snapshot rebuilt on every onStop and serialized to mCrashDataFile.
     */
    MyHistoryActivityData mMyHistoryActivityData;

    /**
     * Name of a file in the app's private storage, opened with openFileInput and removed with
     * deleteFile.
     */
    String mCrashDataFile = "crash_my_history_activity_data.txt";

    /**
     * Placeholder page put at index 0 whenever the product list is empty.
     */
    private EmptyFragment mEmptyFragment = new EmptyFragment();

    private UserProductsFragment mProductsView;

    /**
     * Replaced by each first-page result and appended to by each load-more result, so it always
     * holds every page fetched since the last refresh.
     */
    private List<Product> mProducts = new ArrayList<>();

    /**
     * Page index sent to the server, starting at 0; smartRefresh resets it and each load-more
     * increments it before fetching.
     */
    private int mPage = 0;
    /**
     * Page size sent with every request, and restored from the saved snapshot.
     */
    private int mSize = 10;
    /**
     * Item count of the last successful response; zero stops further load-more requests.
     */
    private int mRealBackCount;

    private TextView tvClearHistory;

    private LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history);

        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        // Views must be looked up before initListener attaches handlers to them, and initData
        // needs viewPager and the fragments in place.
        initView();

        initListener();

        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivSettingBtn = findViewById(R.id.iv_setting_btn);
        viewPager = findViewById(R.id.vp_main_content);
        llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        tvClearHistory = findViewById(R.id.tv_clear_history_btn);
        llEmpty = findViewById(R.id.ll_empty);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行清除 我的足迹 清除浏览历史数据
                exeClearHistory();
            }
        });

        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this)
                .setAccentColorId(R.color.my_red_alpha)
                .setPrimaryColorId(R.color.my_white));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartRefresh();
            }
        });
    }

    private void initData() {

        mViewPagerList = new ArrayList<>();

        mProductsView = new UserProductsFragment(false);
        mViewPagerList.add(mProductsView);

        mPagerAdapter = new ViewPagerAdapter(this, mViewPagerList);
        viewPager.setAdapter(mPagerAdapter);

        // Called by the fragment when the user scrolls to the end of the list.
        mProductsView.setOnProductsViewScrollListener(new UserProductsFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                // 进行上拉加载更多
                if (mRealBackCount > 0) {
                    // Example: the previous page returned 10 items, so the count is 10 and page 0
                    // becomes page 1 before the fetch; if a page came back empty, the count is 0
                    // and the else branch clears the fragment's load-more flag instead.
                    mPage++;
                    executeTask();
                } else {
                    mProductsView.setIsLoadMore(false);
                }
            }
        });

        // Restores from the file only if both the app-wide crash flag is set and onStop left a
        // file that onDestroy has not deleted.
        if (SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication())
                && MyUtils.existFile(mCrashDataFile)) {
            // 若果这个页面上次闪退过，读取上次闪退的数据
            llEmptyLoading.setVisibility(View.GONE);
            // The network is not called on this path; the restored page number and list are used
            // as they were saved.
            startReserveCrashData(mCrashDataFile);
        } else {
            // 执行任务，加载数据
            executeTask();
        }

    }

    /**
     * Chooses which fragment sits at index 0 from the contents of mProducts, then pushes the list
     * into mProductsView.
     */
    private void refreshData() {
        // 添加数据刷新机制
        if (mProducts == null || mProducts.size() == 0) {
            // 若果数据为空，显示空页面
            if (!(mViewPagerList.get(0) instanceof EmptyFragment)) {
                // The adapter holds the same list object, so this set is what it will return from
                // createFragment.
                mViewPagerList.set(0, mEmptyFragment);
                // Setting the adapter again makes ViewPager2 recreate the page, because
                // FragmentStateAdapter keeps the fragment it built earlier for that position.
                viewPager.setAdapter(mPagerAdapter);
            }
            return;
        }

        // 加载成功
        if (mViewPagerList.get(0) instanceof EmptyFragment) {
            mViewPagerList.set(0, mProductsView);
            viewPager.setAdapter(mPagerAdapter);
        }

        // Runs only when the list is non-empty, after mProductsView is back at index 0.
        mProductsView.refresh(mProducts);

    }

    /**
     * Handler(Callback) binds to the looper of the thread creating the activity, the main thread,
     * so handleMessage can touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Any result, first page or extra page, ends the initial loading view.
            llEmptyLoading.setVisibility(View.GONE);
            switch (msg.what) {
                // First-page or refresh result: stops the pull-to-refresh animation and replaces
                // the shown list.
                case 1001:
                    if (smartRefreshLayout.isRefreshing()) {
                        smartRefreshLayout.finishRefresh();
                    }
                    refreshData();
                    break;
                // Load-more result: mProducts already has the new items appended.
                case 1002:
                    refreshMoreData();
                    break;
            }

            return true;
        }
    });

    private void refreshMoreData() {
        mProductsView.refreshMore(mProducts);
    }

    /**
     * 执行 清除浏览历史 任务
     */
    private void exeClearHistory() {
        // Network setup runs on the shared pool, and enqueue then moves the call onto OkHttp's own
        // threads.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String userId = MyUtils.MyUserId;

                OkHttpClient client = new OkHttpClient();

                String content = null;

                try {
                    // The user id is URL-encoded because it is sent as a form-encoded body.
                    content = "myUserId=" + URLEncoder.encode(userId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                RequestBody requestBody = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/clear_history")
                        .post(requestBody)
                        .build();

                Log.e("Clear_History_Url", request.toString());

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Clear_History_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyHistoryActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final boolean ok = response.isSuccessful();
                        // The response is closed on the callback thread, and only the success flag
                        // is carried to the UI thread.
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ok) {
                                    // On success the local list is emptied, so refreshData swaps
                                    // in the empty page without asking the server again.
                                    mProducts.clear();
                                    refreshData();
                                } else {
                                    Toast.makeText(MyHistoryActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Bound to pull-to-refresh; with page 0 and the fragment not loading more, the result replaces
     * the list through message 1001.
     */
    public void smartRefresh() {
        mPage = 0;
        executeTask();
    }

    private void executeTask() {

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // mPage is read when this runnable runs, so the increment done before the call is
                // already visible here.
                String userId = MyUtils.MyUserId;

                String url = null;

                OkHttpClient client = new OkHttpClient();

                try {
                    // Builds a GET query with myUserId, page and size, each URL-encoded.
                    url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/my_history?myUserId="
                            + URLEncoder.encode(userId, "UTF-8")
                            + "&page="
                            + URLEncoder.encode(String.valueOf(mPage), "UTF-8")
                            + "&size="
                            + URLEncoder.encode(String.valueOf(mSize), "UTF-8")
                    ;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("My_History_Url", url);

                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();

                // Both callbacks run on an OkHttp thread, so every view or field update is posted
                // with runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "My_History_Url onFailure: ");
                        // Failure hides the loading view and rolls back page state through
                        // onLoadFailed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llEmptyLoading.setVisibility(View.GONE);
                                onLoadFailed();
                                Toast.makeText(MyHistoryActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String items = response.body().string();
                        ResponseObject<List<Product>> responseObject = new Gson().fromJson(items,
                                new TypeToken<ResponseObject<List<Product>>>() {
                                }.getType());
                        // State 0 means the server reported failure; only states 0 and 1 are acted
                        // on.
                        if (responseObject.getState() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyHistoryActivity.this, "我的历史足迹数据加载失败", Toast.LENGTH_SHORT).show();
                                    onLoadFailed();
                                    // Zeroing the count makes the next load-more request stop
                                    // instead of fetching.
                                    mRealBackCount = 0;
                                    mProductsView.setIsLoadMore(false);
                                }
                            });
                        } else if (responseObject.getState() == 1) {

                            // The list is taken here but assigned on the UI thread, so mProducts
                            // and mRealBackCount change only there.
                            final List<Product> datas = responseObject.getDatas();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRealBackCount = datas.size();

                                    // The fragment's load-more flag decides whether this page
                                    // replaces the list or is appended to it.
                                    if (!(mProductsView.isLoadMore())) {
                                        mProducts = datas;
                                        handler.sendEmptyMessage(1001);
                                    } else {
                                        mProducts.addAll(datas);
                                        // The flag is cleared before message 1002 is handled, so
                                        // the fragment can request the next page.
                                        mProductsView.setIsLoadMore(false);
                                        handler.sendEmptyMessage(1002);
                                    }
                                }
                            });

                        }
                    }
                });

            }
        });

    }

    /**
     * Ends whichever request was in progress.
     */
    private void onLoadFailed() {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (mProductsView.isLoadMore()) {
            // Example: loading page 3 fails, so mPage goes back to 2 and the next scroll to the
            // end asks for page 3 again.
            mPage--;
            mProductsView.setIsLoadMore(false);
        }
    }

    /**
     * Serves fragments straight from the shared list, so a change to mViewPagerList is only picked
     * up when setAdapter is called again.
     */
    private class ViewPagerAdapter extends FragmentStateAdapter {

        List<Fragment> data;

        public ViewPagerAdapter(FragmentActivity fragmentActivity, List<Fragment> data) {
            super(fragmentActivity);
            this.data = data;
        }

        @Override
        public Fragment createFragment(int position) {
            // A null list yields a null fragment here and zero pages from getItemCount.
            return data == null ? null : data.get(position);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop", "MyHistoryActivity");

        // Page, size, load-more flag, last count and the current product list are copied into a
        // new snapshot on each stop.
        mMyHistoryActivityData = new MyHistoryActivityData();
        mMyHistoryActivityData.setLoadMore(mProductsView.isLoadMore());
        mMyHistoryActivityData.setPage(mPage);
        mMyHistoryActivityData.setProducts(mProducts);
        mMyHistoryActivityData.setSize(mSize);
        mMyHistoryActivityData.setRealBackCount(mRealBackCount);

        if (mProductsView != null) {
            // The fragment adds its own state to the same snapshot before it is written.
            mProductsView.saveData(mMyHistoryActivityData);
        }

        Gson gson = new GsonBuilder().create();
        String dataStr = gson.toJson(mMyHistoryActivityData);
        // Each stop overwrites the file with the latest snapshot.
        SaveCrashData.saveData(mCrashDataFile, dataStr);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态，页面数据由 onStop 写入文件恢复
    }

    private void startReserveCrashData(String dataFile) {
        //读取数据
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            // Reads from the app's private files directory by name.
            fis = DemoApplication.getGlobalApplication().openFileInput(dataFile);
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line = null;
            // Lines are joined without separators, which keeps the JSON intact because its line
            // breaks are only whitespace.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            // 恢复页面数据
            String dataStr = sb.toString();
            MyHistoryActivityData myHistoryActivityData = new Gson().fromJson(dataStr,
                    new TypeToken<MyHistoryActivityData>() {
                    }.getType());

            // Restores the fields in the same set that onStop wrote, including the fragment's
            // load-more flag.
            mProducts = myHistoryActivityData.getProducts();
            mPage = myHistoryActivityData.getPage();
            mSize = myHistoryActivityData.getSize();
            mProductsView.setIsLoadMore(myHistoryActivityData.isLoadMore());
            mRealBackCount = myHistoryActivityData.getRealBackCount();

            if (mProductsView != null) {
                // Lets the fragment restore the part of the snapshot it saved through saveData.
                mProductsView.reserveData(myHistoryActivityData);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Readers are closed from the outermost to the innermost, and each close has its own
            // try so that one failure does not skip the rest.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the file on destroy means a later start finds it only if the activity stopped
        // but was never destroyed.
        DemoApplication.getGlobalApplication().deleteFile(mCrashDataFile);
    }
}
