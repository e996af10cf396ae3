/*
 * Shows the current user's own published products and articles in two ViewPager2 tabs, each filled
 * by paged HTTP requests run on a shared thread pool. Each response callback updates the shared
 * lists and counters off the UI thread, then posts a message code to the main-thread handler,
 * which either swaps a tab between its list fragment and an empty placeholder or appends more
 * rows. Pull-to-refresh resets the paging cursors and repeats both requests. On stop, the paging
 * state, lists and selected tab are written as JSON to an app-private file. On create, if a stored
 * flag is set and that file exists, the state is read back instead of fetched, and the file is
 * deleted on destroy.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.fragment.EmptyFragment;
import com.garlania.huoxing.controller.fragment.UserArticlesFragment;
import com.garlania.huoxing.controller.fragment.UserProductsFragment;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.creash.MyPublishActivityData;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SaveCrashData;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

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
import okhttp3.Response;

public class MyPublishActivity extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener  {
    /**
     * Snapshot built fresh in every onStop and serialized to mCrashDataFile.
     */
    MyPublishActivityData mMyPublishActivityData;
    /**
     * App-private file name used for writing in onStop, for reading via openFileInput in
     * startReserveCrashData, and for deletion in onDestroy.
     */
    String mCrashDataFile = "crash_my_publish_activity_data.txt";

    private ViewPager2 viewPager2;
    private ImageView ivBackBtn, ivSettingBtn;
    private TabLayout tlLabels;

    private SwipeRefreshLayout swipeRefreshLayout;

    private UserProductsFragment mProductsView; //我的发布-产品视图
    private UserArticlesFragment mArticlesView; //我的发布-帖子视图
    private LinearLayout llEmptyLoading;

    /**
     * Placeholders swapped into pager position 0 or 1 when the matching list is empty. They are
     * kept as fields so the same instance is reused and the instanceof checks in the refresh
     * methods stay stable.
     */
    private EmptyFragment mProductsEmptyFragment = new EmptyFragment();
    private EmptyFragment mArticlesEmptyFragment = new EmptyFragment();


    /**
     * The backing list is shared by reference with the adapter. The refresh methods replace
     * entries in it and then re-set the adapter.
     */
    ViewPagerAdapter mPagerAdapter;
    List<Fragment> mViewPagerList;
    /**
     * Tab titles indexed by pager position: 0 for products and 1 for articles, matching the order
     * in which initData adds the fragments.
     */
    final String[] labels = new String[]{
            "宝贝","帖子"
    };

    /**
     * Zero-based page cursor sent as the page query parameter. The load-more listener increments
     * it and onRefresh resets it to 0. The size is items per request: 10 for products and 5 for
     * articles.
     */
    private int mReqProductsPage = 0;
    private int mReqProductsSize = 10;

    private int mReqArticlesPage = 0;
    private int mReqArticlesSize = 5;

    private List<Product> mProducts = new ArrayList<>();
    private List<Article> mArticles = new ArrayList<>();

    /**
     * Id of the first item in the current list, sent as firstArticleId or firstProductId. "-1" is
     * the initial value and is restored by onRefresh. It is updated after each response from
     * element 0 of the list.
     */
    private String mFirstArticleId = "-1";
    private String mFirstProductId = "-1";

    /**
     * Item count from the last state-1 response, set to 0 on state 0. Load-more proceeds only
     * while it is above zero. For example, a product page that returns 0 items sets it to 0, and
     * the next end-of-scroll only clears the fragment's load-more flag.
     */
    private int mRealProductBackCount, mRealArticleBackCount;

    /**
     * Sent as both otherUserId and myUserId, so both requests ask for this user's own content. It
     * is overwritten when state is restored from the file.
     */
    String mMyUserId = MyUtils.MyUserId;

    /**
     * Created on the main thread, so its callback runs there and may touch views. Codes: 1001 is a
     * full product refresh, 1002 a full article refresh, and 1003 appends products.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1001:
                    // The loading overlay is hidden on a product result. Message 1002 leaves it
                    // alone.
                    llEmptyLoading.setVisibility(View.GONE);
                    // 更新数据
                    refreshProductsData();
                    break;

                case 1002:
                    // 更新数据
                    refreshArticlesData();
                    break;

                case 1003:
                    refreshMoreProductsData();
                    break;

                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);

        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        // initListener and initData both use the views looked up in initView, so that call must
        // come first.
        initView();
        initListener();
        initData();
    }


    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivSettingBtn = findViewById(R.id.iv_setting_btn);
        tlLabels = findViewById(R.id.tl_table);
        viewPager2 = findViewById(R.id.vp_main_content);
        llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);

    }


    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPublishActivity.this.finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);

    }


    private void initData() {
        //初始化viewpager上的视图集合
        mViewPagerList = new ArrayList<>();
        // Both list fragments are created once and kept in fields. The empty fragments only
        // replace them in the list while a list has no data.
        mProductsView = new UserProductsFragment(true);
        mViewPagerList.add(mProductsView);

        mArticlesView = new UserArticlesFragment(false);
        mViewPagerList.add(mArticlesView);

        // The adapter holds this same list object, so later set() calls on mViewPagerList are what
        // the adapter sees.
        mPagerAdapter = new ViewPagerAdapter(MyPublishActivity.this, mViewPagerList);
        viewPager2.setAdapter(mPagerAdapter);

        // attach() comes after setAdapter because the mediator reads the pager's adapter when
        // attaching.
        new TabLayoutMediator(tlLabels, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(labels[position]);
            }
        }).attach();

        //设置自定义视图（viewpager有两个视图）的滚动事件回调（回调实现供自定义视图内部调用 - 接口回调）
        mProductsView.setOnProductsViewScrollListener(new UserProductsFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                if (mRealProductBackCount > 0) {
                    mReqProductsPage++;
                    executeMyPublishProducts();
                } else {
                    mProductsView.setIsLoadMore(false);
                }
            }
        });
        // Same rule as products, driven by the article count and cursor.
        mArticlesView.setOnArticlesViewScrollListener(new UserArticlesFragment.OnArticlesViewScrollListener() {
            @Override
            public void onLoadMoreArticles() {
                if (mRealArticleBackCount > 0) {
                    mReqArticlesPage++;
                    executeMyPublishArticles();
                } else {
                    mArticlesView.setIsLoadMore(false);
                }
            }
        });

        // Restore path: when the shared flag is set and the snapshot file exists, state comes from
        // the file and no request is sent. Otherwise both lists are fetched starting from the
        // initial cursors.
        if (SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication()) && MyUtils.existFile(mCrashDataFile)) {
            llEmptyLoading.setVisibility(View.GONE);
            startReserveCrashData(mCrashDataFile);
        } else {
            executeMyPublishProducts();  //执行产品数据请求
            executeMyPublishArticles();  //执行帖子数据请求
        }

    }


    // 更新产品视图数据
    private void refreshProductsData() {
        // With no products, position 0 becomes the empty placeholder. Re-setting the adapter makes
        // ViewPager2 rebuild its pages with the new item ids. The instanceof guard skips that
        // rebuild when the placeholder is already shown.
        if (mProducts == null || mProducts.size() == 0) {
            if (!(mViewPagerList.get(0) instanceof EmptyFragment)) {
                mViewPagerList.set(0, mProductsEmptyFragment);
                viewPager2.setAdapter(mPagerAdapter);
            }
            return;
        }

        // Once data exists, the real list fragment is swapped back in before being handed the full
        // list.
        if (mViewPagerList.get(0) instanceof EmptyFragment) {
            mViewPagerList.set(0, mProductsView);
            viewPager2.setAdapter(mPagerAdapter);
        }
        mProductsView.refresh(mProducts);
    }

    //更新更多产品数据视图
    private void refreshMoreProductsData() {
        // Passes the whole accumulated list, which already contains the newly appended page.
        mProductsView.refreshMore(mProducts);
    }

    // 更新帖子视图数据
    private void refreshArticlesData() {
        if (mArticles == null || mArticles.size() == 0) {   //若帖子数据为空则显示空数据页面
            if (!(mViewPagerList.get(1) instanceof EmptyFragment)) {
                mViewPagerList.set(1, mArticlesEmptyFragment);
                viewPager2.setAdapter(mPagerAdapter);
            }

            return;
        }

        // Same swap as the product path, applied at position 1.
        if (mViewPagerList.get(1) instanceof EmptyFragment) {
                mViewPagerList.set(1, mArticlesView);
            viewPager2.setAdapter(mPagerAdapter);
            }
        mArticlesView.refresh(mArticles);
    }


    @Override
    public void onRefresh() {
        // Both cursors and both first-id anchors return to their initial values, so each request
        // asks for a fresh first page.
        swipeRefreshLayout.setRefreshing(true);
        // 重置参数
        mReqProductsPage = 0;
        mReqArticlesPage = 0;
        mFirstProductId = "-1";
        mFirstArticleId = "-1";
        // 执行数据请求
        executeMyPublishArticles();
        executeMyPublishProducts();

        // Fallback that clears the spinner after one second. The product response also clears it;
        // the article response does not touch it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }




    /***************************  执行请求我的产品数据  **************************/
    private void executeMyPublishProducts() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The URL is built on a pool thread. enqueue then delivers the callback on
                // OkHttp's own thread, so view updates go through the handler or runOnUiThread.
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    // Every query value is URL-encoded, and page and size are converted from int
                    // to String first. For example, page 2 with size 10 and no anchor gives
                    // ...&page=2&firstProductId=-1&size=10.
                    url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/user_products" +
                            "?otherUserId="+ URLEncoder.encode(mMyUserId, "UTF-8")
                            +"&myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8")
                            +"&page=" + URLEncoder.encode(String.valueOf(mReqProductsPage),"UTF-8")
                            +"&firstProductId=" + URLEncoder.encode(mFirstProductId,"UTF-8")
                            +"&size=" + URLEncoder.encode(String.valueOf(mReqProductsSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("User_Products_Url", url);

                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // A failed product call only logs. Lists, counters and the overlay stay as
                        // they were.
                        Log.e("TAG", "User_Products_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // Non-successful responses are closed and ignored, leaving lists and
                        // counters unchanged.
                        if (!response.isSuccessful()) {
                            response.close();
                            return;
                        }
                        String backResponse = response.body().string();
                        // The generic TypeToken makes Gson build datas as a List<Product>. A null
                        // parse result, as Gson returns for an empty body, ends the callback.
                        ResponseObject<List<Product>> productsObject = new Gson().fromJson(backResponse, new TypeToken<ResponseObject<List<Product>>>(){}.getType());
                        if (productsObject == null) {
                            return;
                        }

                        if (productsObject.getState() == 0) {
                            MyPublishActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                            // State 0 stops paging, and message 1001 redraws the current list, or
                            // the placeholder if it is empty.
                            mRealProductBackCount = 0;
                            mProductsView.setIsLoadMore(false);
                            handler.sendEmptyMessage(1001); //更新产品列表数据
                        } else if (productsObject.getState() == 1){    //有返回正确数据
                            // State 1 branches on the load-more flag. When it is off, the list is
                            // replaced and 1001 is sent. When it is on, the page is appended, the
                            // flag is cleared and 1003 is sent. For example, a list of 10 plus a
                            // page of 4 becomes 14, with a count of 4.
                            mRealProductBackCount = productsObject.getDatas().size();  //实际返回产品数量
                            if(!mProductsView.isLoadMore()) {    //判断是否加载更多，若否，则直接设定数据集
                                mProducts = productsObject.getDatas();
                                handler.sendEmptyMessage(1001); //更新产品列表数据
                            } else { //若是则把返回数据加入到dataList中
                                mProducts.addAll(productsObject.getDatas());   //在原来的基础上增加数据
                                mProductsView.setIsLoadMore(false);   //防止持续刷新
                                handler.sendEmptyMessage(1003);   //加载更多：追加数据刷新
                            }
                        }

                        // The anchor is taken from the current head of the list after each parsed
                        // response and sent with the next request.
                        if (mProducts.size() > 0) {
                            mFirstProductId = mProducts.get(0).getProductId();
                        }

                        // Clears a pull-to-refresh spinner on the UI thread once the product
                        // result has been handled.
                        MyPublishActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeRefreshLayout.isRefreshing()) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        });
                    }
                });
            }
        });
    }
    /***************************  <end>执行请求我的产品数据  **************************/


    /***************************  执行请求我的帖子数据  **************************/
    private void executeMyPublishArticles() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/user_articles" +
                            "?otherUserId="+ URLEncoder.encode(mMyUserId, "UTF-8")
                            +"&myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8")
                            +"&page=" + URLEncoder.encode(String.valueOf(mReqArticlesPage),"UTF-8")
                            +"&firstArticleId=" + URLEncoder.encode(mFirstArticleId,"UTF-8")
                            +"&size=" + URLEncoder.encode(String.valueOf(mReqArticlesSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("User_Articles_Url", url);

                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // An article failure hides the loading overlay and shows a short
                        // network-error toast, both on the UI thread.
                        Log.e("TAG", "User_Articles_Url onFailure: ");
                        MyPublishActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llEmptyLoading.setVisibility(View.GONE);
                                Toast.makeText(MyPublishActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // The body is parsed the same way as for products, with datas typed as
                        // List<Article>.
                        String backResponse = response.body().string();
                        ResponseObject<List<Article>> articlesObject = new Gson().fromJson(backResponse, new TypeToken<ResponseObject<List<Article>>>(){}.getType());

                        if (articlesObject.getState() == 0) {
                            MyPublishActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                            mRealArticleBackCount = 0;
                            mArticlesView.setIsLoadMore(false);
                        } else if (articlesObject.getState() == 1){    //有返回正确数据
                            // State 1 replaces or appends according to the fragment's load-more
                            // flag, as on the product path, but both cases share the single 1002
                            // full refresh below.
                            mRealArticleBackCount = articlesObject.getDatas().size();
                            if(!mArticlesView.isLoadMore()) {   //判断是否加载更多，若否，则直接设定数据集
                                mArticles = articlesObject.getDatas();
                            } else { //若是则把返回数据加入到dataList中
                                mArticles.addAll(articlesObject.getDatas());   //在原来的基础上增加数据
                                mArticlesView.setIsLoadMore(false);   //防止持续刷新
                            }
                        }

                        // 刷新
                        handler.sendEmptyMessage(1002);

                        if (mArticles.size() > 0) {
                            mFirstArticleId = mArticles.get(0).getArticleId();
                        }
                    }
                });

            }
        });

    }
    /***************************  <end>执行请求我的帖子数据  **************************/

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop", "MyPublishActivity");

        // Captures the user id, both cursors and sizes, both lists, both load-more flags, both
        // anchors, the selected tab and the last page counts. Each fragment then adds its own
        // data, and the result is written as JSON. This runs on every stop, so the file holds the
        // state from the latest time the activity left the screen.
        mMyPublishActivityData = new MyPublishActivityData();
        mMyPublishActivityData.setMyUserId(mMyUserId);
        mMyPublishActivityData.setReqProductsPage(mReqProductsPage);
        mMyPublishActivityData.setReqProductsSize(mReqProductsSize);

        mMyPublishActivityData.setReqArticlesPage(mReqArticlesPage);
        mMyPublishActivityData.setReqArticlesSize(mReqArticlesSize);

        mMyPublishActivityData.setProducts(mProducts);
        mMyPublishActivityData.setArticles(mArticles);
        mMyPublishActivityData.setLoadMoreProducts(mProductsView.isLoadMore());
        mMyPublishActivityData.setLoadMoreArticles(mArticlesView.isLoadMore());

        mMyPublishActivityData.setFirstArticleId(mFirstArticleId);
        mMyPublishActivityData.setFirstProductId(mFirstProductId);

        mMyPublishActivityData.setCurrViewPageIndex(viewPager2.getCurrentItem());

        mMyPublishActivityData.setRealArticlesBackCount(mRealArticleBackCount);
        mMyPublishActivityData.setRealProductsBackCount(mRealProductBackCount);

        if (mProductsView != null)
            mProductsView.saveData(mMyPublishActivityData);
        if (mArticlesView != null)
            mArticlesView.saveData(mMyPublishActivityData);

        Gson gson = new GsonBuilder().create();
        String jsonStr = gson.toJson(mMyPublishActivityData);

        SaveCrashData.saveData(mCrashDataFile, jsonStr);
    }


    /**
     * Reads the snapshot file line by line into one string; dropping the line breaks is harmless
     * for JSON. It then parses the data into the same type onStop writes and copies each field
     * back. On an IOException the trace is printed and the fields keep their current values. The
     * three streams are closed in finally, in reverse order of opening.
     */
    private void startReserveCrashData(String fileStr) {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            fis = DemoApplication.getGlobalApplication().openFileInput(fileStr);
            isr = new InputStreamReader(fis, "UTF-8");
            reader = new BufferedReader(isr);
            StringBuffer buffer = new StringBuffer();
            String lineStr;
            while ((lineStr = reader.readLine()) != null) {
                buffer.append(lineStr);
            }
            String jsonStr = buffer.toString();

            MyPublishActivityData crashData = new Gson().fromJson(jsonStr, new TypeToken<MyPublishActivityData>(){}.getType());

            mMyUserId = crashData.getMyUserId();

            mReqProductsPage = crashData.getReqProductsPage();
            mReqProductsSize = crashData.getReqProductsSize();

            mReqArticlesPage = crashData.getReqArticlesPage();
            mReqArticlesSize = crashData.getReqArticlesSize();

            mProducts = crashData.getProducts();
            mArticles = crashData.getArticles();
            // The load-more flags go back into the fragments so that the next response knows
            // whether to append or replace.
            mProductsView.setIsLoadMore(crashData.isLoadMoreProducts());
            mArticlesView.setIsLoadMore(crashData.isLoadMoreArticles());

            mFirstArticleId = crashData.getFirstArticleId();
            mFirstProductId = crashData.getFirstProductId();

            mRealArticleBackCount = crashData.getRealArticlesBackCount();
            mRealProductBackCount = crashData.getRealProductsBackCount();

            // Each fragment restores its own part from the same snapshot it filled in onStop.
            if (mProductsView != null)
                mProductsView.reserveData(crashData);
            if (mArticlesView != null)
                mArticlesView.reserveData(crashData);

            // Reselects the tab index saved by onStop.
            viewPager2.setCurrentItem(crashData.getCurrViewPageIndex());

        }
        catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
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
        // Because the snapshot is deleted here, only a run that ends without reaching onDestroy
        // leaves a file for a later onCreate to read.
        super.onDestroy();
        //删除崩溃数据文件
        DemoApplication.getGlobalApplication().deleteFile(mCrashDataFile);
    }


    /**
     * FragmentStateAdapter over the activity's mutable fragment list. Item ids are identity hash
     * codes of the fragment instances, so replacing an entry with a different fragment changes its
     * id. containsItem lets the adapter drop state kept for ids that are no longer present.
     */
    private class ViewPagerAdapter extends FragmentStateAdapter {

        List<Fragment> data;

        public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> data) {
            super(fragmentActivity);
            this.data = data;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the instance already held in the list rather than creating a new one, so the
            // same fragment objects are reused across setAdapter calls.
            return data == null ? null : data.get(position);
        }

        @Override
        public int getItemCount() {
            // The count stays at 2 with the list built in initData, because entries are only
            // replaced, never added or removed.
            return data == null ? 0 : data.size();
        }

        @Override
        public long getItemId(int position) {
            return System.identityHashCode(data.get(position));
        }

        @Override
        public boolean containsItem(long itemId) {
            // Linear scan over the entries. An id is kept only while that exact fragment instance
            // is still in the list.
            for (Fragment fragment : data) {
                if (System.identityHashCode(fragment) == itemId) {
                    return true;
                }
            }
            return false;
        }
    }

}
