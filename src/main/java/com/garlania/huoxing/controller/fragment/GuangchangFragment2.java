/*
 * Shows two article feeds side by side in a ViewPager2 (followed users at index 0, the square feed
 * at index 1), plus a banner of nearby quanzi and a horizontal strip of recent quanzi. Data first
 * comes from three cache files, read when the view is created and again whenever a local broadcast
 * says a load finished. Pull-to-refresh and load-more then fetch from the server. OkHttp callbacks
 * on background threads overwrite the shared list, page and cursor fields, then post message codes
 * to a handler that does the view work. Each feed slot holds an EmptyFragment until its list first
 * has items, when the real feed fragment is swapped in. saveData and reserveData carry all of this
 * state across view recreation, and reserveData has to be called before onCreateView to take
 * effect.
 */
package com.garlania.huoxing.controller.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.NearbyQuanziActivity;
import com.garlania.huoxing.controller.activity.QuanziSearchActivity;
import com.garlania.huoxing.controller.adapter.GuangchangNearbyQuanziAdapter;
import com.garlania.huoxing.controller.adapter.GuangchangRecentQuanziItemsAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.GuangchangNearbyQuanziBean;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.creash.FragmentQuanziData;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.view.MyNestedScrollView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The constructor takes no arguments and stores no data; data first reaches the fields through
 * reserveData or through the cache reads made in initData.
 */
public class GuangchangFragment2 extends Fragment{
    private MyNestedScrollView nestedScrollView;

    private ImageView ivNearbyQuanziBtn;
    private TextView tvNearbyQuanziBtn;
    private ImageView ivQuanziSearchBtn;
    private TextView tvFollowTag;
    private TextView tvGuangchangTag;
    private TextView tvGuangchangTagUnderline;
    private TextView tvGuangchangFollowerTagUnderline;
    private RelativeLayout rlGuangchangTag;

    private RecyclerView rvRecentQuanzi;
    private LinearLayout llRecentQuanzi;

    private ViewPager2 viewPager;
    private RelativeLayout rlGuangchangNearbyQuanziRecommend;
    private BannerViewPager<GuangchangNearbyQuanziBean> mBeanBannerViewPager;

    private LinearLayout llEmptyQuanzi;
    private RefreshLayout smartRefreshLayout;

    /**
     * Two slots: index 0 is the follower feed and index 1 the square feed. ViewPagerAdapter holds
     * this same list object, so changing a slot changes what createFragment returns.
     */
    private List<Fragment> mViewPagerList;
    private ViewPagerAdapter mPagerAdapter;

    LocalBroadcastManager mLBM;

    /**
     * The snapshot handed to reserveData; it is only read in the restore branch of initData, for
     * the feeds' load-more flags and the follower position.
     */
    FragmentQuanziData mFragmentQuanziData;
    /**
     * Set by reserveData and cleared by initData, so the restore path runs once per reserveData
     * call.
     */
    private boolean mIsReserving = false;
    /**
     * Replaced whole by a fresh page or cache read, or appended to on load-more. Background
     * callbacks write it, and the handler reads it on its own thread.
     */
    private List<Article> mGuangchangArticleList = new ArrayList<>();
    private List<Article> mFollowerArticleList = new ArrayList<>();
    private List<QuanziItem> mNearbyQuanziItems = new ArrayList<>();
    private List<QuanziItem> mRecentQuanziItems = new ArrayList<>();
    BroadcastReceiver mGuangchangArticlesLoadedReceiver;
    BroadcastReceiver mFollowerArticlesLoadedReceiver;
    private UserArticlesFragment mFollowerArticlesView;
    /**
     * Placeholder that keeps slot 0 filled until the follower list has items; it is created with
     * the fragment, so the same instance is reused across view recreations.
     */
    private EmptyFragment followerEmptyFragment = new EmptyFragment("您还没有关注的用户");
    private UserArticlesFragment mGuangchangArticlesView;
    /**
     * Placeholder for slot 1 under the same rule as the follower placeholder.
     */
    private EmptyFragment guangchangEmptyFragment = new EmptyFragment("抱歉，附近还没有用户发布帖子～");
    BroadcastReceiver mNearbyQuanziLoadedReceiver;
    /**
     * Item count of the last follower page or cache. Zero makes the next load-more request stop
     * instead of asking for another page.
     */
    private int mRealFollowerArticlesBackCount = 0;
    private int mReqFollowerArticlesSize = 6;
    /**
     * Zero-based page index. It is raised before a load-more request, lowered again when that
     * request fails, and reset to 0 by smartRefresh.
     */
    private int mReqFollowerArticlesPage = 0;
    private int mRealGuangchangArticlesBackCount = 0;
    private int mReqGuangchangArticlesSize = 6;
    private int mReqGuangchangArticlesPage = 0;
    /**
     * Stays "-1" until the square list has items; after that it holds the id of the list's last
     * article and is sent as firstArticleId on the next request.
     */
    private String mFirstGuangchangArticleId = "-1";
    /**
     * Set to the id of the follower list's first article. saveData does not store it, so after a
     * restore it keeps "-1" until new follower data arrives.
     */
    private String mFirstFollowerArticleId = "-1";

    /**
     * A value of 1 opens on the square tab. reserveData overwrites it with the saved tab, and
     * initData applies it.
     */
    private int mInitCurrentPageIndex = 1;

    /**
     * Scrolls only the visible feed to its top. The null checks cover a call made before initData
     * has created the feed fragments.
     */
    public void goTop(){
        if(viewPager.getCurrentItem() == 0){
            if(mFollowerArticlesView != null)
                mFollowerArticlesView.goTop();
        }else {
            if(mGuangchangArticlesView != null)
                mGuangchangArticlesView.goTop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null root means the layout root's own layout_ attributes are not
        // applied; the caller attaches the returned view.
        View viewGuangchang = inflater.inflate(R.layout.viewpager_quanzi_guangchang_2,null);
        Log.e("createView","GuangchangFragment2");

        // The order matters: initListener and initData use the views found here, and initData
        // creates the feed fragments that both the cache reads and the load-more listeners use.
        initView(viewGuangchang);
        initListener();
        initData();

        return viewGuangchang;
    }

    private void initView(View viewGuangchang) {
        viewPager = viewGuangchang.findViewById(R.id.vp_main_content);
        smartRefreshLayout = viewGuangchang.findViewById(R.id.smart_refresh_quanzi);
        nestedScrollView = viewGuangchang.findViewById(R.id.nsv_scrollview);
        llEmptyQuanzi = viewGuangchang.findViewById(R.id.ll_empty_quanzi);
        mBeanBannerViewPager = viewGuangchang.findViewById(R.id.banner_view);

        //关注 广场 标题
        tvFollowTag = viewGuangchang.findViewById(R.id.tv_guangchang_follow_tag);
        tvGuangchangTag = viewGuangchang.findViewById(R.id.tv_guangchang_main_tag);
        tvGuangchangTagUnderline = viewGuangchang.findViewById(R.id.tv_guangchang_tag_underline);
        tvGuangchangFollowerTagUnderline = viewGuangchang.findViewById(R.id.tv_guangchang_follow_tag_underline);

        rlGuangchangTag = viewGuangchang.findViewById(R.id.rl_guangchang_tag);

        ivNearbyQuanziBtn = viewGuangchang.findViewById(R.id.iv_guangchang_nearby_btn);
        ivQuanziSearchBtn = viewGuangchang.findViewById(R.id.iv_quanzi_search_btn);
        tvNearbyQuanziBtn = viewGuangchang.findViewById(R.id.tv_guangchang_nearby_btn);

        rvRecentQuanzi = viewGuangchang.findViewById(R.id.rv_recent_quanzi);
        llRecentQuanzi = viewGuangchang.findViewById(R.id.ll_recent_quanzi);

        rlGuangchangNearbyQuanziRecommend = viewGuangchang.findViewById(R.id.rl_guangchang_nearby_quanzi_recommend);
    }

    private void initListener() {
        // requireNonNull throws if the fragment is not attached when its view is created.
        mLBM = LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext()));

        // Each receiver re-reads its cache file on the main thread when the matching broadcast
        // arrives. It then posts its own handler message, so the view refreshes even if the file
        // is missing.
        mGuangchangArticlesLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getGuangchangArticlesCacheData();
            }
        };
        mLBM.registerReceiver(mGuangchangArticlesLoadedReceiver, new IntentFilter("guangchang_articles_load_completed"));

        mFollowerArticlesLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getFollowerArticlesCacheData();
            }
        };
        mLBM.registerReceiver(mFollowerArticlesLoadedReceiver, new IntentFilter("GUANGCHANG_FOLLOWER_ARTICLES_LOAD_COMPLETED"));

        mNearbyQuanziLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getGuangchangNearbyQuanziCacheData();
            }
        };
        mLBM.registerReceiver(mNearbyQuanziLoadedReceiver, new IntentFilter("nearby_quanzi_load_completed"));

        initRefreshLayout();

        // Keeps the underline under the selected tab. The adapter has exactly two items, so
        // positions 0 and 1 are the only cases.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    tvGuangchangFollowerTagUnderline.setVisibility(View.VISIBLE);
                    tvGuangchangTagUnderline.setVisibility(View.INVISIBLE);
                }else if(position == 1){
                    tvGuangchangFollowerTagUnderline.setVisibility(View.INVISIBLE);
                    tvGuangchangTagUnderline.setVisibility(View.VISIBLE);
                }
            }
        });
        tvFollowTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tvGuangchangTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        ivQuanziSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),QuanziSearchActivity.class);
                startActivity(intent);
            }
        });

        tvNearbyQuanziBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),NearbyQuanziActivity.class);
                startActivity(intent);
            }
        });

        // This image button asks for login first, while the text button above opens the same
        // screen without any check.
        ivNearbyQuanziBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    Intent intent = new Intent(getContext(),NearbyQuanziActivity.class);
                    startActivity(intent);
                }else{
                    MyUtils.goToFastLoginPage(getContext());
                }
            }
        });

        // Builds the banner with its adapter but no pages; initBannerViewPager supplies the pages
        // later through create(datas).
        mBeanBannerViewPager
                .setLifecycleRegistry(getLifecycle())
                .setAdapter(new GuangchangNearbyQuanziVPAdapter())
                .create();
    }

    /**
     * Splits the nearby list into banner pages of at most three items, up to three pages, and
     * drops anything past the ninth item. For example, 7 items give pages [0,3), [3,6) and [6,7).
     * An empty list still gives one empty page. The pages are subList views of mNearbyQuanziItems.
     */
    private void initBannerViewPager(){
        List<GuangchangNearbyQuanziBean> datas = new ArrayList<>();

        // up to three pages of three nearby quanzi each
        if(mNearbyQuanziItems.size() <= 3){
            datas.add(new GuangchangNearbyQuanziBean(mNearbyQuanziItems));
        }else if(mNearbyQuanziItems.size() <= 6){
            datas.add(new GuangchangNearbyQuanziBean(mNearbyQuanziItems.subList(0,3)));
            datas.add(new GuangchangNearbyQuanziBean(mNearbyQuanziItems.subList(3,mNearbyQuanziItems.size())));
        }else if(mNearbyQuanziItems.size() <= 9){
            datas.add(new GuangchangNearbyQuanziBean(mNearbyQuanziItems.subList(0,3)));
            datas.add(new GuangchangNearbyQuanziBean(mNearbyQuanziItems.subList(3,6)));
            datas.add(new GuangchangNearbyQuanziBean(mNearbyQuanziItems.subList(6,mNearbyQuanziItems.size())));
        }else{
            datas.add(new GuangchangNearbyQuanziBean(mNearbyQuanziItems.subList(0,3)));
            datas.add(new GuangchangNearbyQuanziBean(mNearbyQuanziItems.subList(3,6)));
            datas.add(new GuangchangNearbyQuanziBean(mNearbyQuanziItems.subList(6,9)));
        }

        // The lifecycle is set again before this second create call, this time with the page data.
        mBeanBannerViewPager.setLifecycleRegistry(getLifecycle());
        mBeanBannerViewPager
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorMargin(0,10,0,0)
                .setIndicatorStyle(4)
                .setIndicatorSliderColor(getResources().getColor(R.color.my_gray_3), getResources().getColor(R.color.my_red))
                .setAutoPlay(false)
                .setRevealWidth(0,0)
                .setPageStyle(0)
                .create(datas);
    }

    private void initRefreshLayout() {
        // Accent and primary colours of the pull-down header come from app colour resources.
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setAccentColorId(R.color.my_red_alpha).setPrimaryColorId(R.color.my_white));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smartRefresh();
            }
        });
    }

    /**
     * Both slots start as placeholders. The feed fragments are created here but only enter the
     * pager once their lists have items, unless restored state already holds articles.
     */
    private void initData() {
        mViewPagerList = new ArrayList<>();
        mFollowerArticlesView = new UserArticlesFragment(false);
        mViewPagerList.add(followerEmptyFragment);
        mGuangchangArticlesView = new UserArticlesFragment(true);
        mViewPagerList.add(guangchangEmptyFragment);

        mPagerAdapter = new ViewPagerAdapter(this,mViewPagerList);
        viewPager.setAdapter(mPagerAdapter);
        // The starting tab is applied without animation, so the pager opens on it directly.
        viewPager.setCurrentItem(mInitCurrentPageIndex,false);

        // This runs after layout so the measured heights are non-zero. It sets the pager's height
        // to the scroll view's height minus the tab bar's height, so the pager fills the visible
        // space under the tabs.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.getLayoutParams().height = nestedScrollView.getMeasuredHeight() - rlGuangchangTag.getMeasuredHeight();
                viewPager.requestLayout();
            }
        });

        // Load-more asks for the next page only if the previous page returned items. For example,
        // if the last page returned 4, the page index goes from 0 to 1; if it returned 0, the
        // feed's load-more flag is simply cleared.
        mFollowerArticlesView.setOnArticlesViewScrollListener(new UserArticlesFragment.OnArticlesViewScrollListener() {
            @Override
            public void onLoadMoreArticles() {
                if(mRealFollowerArticlesBackCount > 0){
                    mReqFollowerArticlesPage++;
                    exeReqFollowerArticlesTask();
                }else{
                    mFollowerArticlesView.setIsLoadMore(false);
                }
            }
        });
        mGuangchangArticlesView.setOnArticlesViewScrollListener(new UserArticlesFragment.OnArticlesViewScrollListener() {
            @Override
            public void onLoadMoreArticles() {
                if(mRealGuangchangArticlesBackCount > 0){
                    mReqGuangchangArticlesPage++;
                    exeReqGuangchangArticlesTask();
                }else{
                    mGuangchangArticlesView.setIsLoadMore(false);
                }
            }
        });

        // Restore path: the lists and counters were set by reserveData, and the feeds' own
        // positions come from the snapshot.
        if(mIsReserving){
            mIsReserving = false;
            if(mGuangchangArticleList != null && mGuangchangArticleList.size() > 0){
                mGuangchangArticlesView.reserveData(mFragmentQuanziData);
                mGuangchangArticlesView.setIsLoadMore(mFragmentQuanziData.isLoadMore());
                // No adapter reset is needed here, because the adapter reads this shared list when
                // it creates its pages.
                mViewPagerList.set(1,mGuangchangArticlesView);
            }

            if(mFollowerArticleList != null && mFollowerArticleList.size() > 0){
                mFollowerArticlesView.reserveData(mFragmentQuanziData.getCurrFollowerArticlesPos(),mFragmentQuanziData.getFollowerArticles());
                mFollowerArticlesView.setIsLoadMore(mFragmentQuanziData.isFollowerArticlesLoadMore());
                mViewPagerList.set(0,mFollowerArticlesView);
            }

            // The banner is built even when the list is empty, and the visibility switch below
            // then hides it.
            initBannerViewPager();
            if(mNearbyQuanziItems == null || mNearbyQuanziItems.size() ==0){
                llEmptyQuanzi.setVisibility(View.VISIBLE);
                rlGuangchangNearbyQuanziRecommend.setVisibility(View.GONE);
            }else {
                llEmptyQuanzi.setVisibility(View.GONE);
                rlGuangchangNearbyQuanziRecommend.setVisibility(View.VISIBLE);
            }

            // Posting the scroll lets it run after layout, when the full content height is known.
            nestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    nestedScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }else{
            // Fresh path: each cache read posts its own handler message whether or not its file
            // exists.
            getGuangchangArticlesCacheData();
            getFollowerArticlesCacheData();
            getGuangchangNearbyQuanziCacheData();
        }

        // initRecentQuanzi adds an item decoration, so it must run only once per view;
        // refreshRecentQuanzi can be repeated.
        initRecentQuanzi();
        refreshRecentQuanzi();
    }

    /**
     * Does nothing for an empty list, which leaves the placeholder in place. The first time data
     * arrives, it puts the feed into slot 1 and sets the adapter again so the pager rebuilds its
     * pages. It then reapplies the saved index so the user stays on the same tab. Later calls only
     * refresh the feed.
     */
    private void refreshGuangchangArticlesView(){
        if(mGuangchangArticleList != null && mGuangchangArticleList.size() > 0){
            mGuangchangArticlesView.refresh(mGuangchangArticleList);
            if(mViewPagerList.get(1) instanceof EmptyFragment){
                int currentItem = viewPager.getCurrentItem();
                mViewPagerList.set(1,mGuangchangArticlesView);
                viewPager.setAdapter(mPagerAdapter);
                viewPager.setCurrentItem(currentItem,false);
            }
        }
    }

    /**
     * Same swap rule as the square feed, applied to slot 0.
     */
    private void refreshFollowerArticlesView(){
        if(mFollowerArticleList != null && mFollowerArticleList.size() > 0){
            mFollowerArticlesView.refresh(mFollowerArticleList);
            if(mViewPagerList.get(0) instanceof EmptyFragment){
                int currentItem = viewPager.getCurrentItem();
                mViewPagerList.set(0,mFollowerArticlesView);
                viewPager.setAdapter(mPagerAdapter);
                viewPager.setCurrentItem(currentItem,false);
            }
        }
    }

    /**
     * Restarts both feeds from page 0 with the cursor ids reset to "-1", reloads the nearby list
     * and the recent list, and starts a 4000 ms fallback. The fallback is needed because only a
     * handled square-feed result stops the refresh header, and a failed or unparsable request
     * posts nothing.
     */
    public void smartRefresh(){
        mReqFollowerArticlesPage = 0;
        mFirstFollowerArticleId = "-1";
        exeReqFollowerArticlesTask();


        mReqGuangchangArticlesPage = 0;
        mFirstGuangchangArticleId = "-1";
        exeReqGuangchangArticlesTask();

        exeQuanziItemsTask();
        refreshRecentQuanzi();

        // new Handler() uses the looper of the calling thread, here the one that ran onRefresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(smartRefreshLayout.isRefreshing())
                    smartRefreshLayout.finishRefresh();
            }
        }, 4000);
    }


    /**
     * Network callbacks and cache reads post message codes here so that all view updates run on
     * this handler's thread: 1001 for the square feed, 1002 for the follower feed, 1003 for the
     * nearby banner.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that comes after the page left its screen (a turn of the phone) finds no context.
            if(!isAdded()){
                return true;
            }
            switch (msg.what){
                // Only this case stops the load-more or refresh indicator, so a pull-to-refresh
                // ends when the square result arrives or when the 4000 ms fallback fires.
                case 1001:
                    refreshGuangchangArticlesView();
                    if(smartRefreshLayout.isLoading()){
                        smartRefreshLayout.finishLoadMore();
                    }else if(smartRefreshLayout.isRefreshing()){
                        smartRefreshLayout.finishRefresh();
                    }
                    break;
                case 1002:
                    refreshFollowerArticlesView();
                    break;
                // An empty or null list shows the empty view and hides the banner block. Otherwise
                // the banner pages are rebuilt from the current list.
                case 1003:
                    if(mNearbyQuanziItems == null || mNearbyQuanziItems.size() ==0){
                        llEmptyQuanzi.setVisibility(View.VISIBLE);
                        rlGuangchangNearbyQuanziRecommend.setVisibility(View.GONE);
                    }else {
                        llEmptyQuanzi.setVisibility(View.GONE);
                        rlGuangchangNearbyQuanziRecommend.setVisibility(View.VISIBLE);
                        initBannerViewPager();
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * Lays the recent items out horizontally, with a 30 px gap to the right of each one.
     */
    private void initRecentQuanzi(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false);
        rvRecentQuanzi.setLayoutManager(layoutManager);
        rvRecentQuanzi.addItemDecoration(new SpacesItemDecoration(30));
    }

    /**
     * Reloads the recent list from MyUtils and builds a new adapter each time; a null or empty
     * result hides the whole section.
     */
    private void refreshRecentQuanzi(){
        mRecentQuanziItems = MyUtils.getMyRecentQuanziItems();
        if(mRecentQuanziItems == null || mRecentQuanziItems.size() == 0){
            llRecentQuanzi.setVisibility(View.GONE);
        }else{
            llRecentQuanzi.setVisibility(View.VISIBLE);
            rvRecentQuanzi.setAdapter(new GuangchangRecentQuanziItemsAdapter(mRecentQuanziItems));

        }
    }

    /**
     * The URL is built on the pool thread, so it reads the page and cursor values current when the
     * task runs. An empty user id is sent as "-1". OkHttp runs the callbacks on its own threads,
     * which is why results reach the views only through the handler.
     */
    private void exeReqGuangchangArticlesTask(){
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String mNewGuangchangArticlesUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/" +
                        "new_quanzi_guangchang_articles_2?userId="+(MyUtils.MyUserId.isEmpty() ? "-1" : MyUtils.MyUserId)+
                        "&cityId="+SharedUtils.getCityId(DemoApplication.getGlobalApplication())+
                        "&lat="+SharedUtils.getUserLat(DemoApplication.getGlobalApplication())+
                        "&lng="+SharedUtils.getUserLng(DemoApplication.getGlobalApplication())+
                        "&page="+mReqGuangchangArticlesPage+
                        "&size="+mReqGuangchangArticlesSize+
                        "&firstArticleId="+mFirstGuangchangArticleId;
                Log.e("New_Guangchang_Articles",mNewGuangchangArticlesUrl);
                Request request = new Request.Builder().url(mNewGuangchangArticlesUrl)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG","New_Guangchang_Articles_Data_Url onFailure: " );
                        if(mGuangchangArticlesView.isLoadMore()){
                            mReqGuangchangArticlesPage--;
                            mGuangchangArticlesView.setIsLoadMore(false);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String resStr = response.body().string();
                        ResponseObject<List<Article>> responseObject;
                        // A body Gson cannot parse counts as null, and the method returns without
                        // touching the list or posting a message.
                        try {
                            responseObject = new Gson().fromJson(resStr, new TypeToken< ResponseObject<List<Article>>>(){}.getType());
                        } catch (JsonParseException e) {
                            responseObject = null;
                        }
                        if(responseObject == null){
                            Log.e("TAG","New_Guangchang_Articles_Data_Url invalid response: " + response.code());
                            return;
                        }
                        // State 0 means no data: the count becomes 0 so later load-more stops, and
                        // 1001 is still posted so the indicator ends.
                        if(responseObject.getState() == 0){
                            mRealGuangchangArticlesBackCount = 0;
                            mGuangchangArticlesView.setIsLoadMore(false);
                            handler.sendEmptyMessage(1001);
                        }else if(responseObject.getState() == 1){
                            mRealGuangchangArticlesBackCount = responseObject.getDatas().size();
                            if(!mGuangchangArticlesView.isLoadMore()){
                                mGuangchangArticleList = responseObject.getDatas();
                            }else {
                                mGuangchangArticleList.addAll(responseObject.getDatas());
                                mGuangchangArticlesView.setIsLoadMore(false);
                            }
                            handler.sendEmptyMessage(1001);
                        }
                        // Runs for both states and moves the cursor to the id of the list's last
                        // article. smartRefresh resets the cursor to "-1" before a new first page.
                        if(mGuangchangArticleList != null && mGuangchangArticleList.size() > 0){
                            mFirstGuangchangArticleId = mGuangchangArticleList.get(mGuangchangArticleList.size()-1).getArticleId();
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike the square request, this one sends MyUserId as it is, with no location and no cursor
     * id.
     */
    private void exeReqFollowerArticlesTask(){
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String mFollowerArticlesUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/" +
                        "quanzi_guangchang_follower_articles?userId="+(MyUtils.MyUserId)+
                        "&page="+mReqFollowerArticlesPage+
                        "&size="+mReqFollowerArticlesSize;
                Log.e("Follower_Articles",mFollowerArticlesUrl);
                Request request = new Request.Builder().url(mFollowerArticlesUrl)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG","Guangchang_Follower_Articles_Data_Url onFailure: " );
                        if(mFollowerArticlesView.isLoadMore()){
                            mReqFollowerArticlesPage--;
                            mFollowerArticlesView.setIsLoadMore(false);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String resStr = response.body().string();
                        ResponseObject<List<Article>> responseObject = new Gson().fromJson(resStr, new TypeToken< ResponseObject<List<Article>>>(){}.getType());
                        // Count and list rules match the square feed. 1002 is posted after parsing
                        // for every state, but the refresh indicator is left to the square feed.
                        if(responseObject.getState() == 0){
                            mRealFollowerArticlesBackCount = 0;
                            mFollowerArticlesView.setIsLoadMore(false);
                        }else if(responseObject.getState() == 1){
                            mRealFollowerArticlesBackCount = responseObject.getDatas().size();
                            if(!mFollowerArticlesView.isLoadMore()){
                                mFollowerArticleList = responseObject.getDatas();
                            }else {
                                mFollowerArticleList.addAll(responseObject.getDatas());
                                mFollowerArticlesView.setIsLoadMore(false);
                            }
                            // The follower cursor takes the first article's id, while the square
                            // cursor takes the last.
                            if(mFollowerArticleList.size() > 0){
                                mFirstFollowerArticleId = mFollowerArticleList.get(0).getArticleId();
                            }
                        }
                        handler.sendEmptyMessage(1002);
                    }
                });
            }
        });
    }

    /**
     * Always asks for page 0 with size 9, which is also the largest number of items the banner
     * shows. Any non-zero state replaces the list; state 0 keeps the previous items, and 1003 is
     * posted either way.
     */
    private void exeQuanziItemsTask(){
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String quanziItemUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/" +"new_nearby_quanzi?"
                        +"userId="+(MyUtils.MyUserId.isEmpty() ? "-1" : MyUtils.MyUserId)
                        +"&cityId="+SharedUtils.getCityId(DemoApplication.getGlobalApplication())
                        +"&page=0&size=9&lat="+SharedUtils.getUserLat(DemoApplication.getGlobalApplication())
                        +"&lng="+SharedUtils.getUserLng(DemoApplication.getGlobalApplication());
                Log.e("New_Nearby_Quanzi",quanziItemUrl);
                Request request = new Request.Builder().url(quanziItemUrl)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG","New_Nearby_Quanzi_Data_Url onFailure: " );
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String resStr = response.body().string();
                        ResponseObject<List<QuanziItem>> responseObject = new Gson().fromJson(resStr, new TypeToken< ResponseObject<List<QuanziItem>>>(){}.getType());
                        if(responseObject.getState() != 0){
                            mNearbyQuanziItems = responseObject.getDatas();
                        }
                        handler.sendEmptyMessage(1003);
                    }
                });
            }
        });
    }

    /**
     * Adds space only on the right of every item, including the last one.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.right=space;
        }
    }

    /**
     * Serves fragments straight from the shared slot list. refreshFragment only swaps the list
     * reference and does not notify the pager.
     */
    private class ViewPagerAdapter extends FragmentStateAdapter {
        List<Fragment> data;

        public ViewPagerAdapter(Fragment fragment, List<Fragment> data) {
            super(fragment);
            this.data = data;
        }

        public void refreshFragment(List<Fragment> data) {
            this.data = data;
        }

        @Override
        public Fragment createFragment(int position) {
            // With a null list, getItemCount returns 0, so createFragment is not asked for any
            // position.
            return data == null ? null : data.get(position);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }
    }

    /**
     * Each banner page inflates a layout holding a ListView and fills it with that page's items,
     * three at most.
     */
    private class GuangchangNearbyQuanziVPAdapter extends BaseBannerAdapter<GuangchangNearbyQuanziBean>{

        @Override
        protected void bindData(BaseViewHolder<GuangchangNearbyQuanziBean> holder, GuangchangNearbyQuanziBean data, int position, int pageSize) {
            ListView lvNearbyQuanzi = holder.findViewById(R.id.lv_nearby_quanzi);
            lvNearbyQuanzi.setAdapter(new GuangchangNearbyQuanziAdapter(getContext(),data.getQuanziItemList()));
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_guangchang_nearby_quanzi_vp;
        }
    }

    /**
     * Copies the tab index, both feeds' lists, page indices, sizes, counts, load-more flags and
     * the square cursor into the snapshot, and then lets each feed fragment add its own state. It
     * reads viewPager and the feed fragments, so it needs the view to have been created.
     */
    public void saveData(FragmentQuanziData fragmentQuanziData) {
        fragmentQuanziData.setCurrentGuangchangPage(viewPager.getCurrentItem());
        fragmentQuanziData.setNearbyQuanziList(mNearbyQuanziItems);
        fragmentQuanziData.setArticleList(mGuangchangArticleList);
        fragmentQuanziData.setPage(mReqGuangchangArticlesPage);
        fragmentQuanziData.setSize(mReqGuangchangArticlesSize);
        fragmentQuanziData.setRealBackCount(mRealGuangchangArticlesBackCount);
        fragmentQuanziData.setLoadMore(mGuangchangArticlesView.isLoadMore());
        fragmentQuanziData.setFirstArticleId(mFirstGuangchangArticleId);
        mGuangchangArticlesView.saveData(fragmentQuanziData);

        fragmentQuanziData.setFollowerArticles(mFollowerArticleList);
        fragmentQuanziData.setFollowerArticlesBachCount(mRealFollowerArticlesBackCount);
        fragmentQuanziData.setFollowerArticlesLoadMore(mFollowerArticlesView.isLoadMore());
        fragmentQuanziData.setFollowerArticlesPage(mReqFollowerArticlesPage);
        fragmentQuanziData.setFollowerArticlesSize(mReqFollowerArticlesSize);
        mFollowerArticlesView.saveData(fragmentQuanziData,true);

    }

    /**
     * Only assigns fields and raises mIsReserving; nothing is drawn here. The load-more flags and
     * the follower position are applied later, in initData, from the stored snapshot.
     */
    public void reserveData(FragmentQuanziData fragmentQuanziData) {
        mFragmentQuanziData = fragmentQuanziData;
        mIsReserving = true;
        mNearbyQuanziItems = fragmentQuanziData.getNearbyQuanziList();
        mGuangchangArticleList = fragmentQuanziData.getArticleList();
        mReqGuangchangArticlesPage = fragmentQuanziData.getPage();
        mReqGuangchangArticlesSize = fragmentQuanziData.getSize();
        mRealGuangchangArticlesBackCount = fragmentQuanziData.getRealBackCount();
        mFirstGuangchangArticleId = fragmentQuanziData.getFirstArticleId();

        mFollowerArticleList = fragmentQuanziData.getFollowerArticles();
        mReqFollowerArticlesPage = fragmentQuanziData.getFollowerArticlesPage();
        mReqFollowerArticlesSize = fragmentQuanziData.getFollowerArticlesSize();
        mRealFollowerArticlesBackCount = fragmentQuanziData.getFollowerArticlesBachCount();
        mInitCurrentPageIndex = fragmentQuanziData.getCurrentGuangchangPage();
    }

    /**
     * Reads the whole file with the lines joined and no separators in between, then parses it as a
     * square-feed response. The count comes from the response's count field, not from the list
     * size. A missing file raises an IOException, which is caught here. Returns true only for a
     * non-zero state.
     */
    private boolean getGuangchangArticlesCacheData(){
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        boolean isOk = false;
        try {
            inputStream = DemoApplication.getGlobalApplication().openFileInput("tmp_guangchang_articles.txt");
            inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = bufferedReader.readLine()) != null){
                sb.append(line);
            }
            String content = sb.toString();
            ResponseObject<List<Article>> responseObject = new Gson().fromJson(content, new TypeToken< ResponseObject<List<Article>>>(){}.getType());
            if(responseObject.getState() == 0){
                mRealGuangchangArticlesBackCount = 0;
                mGuangchangArticlesView.setIsLoadMore(false);
            }else{
                // Integer.parseInt needs the count field to be a decimal integer string.
                mRealGuangchangArticlesBackCount = Integer.parseInt(responseObject.getCount());
                mGuangchangArticleList = responseObject.getDatas();
                isOk = true;
                Log.e("GuangchangArticlesCache","获取帖子缓存数据，刷新");
            }
            // Moves the square cursor to the last cached article, as the network path does.
            if(mGuangchangArticleList != null && mGuangchangArticleList.size() > 0){
                mFirstGuangchangArticleId = mGuangchangArticleList.get(mGuangchangArticleList.size()-1).getArticleId();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(bufferedReader != null)
                    bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if(inputStreamReader != null)
                    inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if(inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Posted from finally, so the view updates with whatever list is held, even if reading
            // failed.
            handler.sendEmptyMessage(1001);
        }
        return isOk;
    }

    /**
     * Same steps as the square cache, but the follower cursor takes the first article's id.
     */
    private boolean getFollowerArticlesCacheData(){
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        boolean isOk = false;
        try {
            inputStream = DemoApplication.getGlobalApplication().openFileInput("tmp_guangchang_follower_articles.txt");
            inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = bufferedReader.readLine()) != null){
                sb.append(line);
            }
            String content = sb.toString();
            ResponseObject<List<Article>> responseObject = new Gson().fromJson(content, new TypeToken< ResponseObject<List<Article>>>(){}.getType());
            if(responseObject.getState() == 0){
                mRealFollowerArticlesBackCount = 0;
                mFollowerArticlesView.setIsLoadMore(false);
            }else{
                mRealFollowerArticlesBackCount = Integer.parseInt(responseObject.getCount());
                mFollowerArticleList = responseObject.getDatas();
                if(mFollowerArticleList.size() > 0){
                    mFirstFollowerArticleId = mFollowerArticleList.get(0).getArticleId();
                }
                isOk = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(bufferedReader != null)
                    bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if(inputStreamReader != null)
                    inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if(inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Posted from finally, whatever the outcome of the read.
            handler.sendEmptyMessage(1002);
        }
        return isOk;
    }

    /**
     * Any non-zero state replaces the nearby list; state 0 keeps the current one, and 1003 is
     * posted in every case.
     */
    private boolean getGuangchangNearbyQuanziCacheData() {
        BufferedReader bufferedReader = null;
        boolean isOk = false;
        InputStreamReader inputStreamReader = null;
        FileInputStream inputStream = null;
        try {
            inputStream = DemoApplication.getGlobalApplication().openFileInput("tmp_nearby_quanzi.txt");

            inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = bufferedReader.readLine()) != null){
                sb.append(line);
            }
            String content = sb.toString();

            ResponseObject<List<QuanziItem>> responseObject = new Gson().fromJson(content, new TypeToken< ResponseObject<List<QuanziItem>>>(){}.getType());
            if(responseObject.getState() != 0){
                isOk = true;
                mNearbyQuanziItems = responseObject.getDatas();
            }
            Log.e("NearbyQuanziCache","获取附近圈子缓存数据，刷新");
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // All three closes share one try, so if an earlier close throws, the later ones are
            // skipped.
            try {
                if(bufferedReader != null)
                    bufferedReader.close();
                if(inputStreamReader != null)
                    inputStreamReader.close();
                if(inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(1003);
        }
        return isOk;
    }

    /**
     * Removes the three receivers registered in initListener, so a recreated view does not leave
     * duplicate registrations. mLBM stays null if initListener never ran.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mLBM != null){
            mLBM.unregisterReceiver(mGuangchangArticlesLoadedReceiver);
            mLBM.unregisterReceiver(mFollowerArticlesLoadedReceiver);
            mLBM.unregisterReceiver(mNearbyQuanziLoadedReceiver);
        }
    }
}
