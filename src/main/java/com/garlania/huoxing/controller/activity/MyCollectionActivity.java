/*
 * Shows two paged tabs, collected products and collected articles, for the user id in mMyUserId.
 * Each list is fetched from a server over HTTP and rendered in a child fragment. initData sets up
 * the pager and scroll listeners, then either restores a JSON snapshot from a file or starts both
 * first-page requests. Requests run on the shared thread pool, OkHttp callbacks update the list
 * and paging fields, and a main-thread Handler keyed by message codes pushes results into the
 * fragments. onStop writes the paging state to the snapshot file and onDestroy deletes it, so
 * initData finds a file only when a stopped instance never reached onDestroy.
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
import com.garlania.huoxing.model.bean.creash.MyCollectionActivityData;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SaveCrashData;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as its own pull-to-refresh listener; onRefresh restarts both lists from the first page.
 */
public class MyCollectionActivity extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener{
    private ImageView ivBackBtn;
    private ImageView ivSettingBtn;
    private TabLayout tlLabels;
    private ViewPager2 viewPager2;
    private UserProductsFragment mProductsView;
    private UserArticlesFragment mArticlesView;
    List<Fragment>mViewPagerList;
    ViewPagerAdapter mPagerAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Name of the app-private snapshot file: checked in initData, read by startReserveCrashData,
     * written in onStop and deleted in onDestroy.
     */
    String mCrashDataFile="crash_my_collection_activity_data.txt";
    MyCollectionActivityData mMyCollectionActivityData;
    private LinearLayout llEmptyLoading;

    /**
     * Item counts of the latest state-1 page for each list, set to 0 by a state-0 reply; the
     * scroll listeners ask for another page only while the matching count is above 0.
     */
    private int mRealProductBackCount;
    private int mRealArticleBackCount;
    final String[] labels = {"宝贝", "帖子"};
    /**
     * Placeholder pages swapped into the pager list when a list comes back empty; they are kept as
     * fields so the same instance is reused and instanceof checks can tell which kind of page a
     * slot holds.
     */
    private EmptyFragment mEmptyProductsFragment=new EmptyFragment();
    private EmptyFragment mEmptyArticlesFragment=new EmptyFragment();

    /**
     * Page counters start at 0 and grow by one per load-more; products ask for 10 items per page
     * and articles for 5, and a restored snapshot can overwrite all four values.
     */
    private int mReqProductsPage=0;
    private int mReqProductsSize=10;
    private int mReqArticlesPage=0;
    private int mReqArticlesSize=5;
    private List<Product>mProducts=new ArrayList<>();
    private List<Article>mArticles=new ArrayList<>();

    /**
     * Id of the first item in the current list, sent with every later request; it is -1 until a
     * response holds items and again after pull-to-refresh.
     */
    private String mFirstArticleId="-1";
    private String mFirstProductId="-1";
    String mMyUserId= MyUtils.MyUserId;

    /**
     * Built during field initialisation on the main thread, so this callback runs there and may
     * touch views; the OkHttp callbacks only send message codes to it.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){
                // 1001 is a replacing product load: it hides the loading overlay and may swap the
                // empty placeholder in or out.
                case 1001:
                    llEmptyLoading.setVisibility(View.GONE);
                    refreshProductsData();
                    break;
                // 1002 covers articles for both replace and append, since every parsed article
                // reply ends by sending it.
                case 1002:
                    refreshArticlesData();
                    break;
                // 1003 follows an appended product page and passes the whole grown list on without
                // touching the placeholder.
                case 1003:
                    refreshMoreProductsData();
                    break;




            }
            return true;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        StatusBarUtil.setStatusBar(this, R.color.my_white,StatusBarUtil.MODE_DARK_ICONS);

        // The order matters because the listeners and initData use the views found by initView,
        // and initData may start requests whose callbacks use them too.
        initView();
        initListener();
        initData();


    }


    private void initView(){
        ivBackBtn=findViewById(R.id.iv_back_btn);
        ivSettingBtn=findViewById(R.id.iv_setting_btn);
        tlLabels=findViewById(R.id.tl_table);
        viewPager2=findViewById(R.id.vp_main_content);
        llEmptyLoading=findViewById(R.id.ll_pre_empty_loading);
        swipeRefreshLayout=findViewById(R.id.swipe_refresh);


    }
    private void initListener(){
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    private void initData() {
        // Slot 0 holds products and slot 1 articles; the adapter shares this list, so replacing an
        // entry changes what the pager shows once the adapter is set again.
        mViewPagerList=new ArrayList<>();
        mProductsView=new UserProductsFragment(false);
        mViewPagerList.add(mProductsView);
        mArticlesView=new UserArticlesFragment(true);
        mViewPagerList.add(mArticlesView);
        mPagerAdapter= new ViewPagerAdapter(this,mViewPagerList);
        viewPager2.setAdapter(mPagerAdapter);
        // Tab titles are taken from labels by position, so labels needs one entry per pager slot.
        TabLayoutMediator mediator = new TabLayoutMediator(tlLabels, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(labels[position]);
            }
        });
        mediator.attach();

        mProductsView.setOnProductsViewScrollListener(new UserProductsFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                // Example: page 0 returns 10 products, so the count is 10 and the next scroll asks
                // for page 1. If that page returns 4, they are appended to give 14. A later
                // state-0 reply sets the count to 0, and further scrolls only clear the load-more
                // flag.
                if(mRealProductBackCount>0){
                    mReqProductsPage++;
                    executeMyCollectedProducts();
                }else{
                    mProductsView.setIsLoadMore(false);
                }
            }
        });

        mArticlesView.setOnArticlesViewScrollListener(new UserArticlesFragment.OnArticlesViewScrollListener() {
            @Override
            public void onLoadMoreArticles() {
                // Articles follow the same rule with pages of 5 items.
                if(mRealArticleBackCount>0){
                    mReqArticlesPage++;
                    executeMyCollectedArticles();
                }else {
                    mArticlesView.setIsLoadMore(false);
                }

            }
        });
        // With the crash flag set and a snapshot file present, state is rebuilt from the file and
        // no request is made; otherwise both first pages are fetched at the same time.
        if (SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication())&& MyUtils.existFile(mCrashDataFile)) {
            llEmptyLoading.setVisibility(View.GONE);
            startReserveCrashData(mCrashDataFile);
        }else {
            executeMyCollectedProducts();
            executeMyCollectedArticles();
        }



    }
    /**
     * Fills pager slot 0. A null or empty list shows the placeholder; a non-empty list brings back
     * the products fragment and refreshes it.
     */
    private void refreshProductsData() {
        if(mProducts==null||mProducts.size()==0){
            if(!(mViewPagerList.get(0) instanceof EmptyFragment)){
                mViewPagerList.set(0,mEmptyProductsFragment);
                // Setting the same adapter again is what makes the pager pick up the replaced
                // entry; the guard skips it when the slot already holds the right kind of page.
                viewPager2.setAdapter(mPagerAdapter);
            }

            return;
        }
        if(mViewPagerList.get(0) instanceof EmptyFragment){
            mViewPagerList.set(0,mProductsView);
            viewPager2.setAdapter(mPagerAdapter);
        }
        mProductsView.refresh(mProducts);

    }
    /**
     * Runs only after a load-more append, when mProducts already holds the old items followed by
     * the new page.
     */
    private void refreshMoreProductsData() {

        mProductsView.refreshMore(mProducts);
    }

    /**
     * Article counterpart of refreshProductsData, working on pager slot 1.
     */
    private void refreshArticlesData() {
        if(mArticles==null||mArticles.size()==0){
            if(!(mViewPagerList.get(1) instanceof EmptyFragment)){
                mViewPagerList.set(1,mEmptyArticlesFragment);
                viewPager2.setAdapter(mPagerAdapter);
            }

            return;
        }
        if(mViewPagerList.get(1) instanceof EmptyFragment){
            mViewPagerList.set(1,mArticlesView);
            viewPager2.setAdapter(mPagerAdapter);
        }
        mArticlesView.refresh(mArticles);
    }


    @Override
    public void onRefresh() {
        // Both lists start over: page counters go back to 0 and anchor ids to -1. Each reply then
        // replaces its list, provided the fragments' load-more flags are clear.
        swipeRefreshLayout.setRefreshing(true);
        mReqProductsPage=0;
        mReqArticlesPage=0;
        mFirstProductId="-1";
        mFirstArticleId="-1";
        executeMyCollectedProducts();
        executeMyCollectedArticles();
        // Clears the spinner after 1000 ms as a fallback, because only a parsed product reply
        // clears it; failures and the article path never do.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);

                }
            }
        },1000);
    }



    /**
     * The paging fields are read when the pool task runs, not when this method is called, so any
     * change made before then goes into the URL.
     */
    private void executeMyCollectedProducts() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();

                // The query carries the user id, page, anchor id and page size.
                String myCollectedProductUrl = "http://203.0.113.1:8080/HuoXing_war_exploded/api/my_collected_product?" +
                        "myUserId=" + mMyUserId +
                        "&page=" + mReqProductsPage +
                        "&firstProductId=" + mFirstProductId +
                        "&size=" + mReqProductsSize
                ;
                Log.e("My_Collection_Product", myCollectedProductUrl);


                Request.Builder builder = new Request.Builder()
                        .url(myCollectedProductUrl)
                        .addHeader("Content-type", "application/json; charset=utf-8");
                Request request = builder.build();

                final Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "My_Collection_Product_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llEmptyLoading.setVisibility(View.GONE);
                                Toast.makeText(MyCollectionActivity.this,"网络出了点小差",Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Runs on an OkHttp worker thread; the fields written below are read on
                        // the main thread once the handler message arrives.
                        String responseData = response.body().string();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResponseObject<List<Product>>>() {
                        }.getType();
                        final ResponseObject<List<Product>> responseObject;
                        try {
                            // A parse error or a null result ends the callback with no UI update,
                            // leaving the overlay and spinner as they were.
                            responseObject = gson.fromJson(responseData, type);
                        } catch (JsonParseException e) {
                            Log.e("TAG", "My_Collection_Product_Url parse error");
                            return;
                        }
                        if (responseObject == null) {
                            return;
                        }

                        // State 0 means no data. On page 0 the list is cleared, the count drops to
                        // 0 so load-more stops, and 1001 then shows the placeholder.
                        if (responseObject.getState() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            if(mReqProductsPage==0){
                                mProducts=new ArrayList<>();
                            }
                            mRealProductBackCount=0;
                            mProductsView.setIsLoadMore(false);
                            handler.sendEmptyMessage(1001);


                        } else if (responseObject.getState() == 1) {
                            // State 1 carries a page. The fragment's load-more flag, not the page
                            // number, decides whether the page replaces the list or extends it.
                            mRealProductBackCount=responseObject.getDatas().size();
                            if(!mProductsView.isLoadMore()){
                                mProducts=responseObject.getDatas();
                                handler.sendEmptyMessage(1001);
                            }else {
                                mProducts.addAll(responseObject.getDatas());
                                mProductsView.setIsLoadMore(false);
                                handler.sendEmptyMessage(1003);
                            }


                        }
                        // After each parsed reply, the id of the first item becomes the anchor
                        // sent with the next request.
                        if(mProducts.size()>0){
                            mFirstProductId=mProducts.get(0).getProductId();
                        }
                        // Stops the pull-to-refresh spinner once the product reply has been
                        // handled.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(swipeRefreshLayout.isRefreshing()){
                                    swipeRefreshLayout.setRefreshing(false);

                                }
                            }
                        });

                    }
                });
            }
        });
    }

    private void executeMyCollectedArticles() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String myCollectedArticleUrl = "http://203.0.113.1:8080/HuoXing_war_exploded/api/my_collected_article?" +
                        "myUserId=" + mMyUserId +
                        "&page=" + mReqArticlesPage +
                        "&firstArticleId=" + mFirstArticleId +
                        "&size=" + mReqArticlesSize;
                Log.e("My_Collection_Article", myCollectedArticleUrl);


                Request.Builder builder = new Request.Builder()
                        .url(myCollectedArticleUrl)
                        .addHeader("Content-type", "application/json; charset=utf-8");
                Request request = builder.build();

                final Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "My_Collection_Article_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llEmptyLoading.setVisibility(View.GONE);
                                Toast.makeText(MyCollectionActivity.this,"网络出了点小差",Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseData = response.body().string();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResponseObject<List<Article>>>() {
                        }.getType();
                        final ResponseObject<List<Article>> responseObject;
                        try {
                            responseObject = gson.fromJson(responseData, type);
                        } catch (JsonParseException e) {
                            Log.e("TAG", "My_Collection_Article_Url parse error");
                            return;
                        }
                        if (responseObject == null) {
                            return;
                        }

                        if (responseObject.getState() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            if(mReqArticlesPage==0){
                                mArticles=new ArrayList<>();
                            }
                            mRealArticleBackCount=0;
                            mArticlesView.setIsLoadMore(false);


                        } else if (responseObject.getState() == 1) {
                            mRealArticleBackCount=responseObject.getDatas().size();
                            if(!mArticlesView.isLoadMore()){
                                mArticles=responseObject.getDatas();
                            }else {
                                mArticles.addAll(responseObject.getDatas());
                                mArticlesView.setIsLoadMore(false);
                            }

                        }
                        // Sent for every parsed article reply, so refreshArticlesData chooses
                        // between placeholder and list; appended pages also get a full refresh.
                        handler.sendEmptyMessage(1002);
                        if(mArticles.size()>0){
                            mFirstArticleId=mArticles.get(0).getArticleId();
                        }

                    }
                });
            }
        });
    }
    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop", "MyCollectionActivity");

        // Captures the paging fields, both lists, the load-more flags and the current tab each
        // time the activity stops.
        mMyCollectionActivityData=new MyCollectionActivityData();
        mMyCollectionActivityData.setMyUserId(mMyUserId);
        mMyCollectionActivityData.setReqProductsPage(mReqProductsPage);
        mMyCollectionActivityData.setReqProductsSize(mReqProductsSize);
        mMyCollectionActivityData.setReqArticlesPage(mReqArticlesPage);
        mMyCollectionActivityData.setReqArticlesSize(mReqArticlesSize);
        mMyCollectionActivityData.setProducts(mProducts);
        mMyCollectionActivityData.setArticles(mArticles);
        mMyCollectionActivityData.setLoadMoreProducts(mProductsView.isLoadMore());
        mMyCollectionActivityData.setLoadMoreArticles(mArticlesView.isLoadMore());
        mMyCollectionActivityData.setFirstArticleId(mFirstArticleId);
        mMyCollectionActivityData.setFirstProductId(mFirstProductId);
        mMyCollectionActivityData.setCurrViewPageIndex(viewPager2.getCurrentItem());
        mMyCollectionActivityData.setRealArticlesBackCount(mRealArticleBackCount);
        mMyCollectionActivityData.setRealProductsBackCount(mRealProductBackCount);
        if (mProductsView != null) {
            // The fragments add their own state to the same snapshot object before it is
            // serialised.
            mProductsView.saveData(mMyCollectionActivityData);

        }
        if (mArticlesView != null) {
            mArticlesView.saveData(mMyCollectionActivityData);

        }
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(mMyCollectionActivityData);
        // The snapshot is written as a single JSON string, which startReserveCrashData later reads
        // back.
        SaveCrashData.saveData(mCrashDataFile, json);

    }

    /**
     * The empty body puts nothing into the bundle; state survives only through the snapshot file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Reads the snapshot file line by line into one string, parses it with Gson and copies each
     * field back. Lines are joined without separators, which JSON tolerates.
     */
    private void startReserveCrashData(String crashDataFile) {

        FileInputStream fis = null;
        InputStreamReader isr = null;

        BufferedReader br = null;
        String line = null;
        StringBuffer sb = null;
        try {
            fis = DemoApplication.getGlobalApplication().openFileInput(crashDataFile);
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);
            sb = new StringBuffer();
            while ((line = br.readLine()) != null) {//按行读，读到没时，当前line引用会指向null
                sb.append(line);
            }
            String str = sb.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<MyCollectionActivityData>() {
            }.getType();

            MyCollectionActivityData myCollectionActivityData = gson.fromJson(str, type);
            mMyUserId=myCollectionActivityData.getMyUserId();
            mReqProductsPage=myCollectionActivityData.getReqProductsPage();
            mReqProductsSize=myCollectionActivityData.getReqProductsSize();
            mReqArticlesPage=myCollectionActivityData.getReqArticlesPage();
            mReqArticlesSize=myCollectionActivityData.getReqArticlesSize();
            mProducts=myCollectionActivityData.getProducts();
            mArticles=myCollectionActivityData.getArticles();
            // The load-more flags go straight onto the fragments, so the next reply appends or
            // replaces just as it would have before the stop.
            mProductsView.setIsLoadMore(myCollectionActivityData.isLoadMoreProducts());
            mArticlesView.setIsLoadMore(myCollectionActivityData.isLoadMoreArticles());
            mFirstArticleId=myCollectionActivityData.getFirstArticleId();
            mFirstProductId=myCollectionActivityData.getFirstProductId();
            mRealArticleBackCount=myCollectionActivityData.getRealArticlesBackCount();
            mRealProductBackCount=myCollectionActivityData.getRealProductsBackCount();
            // The fragments rebuild their own views from the snapshot; no handler message is sent,
            // so the placeholder swap does not run on restore.
            if (mProductsView != null) {
                mProductsView.reserveData(myCollectionActivityData);

            }
            if (mArticlesView != null) {
                mArticlesView.reserveData(myCollectionActivityData);

            }
            // Returns to the tab that was showing when the snapshot was taken.
            viewPager2.setCurrentItem(myCollectionActivityData.getCurrViewPageIndex());



        } catch (IOException e) {
            // Only read and close failures are caught; fields restored before the failure keep
            // their new values.
            e.printStackTrace();
        } finally {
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
        // Deleting the file here means only an instance stopped without being destroyed leaves a
        // snapshot behind.
        DemoApplication.getGlobalApplication().deleteFile(mCrashDataFile);
    }

    /**
     * Serves fragments from the activity's own list, so the pager shows the same instances the
     * activity refreshes.
     */
    private class ViewPagerAdapter extends FragmentStateAdapter {
        List<Fragment> data;
        public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> data) {
            super(fragmentActivity);
            this.data = data;
        }



        /**
         * Returns the stored instance for a position rather than building a new one.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (data == null) {
                return null;
            }
            return data.get(position);
        }

        @Override
        public int getItemCount() {
            if (data == null) {
                return 0;
            }
            return data.size();
        }

    }



}
