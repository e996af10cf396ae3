/*
 * Builds the home tab: a city label, search and category buttons, shortcut tiles, an
 * auto-scrolling ad banner, a horizontal strip of nearby recommended shops read from a cached JSON
 * file, and a ViewPager2 of category product pages inside a pull-to-refresh layout. onCreateView
 * runs initView, initListener and initData in that order. getCategoryNavData fills the static
 * MyUtils.homeProductCategoriesNav list, and its size fixes both the category strip and the number
 * of pages. Three local broadcasts update the city, reread the shops cache and toggle the
 * invitation entry; onDestroy unregisters them. Touches relayed from MainActivity feed a gesture
 * detector that works with the refresh state to switch the outer scroll view's nested scrolling.
 */
package com.garlania.huoxing.controller.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ChangeSthProductsActivity;
import com.garlania.huoxing.controller.activity.InvitationProductsActivity;
import com.garlania.huoxing.controller.activity.LifeServiceActivity;
import com.garlania.huoxing.controller.activity.MainActivity;
import com.garlania.huoxing.controller.activity.MarketProductsActivity;
import com.garlania.huoxing.controller.activity.NearbyQuanziActivity;
import com.garlania.huoxing.controller.activity.PostProductActivity;
import com.garlania.huoxing.controller.activity.ProductsCategoryActivity;
import com.garlania.huoxing.controller.activity.RentHouseProductsActivity;
import com.garlania.huoxing.controller.activity.RentSthProductsActivity;
import com.garlania.huoxing.controller.activity.SearchProductActivity;
import com.garlania.huoxing.controller.activity.shop.JoinUsActivity;
import com.garlania.huoxing.controller.activity.shop.ShopActivity;
import com.garlania.huoxing.controller.activity.shop.ShopDetailActivity;
import com.garlania.huoxing.controller.activity.shop.ShundaiNearbyShopsActivity;
import com.garlania.huoxing.controller.service.NearbyRecommendShopsTask;
import com.garlania.huoxing.model.bean.Category;
import com.garlania.huoxing.model.bean.HomeGuangGaoBean;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.Shop;
import com.garlania.huoxing.model.dao.RecommendCategoryDao;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.view.MyNestedScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Hosted by MainActivity, because initRefreshLayout casts the host activity to that type.
 */
public class FragmentHome extends Fragment {
    /**
     * The same instance is handed to every HomeProductsFragment page in initData, so those pages
     * work with this fragment's pull-to-refresh.
     */
    private RefreshLayout smartRefreshLayout; // 刷新控件
    ViewPagerAdapter mPagerAdapter; // 适配器
    private ViewPager2 viewPager2; // 滚动容器
    private TextView tvCitySelect;
    private LinearLayout llSearchBtn;
    private RecyclerView rvProductsCategoryNav;
    private RecyclerView rvRecommendNearbyShops;
    private MyNestedScrollView nestedScrollView;
    private BannerViewPager<HomeGuangGaoBean> mBeanBannerViewPager;
    private LinearLayout llNearbyShopsRecommend; // 附近的店铺推荐
    private ImageView ivCategoryBtn;
    private ProductsCategoryNavAdapter mProductsCategoryNavAdapter;
    private NearbyShopsRecommendAdapter mNearbyShopsRecommendAdapter;
    private TextView tvGoShops;
    private RelativeLayout rlMarket;
    private RelativeLayout rlLifeService;
    private RelativeLayout rlRentHouse;
    private RelativeLayout rlRentSth;
    private RelativeLayout rlChangeSth;
    private ImageView ivToInvitationProductsBtn;
    private RelativeLayout rlShundaiBtn;
    private RelativeLayout rlNearbyShopsBtn;
    private HorizontalScrollView hsNearbyShops;
    private RelativeLayout rlJoinUsBtn;

    /**
     * Set from SharedUtils in initData and in the location receiver, and from the returned extra
     * in onActivityResult; each time it is copied into tvCitySelect.
     */
    private String mCityName; // 当前城市名称

    /**
     * Start point of the latest scroll gesture, taken from the first MotionEvent in
     * SVCGestureListener.onScroll; onStateChanged checks this point against viewPager2's bounds.
     */
    private int mMotionEventY;
    private int mMotionEventX;
    private GestureDetector mGestureDetector;
    /**
     * Forwards every touch event that MainActivity hands to it into mGestureDetector, and returns
     * the detector's result.
     */
    private MainActivity.MyOnTouchListener myOnTouchListener;

    /**
     * Read once in initData, before the pages are built, and passed to each page; later city
     * changes do not update the value the pages already hold.
     */
    private String mPostalCode = null; // 当前城市邮政编码
    /**
     * Position of the page shown in viewPager2. It is written only by the page-change callback and
     * is read by the category strip's highlight, by goTop and by smartRefresh. It must stay below
     * mFragments.size().
     */
    private int mCurrentHomeCategoryNavIndex = 0; // 当前选中的分类索引
    /**
     * One HomeProductsFragment for each category, in category order. The ViewPagerAdapter holds
     * this same list object rather than a copy, so clearing it in onDestroy also empties the
     * adapter.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * getNearbyShopsRecommendCacheData replaces this reference with each successful read. The
     * adapter reads the field on every bind, so it always sees the newest list.
     */
    private List<Shop> mNearbyRecommendShops = new ArrayList<>(); // 首页附近的店铺推荐


    public FragmentHome() {

    }
    /**
     * Declared as a field so that initRefreshLayout can register the one instance both as the
     * gesture listener and as the double-tap listener.
     */
    private final SVCGestureListener mGestureListener = new SVCGestureListener();

    /**
     * Scrolls the selected category page to its top, then the outer scroll view. mFragments.get
     * throws for an index outside the list rather than returning null, so
     * mCurrentHomeCategoryNavIndex must stay within the pages built in initData.
     */
    public void goTop() {
        if (mFragments.get(mCurrentHomeCategoryNavIndex)!= null)
            ((HomeProductsFragment) mFragments.get(mCurrentHomeCategoryNavIndex)).goTop();
        nestedScrollView.smoothScrollTo(0, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // initView must run first, because initListener and initData use the views it looks up.
        initView(view);
        initListener();
        initData();
        return view;
    }

    /**
     * Only looks up views and sets no state. It must run before anything that touches these
     * fields.
     */
    private void initView(View view) {
        tvCitySelect = view.findViewById(R.id.tv_home_city_select);
        llSearchBtn = view.findViewById(R.id.ll_search_btn);
        ivCategoryBtn = view.findViewById(R.id.iv_home_category_btn);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_home);
        viewPager2 = view.findViewById(R.id.vp_home_products);
        nestedScrollView = view.findViewById(R.id.nsv_scrollview);
        rvProductsCategoryNav = view.findViewById(R.id.rv_home_products_category_nav);
        rvRecommendNearbyShops = view.findViewById(R.id.rv_nearby_shops_recommend);
        mBeanBannerViewPager = view.findViewById(R.id.banner_view);
        llNearbyShopsRecommend = view.findViewById(R.id.ll_home_nearby_shops);
        tvGoShops = view.findViewById(R.id.tv_go_shops_btn);
        rlMarket = view.findViewById(R.id.rl_market);
        rlLifeService = view.findViewById(R.id.rl_life_service);
        rlRentHouse = view.findViewById(R.id.rl_rent_house);
        rlRentSth = view.findViewById(R.id.rl_rent_something);
        rlChangeSth = view.findViewById(R.id.rl_change_sth);
        ivToInvitationProductsBtn = view.findViewById(R.id.iv_to_invitation_products_btn);
        rlShundaiBtn = view.findViewById(R.id.rl_shundai_btn);
        rlNearbyShopsBtn = view.findViewById(R.id.rl_nearby_shop_btn);
        hsNearbyShops = view.findViewById(R.id.hs_nearby_shops);
        rlJoinUsBtn = view.findViewById(R.id.rl_join_us_btn);
    }

    /**
     * Wires the click targets, registers the three local-broadcast receivers, sets up the refresh
     * layout and attaches the banner adapter. Because it registers receivers, its counterpart is
     * onDestroy, which unregisters them.
     */
    private void initListener() {
        rlJoinUsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 成为商家
                Intent intent = new Intent(getContext(), JoinUsActivity.class);
                startActivity(intent);
            }
        });

        rlNearbyShopsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 附近网点
                Intent intent = new Intent(getContext(), ShopActivity.class);
                startActivity(intent);
            }
        });

        rlShundaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 顺带
                Intent intent = new Intent(getContext(), ShundaiNearbyShopsActivity.class);
                startActivity(intent);
            }
        });

        // Shown or hidden by the invitation check in initData and in mInvitationReceiver; the
        // click itself also checks for a logged-in user.
        ivToInvitationProductsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 邀请有礼活动
                // 需要先判断，是否已登陆。
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    // 当前已经登陆了，就进入邀请商品活动介绍
                    Intent intent = new Intent(getContext(), InvitationProductsActivity.class);
                    startActivity(intent);
                } else {
                    // 否则就进入登陆页面
                    MyUtils.goToFastLoginPage(getContext());
                }
            }
        });

        rlMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击跳转至二手市场界面
                Intent intent = new Intent(getContext(), MarketProductsActivity.class);
                startActivity(intent);
            }
        });

        rlLifeService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击跳转至生活服务界面
                Intent intent = new Intent(getContext(), LifeServiceActivity.class);
                startActivity(intent);
            }
        });

        rlRentHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击跳转至租房服务界面
                Intent intent = new Intent(getContext(), RentHouseProductsActivity.class);
                startActivity(intent);
            }
        });

        rlRentSth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击跳转至租物界面
                Intent intent = new Intent(getContext(), RentSthProductsActivity.class);
                startActivity(intent);
            }
        });

        rlChangeSth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击跳转至换物界面
                Intent intent = new Intent(getContext(), ChangeSthProductsActivity.class);
                startActivity(intent);
            }
        });

        // requireNonNull throws if the fragment is not attached. The same manager is kept in mLBM
        // so that onDestroy can unregister with it.
        mLBM = LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext()));
        // 注册位置更新广播
        mLocationUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 更新城市名
                // 又获得了当前城市
                mCityName = SharedUtils.getCityName(DemoApplication.getGlobalApplication());
                tvCitySelect.setText(mCityName);
            }
        };
        // The action strings here must match the ones the senders use exactly, or the receivers
        // are never called.
        mLBM.registerReceiver(mLocationUpdateReceiver, new IntentFilter("UPDATE_LOCATION"));

        // 注册 首页附近的店铺推荐数据加载完成 的广播
        mNearbyShopsRecommendLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 从本地缓存读取数据并显示
                getNearbyShopsRecommendCacheData();
            }
        };
        mLBM.registerReceiver(mNearbyShopsRecommendLoadedReceiver, new IntentFilter("NEARBY_SHOPS_RECOMMEND_LOAD_COMPLETED"));

        // 注册 是否显示邀请活动 的广播
        mInvitationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Shows the invitation entry only when the advertised city code equals the stored
                // city id. A null code always hides it. initData repeats this check for the first
                // display, so the two must stay in sync.
                if (MyUtils.NEW_APP_VERSION_INFO.getInvitationActivityCityCode() != null &&
                        MyUtils.NEW_APP_VERSION_INFO.getInvitationActivityCityCode().equals(SharedUtils.getCityId(DemoApplication.getGlobalApplication()))) {
                    // 所在的定位城市是进行邀请活动的城市，可以显示邀请活动入口
                    ivToInvitationProductsBtn.setVisibility(View.VISIBLE);
                } else {
                    // 所在的定位城市不是进行邀请活动的城市，不可以显示邀请活动入口
                    ivToInvitationProductsBtn.setVisibility(View.GONE);
                }
            }
        };
        // This receiver and the check at the end of initData share the same visibility rule for
        // the invitation button.
        mLBM.registerReceiver(mInvitationReceiver, new IntentFilter("IS_SHOW_INVITATION_ACTIVITY"));

        // Must run after smartRefreshLayout has been looked up, and while the host activity is
        // attached, because of the MainActivity cast inside it.
        initRefreshLayout();


        // 跳转到分类界面
        ivCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击 分类 按钮
                Intent intent = new Intent(getActivity(), ProductsCategoryActivity.class);
                // 跳转 标记，从首页选项卡跳转而来
                intent.putExtra("from", "OPEN_CATEGORY_FROM_HOME");
                startActivity(intent);
            }
        });

        // 跳转到搜索界面
        llSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchProductActivity.class);
                startActivity(intent);
            }
        });

        // 跳转到店铺界面
        tvGoShops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击 查看更多店铺 按钮
                Intent intent = new Intent(getContext(), ShopActivity.class);
                startActivity(intent);
            }
        });

        // 跳转到店铺界面
        llNearbyShopsRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击 查看更多店铺 按钮
                Intent intent = new Intent(getContext(), ShopActivity.class);
                startActivity(intent);
            }
        });

        // Attaches the adapter, which supplies the item layout and the image binding.
        // initBannerViewPager later calls create again, this time with the five ad beans.
        mBeanBannerViewPager.setLifecycleRegistry(getLifecycle()).setAdapter(new HomeGuangGaoAdapter()).create();
    }

    /**
     * Two jobs. First, it sets up the gesture detector and registers it with MainActivity. Second,
     * it sets up the refresh header and its listeners, whose state changes switch nested scrolling
     * on the outer scroll view.
     */
    private void initRefreshLayout() {
        mGestureDetector = new GestureDetector(getActivity(), mGestureListener);
        mGestureDetector.setIsLongpressEnabled(true);
        mGestureDetector.setOnDoubleTapListener(mGestureListener);
        // The lambda keeps mGestureDetector in use for every touch that MainActivity relays. That
        // is how SVCGestureListener.onScroll records where each scroll started.
        myOnTouchListener = ev -> mGestureDetector.onTouchEvent(ev);
        ((MainActivity) Objects.requireNonNull(getActivity())).registerMyOnTouchListener(myOnTouchListener);


        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setAccentColorId(R.color.my_red_alpha).setPrimaryColorId(R.color.my_white));
        // A pull-to-refresh runs smartRefresh, which refreshes the shop strip and the current
        // page.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                smartRefresh();
            }
        });

        // Of all these callbacks, only onStateChanged has a body; the others are empty.
        smartRefreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // Reacts only when the last scroll started inside viewPager2's bounds; a pull that
                // starts over the banner or the shop strip leaves nested scrolling unchanged.
                if (MyUtils.inRangeOfView(viewPager2, mMotionEventX, mMotionEventY)) {
                    // When the state leaves None at the start of a refresh gesture, nested
                    // scrolling is turned off on the outer scroll view. When the state returns to
                    // None, it is turned back on and mIsRefreshLayoutFinished is set, which
                    // SVCGestureListener.onScroll then reads.
                    if (oldState == RefreshState.None) {
                        nestedScrollView.setNestedScrollingEnabled(false);
                    } else if (newState == RefreshState.None) {
                        nestedScrollView.setNestedScrollingEnabled(true);
                        mIsRefreshLayoutFinished = true;
                    }
                }

            }
        });
    }

    /**
     * The order matters. getCategoryNavData must fill MyUtils.homeProductCategoriesNav before
     * initCategoryNav and before the page loop, because both size themselves from that list. The
     * shop strip adapter is created later, in initNearbyShopsRecommendProducts, so the early cache
     * read only sets visibility and the list.
     */
    private void initData() {
        // 加载首页商品分类目录
        getCategoryNavData();
        // 从本地缓存加载首页附近的店铺推荐数据
        getNearbyShopsRecommendCacheData();

        // 获取城市
        mCityName = SharedUtils.getCityName(DemoApplication.getGlobalApplication());
        // The city id from SharedUtils becomes the code passed to every page, and it is also what
        // the invitation check compares against.
        mPostalCode = SharedUtils.getCityId(DemoApplication.getGlobalApplication());
        tvCitySelect.setText(mCityName);

        // 初始化分类目录
        initCategoryNav();

        // 准备加载 viewpager，需要先准备数据，然后适配器将其加载
        for (int index = 0; index < MyUtils.homeProductCategoriesNav.size(); index++) {
            // One page for each category entry. For example, a list of five categories gives five
            // fragments with indexes 0 to 4.
            HomeProductsFragment fragment = new HomeProductsFragment();
            // Each page gets an empty list, its category index, the city id and the shared refresh
            // layout; the index tells the page which category to load.
            fragment.setArgument(new ArrayList<>(), index, mPostalCode, smartRefreshLayout);
            mFragments.add(fragment);
        }
        // Passes the host activity, so this adapter's pages go through the activity's fragment
        // manager. The adapter also gets the mFragments list itself, not a copy.
        mPagerAdapter = new ViewPagerAdapter(Objects.requireNonNull(getActivity()), mFragments);
        viewPager2.setAdapter(mPagerAdapter);

        // Keeps the category strip in step with the pager, and loads data lazily: the selected
        // page and the page after it each load on their first visit.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrentHomeCategoryNavIndex = position;
                Log.e("111", "当前显示的分类" + mCurrentHomeCategoryNavIndex);
                // Redraws every tab so that the old tab loses its highlight and the new one gains
                // it, because onBindViewHolder compares each position with
                // mCurrentHomeCategoryNavIndex.
                mProductsCategoryNavAdapter.notifyDataSetChanged();
                rvProductsCategoryNav.scrollToPosition(mCurrentHomeCategoryNavIndex);
                // Page 0 is never loaded from this callback. Any other page loads only while
                // isFirst() still reports that it has not loaded.
                if (mCurrentHomeCategoryNavIndex != 0 && ((HomeProductsFragment) mFragments.get(mCurrentHomeCategoryNavIndex)).isFirst()) {
                    ((HomeProductsFragment) mFragments.get(mCurrentHomeCategoryNavIndex)).loadData(mCurrentHomeCategoryNavIndex);
                    Log.e("222", "加载显示数据" + mCurrentHomeCategoryNavIndex);
                }
                // Preloads the next page. For example, with five categories and position 2
                // selected, page 3 is loaded if it has not loaded yet. At position 4, the last
                // one, the check stops the code from reading index 5.
                if (mCurrentHomeCategoryNavIndex != MyUtils.homeProductCategoriesNav.size()-1 && ((HomeProductsFragment) mFragments.get(mCurrentHomeCategoryNavIndex+1)).isFirst()) {
                    ((HomeProductsFragment) mFragments.get(mCurrentHomeCategoryNavIndex+1)).loadData(mCurrentHomeCategoryNavIndex+1);
                    Log.e("333", "预加载数据" + (mCurrentHomeCategoryNavIndex+1));
                }
            }
        });

        // 设置分类目录的高度
        rvProductsCategoryNav.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = rvProductsCategoryNav.getLayoutParams();
                // Fixes the category strip at 40dp. The post delays this until the view is
                // attached, and the height is converted to pixels with MyUtils.dip2px.
                params.height = MyUtils.dip2px(DemoApplication.getGlobalApplication(), 40f);
                rvProductsCategoryNav.requestLayout();
            }
        });

        // 设置 viewpager2 的高度
        viewPager2.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = viewPager2.getLayoutParams();
                // The pager fills the outer scroll view's height minus the 40dp strip. For
                // example, with a measured height of 1800px and a density of 3, the strip is 120px
                // and the pager is 1680px. The post makes sure getMeasuredHeight reads a measured
                // value rather than 0.
                params.height = nestedScrollView.getMeasuredHeight() - MyUtils.dip2px(DemoApplication.getGlobalApplication(), 40f);
                viewPager2.requestLayout();
            }
        });

        // 加载附近的店铺推荐的商品
        initNearbyShopsRecommendProducts();

        // 初始化 BannerVIewPager
        initBannerViewPager();

        // 设置显示或隐藏 邀请活动 按钮
        if (MyUtils.NEW_APP_VERSION_INFO.getInvitationActivityCityCode() != null &&
                MyUtils.NEW_APP_VERSION_INFO.getInvitationActivityCityCode().equals(SharedUtils.getCityId(DemoApplication.getGlobalApplication()))) {
            // 所在的定位城市是进行邀请活动的城市，可以显示邀请活动入口
            ivToInvitationProductsBtn.setVisibility(View.VISIBLE);
        } else {
            // 所在的定位城市不是进行邀请活动的城市，不可以显示邀请活动入口
            ivToInvitationProductsBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the shop recommendation task and reloads the current page. The strip itself updates
     * only when the NEARBY_SHOPS_RECOMMEND_LOAD_COMPLETED receiver rereads the cache.
     */
    public void smartRefresh() {
        // 刷新首页附近的店铺推荐
        NearbyRecommendShopsTask.executeTask(0, 10);

        // 刷新首页商品推荐
        ((HomeProductsFragment) mFragments.get(mCurrentHomeCategoryNavIndex)).loadData(mCurrentHomeCategoryNavIndex);
        Log.e("refresh", "Home");

        // Closes the refresh header after 5000 ms if it is still spinning, so it does not stay
        // open when no load reports completion. A no-argument Handler uses the calling thread's
        // looper, and this method is called from the refresh callback on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        }, 5000);
    }

    /**
     *  展示 附近的店铺推荐 的商品数据
     */
    private void initNearbyShopsRecommendProducts() {
        // The adapter reads mNearbyRecommendShops directly, so it needs no list passed in.
        mNearbyShopsRecommendAdapter = new NearbyShopsRecommendAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvRecommendNearbyShops.setLayoutManager(linearLayoutManager);
        rvRecommendNearbyShops.setAdapter(mNearbyShopsRecommendAdapter);
        // The spacing of 20 is a pixel value, not dp; it goes on the right of every item, the last
        // one included.
        rvRecommendNearbyShops.addItemDecoration(new SpacesItemDecoration(20));
    }

    /**
     * 刷新数据
     */
    private void refreshNearbyShopsRecommendData() {
        // Redraws only when the list has entries. An empty or null list already hides the section
        // in getNearbyShopsRecommendCacheData.
        if (mNearbyRecommendShops != null && mNearbyRecommendShops.size() > 0) {
            mNearbyShopsRecommendAdapter.notifyDataSetChanged();
        }
    }


    /**
     *  初始化 BannerViewPager
     */
    private void initBannerViewPager() {
        // 初始化数据
        List<HomeGuangGaoBean> homeGuangGaoBeans = new ArrayList<>();
        // Five local drawables in a fixed order. Their positions 0 to 4 are the cases that the
        // click switch below handles.
        homeGuangGaoBeans.add(new HomeGuangGaoBean(R.mipmap.image_guang_gao_01));
        homeGuangGaoBeans.add(new HomeGuangGaoBean(R.mipmap.image_guang_gao_02));
        homeGuangGaoBeans.add(new HomeGuangGaoBean(R.mipmap.image_guang_gao_03));
        homeGuangGaoBeans.add(new HomeGuangGaoBean(R.mipmap.image_guang_gao_04));
        homeGuangGaoBeans.add(new HomeGuangGaoBean(R.mipmap.image_guang_gao_05));

        mBeanBannerViewPager.setLifecycleRegistry(getLifecycle());
        mBeanBannerViewPager.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(View clickedView, int position) {
                // 根据点击的参数，执行相应操作
                // 0 发兔费商品
                // 1 去逛广场
                // 2 附近圈子
                // 3 二手市场
                // 4 成为商家

                // 首先判断当前是否已经登陆
                if (!SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    // 当前并没有登陆，跳转到登陆界面
                    MyUtils.goToFastLoginPage(getContext());
                    return;
                }

                Intent intent;
                // Maps the banner position to an action. Position 1 opens no activity; it sends a
                // TO_QUANZI_GUANGCHANG local broadcast, which another part of the app handles. Any
                // position outside 0 to 4 does nothing.
                switch (position) {
                    case 0:
                        // 发布兔费
                        intent = new Intent(getContext(), PostProductActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        // 去逛广场
                        Intent guangchangIntent = new Intent("TO_QUANZI_GUANGCHANG");
                        LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication()).sendBroadcast(guangchangIntent);
                        break;
                    case 2:
                        // 附近圈子
                        intent = new Intent(getContext(), NearbyQuanziActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        // 二手市场
                        intent = new Intent(getContext(), MarketProductsActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        // 成为商家 ----加入我们
                        intent = new Intent(getContext(), JoinUsActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Shows each banner for 8000 ms and scrolls in 200 ms, with no indicator and no side
        // reveal. create takes the five beans here; the adapter was already attached in
        // initListener.
        mBeanBannerViewPager.setInterval(8000)
                .setIndicatorVisibility(View.GONE)
                .setPageMargin(40)
                .setScrollDuration(200)
                .setRevealWidth(0, 0)
                .setPageStyle(0)
                .create(homeGuangGaoBeans);
    }

    /**
     * The adapter reads MyUtils.homeProductCategoriesNav and mCurrentHomeCategoryNavIndex
     * directly, so the list must be filled before the first layout pass.
     */
    private void initCategoryNav() {
        mProductsCategoryNavAdapter = new ProductsCategoryNavAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvProductsCategoryNav.setLayoutManager(linearLayoutManager);
        rvProductsCategoryNav.setAdapter(mProductsCategoryNavAdapter);
    }



    /**
     * Builds the category list from two sources. The first is the home_category_nav.txt cache: a
     * reply with state 1 and a non-empty list becomes a fixed first entry with id "0", followed by
     * the server categories. The second is the local RecommendCategoryDao: each local category
     * first removes any entry with the same id, and then all local entries are inserted right
     * after the first entry. Returns true if either source added entries. A missing file throws
     * FileNotFoundException, is caught, and leaves the list unchanged.
     */
    private boolean getCategoryNavData() {
        BufferedReader reader = null;
        InputStreamReader isr = null;
        FileInputStream fis = null;
        boolean result = false;

        try {
            // 获取本地缓存文件
            fis = DemoApplication.getGlobalApplication().openFileInput("home_category_nav.txt");
            // All lines are joined with no separators. That is enough for JSON, where line breaks
            // between tokens do not matter.
            isr = new InputStreamReader(fis, "UTF-8");
            reader = new BufferedReader(isr);
            StringBuffer stringBuffer = new StringBuffer();
            String inputString;
            while ((inputString = reader.readLine()) != null) {
                stringBuffer.append(inputString);
            }
            String data = stringBuffer.toString();

            // 将从本地 JSON 文件中读取的数据转换为 bean 类
            ResponseObject<List<Category>> responseObject = new Gson().fromJson(data, new TypeToken<ResponseObject<List<Category>>>(){}.getType());

            // When this check fails, MyUtils.homeProductCategoriesNav keeps whatever it held
            // before, and the local entries are merged into that.
            if (responseObject.getState() == 1 && responseObject.getDatas() != null && responseObject.getDatas().size() > 0) {
                // 读取成功
                // 首先添加一个 跳蚤市场
                MyUtils.homeProductCategoriesNav = new ArrayList<>();
                // This fixed entry with id "0" is what page 0 holds, and page 0 is the one the
                // page-change callback skips.
                MyUtils.homeProductCategoriesNav.add(0, new Category("0", "跳蚤市场"));
                // 添加 服务器 提供的商品分类
                MyUtils.homeProductCategoriesNav.addAll(responseObject.getDatas());
                result = true;
            }

            // 添加本地缓存数据 localCategoryList
            List<Category> localCategoryList = new RecommendCategoryDao(getContext()).getAll();
            // 防止重复添加分类
            for (Category localCategory : localCategoryList) {
                // Removes any entry whose id matches the local category; i-- keeps the scan from
                // skipping the next element after a removal. For example, the list [0, A, B, C]
                // with local [B, D] becomes [0, A, C].
                for (int i = 0; i < MyUtils.homeProductCategoriesNav.size(); i++) {
                    Category exist = MyUtils.homeProductCategoriesNav.get(i);
                    if (localCategory.getCategoryId().equals(exist.getCategoryId())) {
                        // 本地子分类存在该分类，从服务器提供的数据中删去
                        MyUtils.homeProductCategoriesNav.remove(i);
                        i--;
                    }
                }
            }
            if (localCategoryList != null && localCategoryList.size() > 0) {
                // Inserting at index 1 keeps the fixed first entry in front. Continuing the
                // example, [0, A, C] becomes [0, B, D, A, C].
                MyUtils.homeProductCategoriesNav.addAll(1, localCategoryList);
                result = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The readers are closed innermost first. Each close has its own try, so if one fails
            // the others are still closed.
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

        return result;
    }

    /**
     * Reads the home_nearby_shops_recommend.txt cache written elsewhere and shows or hides the
     * shop section. A reply with state 0 or an empty list hides it; a non-empty list becomes the
     * adapter's data and is redrawn. Returns false on a missing file and on any other error, such
     * as bad JSON, a null list, or a call made before the adapter exists, in which case the
     * Throwable catch swallows the exception. Otherwise it returns true.
     */
    private boolean getNearbyShopsRecommendCacheData() {
        BufferedReader reader = null;
        InputStreamReader isr = null;
        FileInputStream fis = null;

        try {
            // 获取本地缓存文件
            fis = DemoApplication.getGlobalApplication().openFileInput("home_nearby_shops_recommend.txt");
            isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
            reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String inputString;
            while ((inputString = reader.readLine()) != null) {
                sb.append(inputString);
            }
            String data = sb.toString();
            ResponseObject<List<Shop>> responseObject = new Gson().fromJson(data, new TypeToken<ResponseObject<List<Shop>>>(){}.getType());
            // State 0 is checked first, so its data list is never read.
            if (responseObject.getState() == 0) {
                // 拉取数据失败 State一定要判断，不然会出现错误
                llNearbyShopsRecommend.setVisibility(View.GONE);
            } else {
                // The reference itself is replaced, not copied into the old list; this works
                // because the adapter reads the field on every bind.
                mNearbyRecommendShops = responseObject.getDatas();
                if (mNearbyRecommendShops.size() == 0) {
                    llNearbyShopsRecommend.setVisibility(View.GONE);
                } else {
                    llNearbyShopsRecommend.setVisibility(View.VISIBLE);
                    refreshNearbyShopsRecommendData();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Returning from inside the try still runs the finally block, so the readers are
            // closed on this path too.
            return false;
        } catch (Throwable e) {
            // 其他异常不向外抛出，视为读取失败
            return false;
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
        // Reached only when neither catch returned, including the cases where the section was
        // hidden.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the city chooser's result. The new name is shown and saved with
        // SharedUtils.putCityName, but mPostalCode and the pages keep the city id they were built
        // with.
        if (requestCode == Constant.RequestCityCode && resultCode == Activity.RESULT_OK) {
            // 用户切换了城市
            mCityName = data.getStringExtra("curr_city_name");
            tvCitySelect.setText(mCityName);
            SharedUtils.putCityName(DemoApplication.getGlobalApplication(), mCityName);
        }
    }

    @Override
    public void onPause() {
        // Stops the banner's auto-scroll while the fragment is not visible; onResume starts it
        // again.
        if (mBeanBannerViewPager != null) {
            mBeanBannerViewPager.stopLoop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the loop stopped in onPause. The null check covers a resume before the view was
        // created.
        if (mBeanBannerViewPager != null) {
            mBeanBannerViewPager.startLoop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the three receivers registered in initListener. The mLBM null check covers a
        // fragment whose initListener never ran.
        if (mLBM != null) {
            mLBM.unregisterReceiver(mLocationUpdateReceiver);
            mLBM.unregisterReceiver(mNearbyShopsRecommendLoadedReceiver);
            mLBM.unregisterReceiver(mInvitationReceiver);
        }
        // Because ViewPagerAdapter holds this same list, clearing it also drops its item count to
        // 0.
        mFragments.clear();
        if (mBeanBannerViewPager != null) {
            mBeanBannerViewPager.stopLoop();
        }
    }

    /**
     * Only onScroll has an effect; each other callback is empty or returns a constant.
     * onSingleTapConfirmed returns true and every other returning callback returns false.
     */
    public class SVCGestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Records where the scroll started, taken from the first event, so that onStateChanged
            // can check whether it began over viewPager2.
            mMotionEventX = (int) e1.getX();
            mMotionEventY = (int) e1.getY();
            // After a refresh that started over the pager has returned to None, the next scroll
            // turns nested scrolling back on once, and then clears the flag.
            if (mIsRefreshLayoutFinished && smartRefreshLayout.getState() == RefreshState.None) {
                // 允许父布局拦截触摸事件
                nestedScrollView.setNestedScrollingEnabled(true);
                mIsRefreshLayoutFinished = false;
            }
            // Returning false lets the touch go on to other handlers.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }

    /**
     * Adds a fixed pixel gap only on the right of each item; the other sides stay 0.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
        }
    }


    /**
     * Set in onStateChanged when a refresh that started over the pager has ended, and cleared in
     * onScroll once nested scrolling is turned back on.
     */
    private boolean mIsRefreshLayoutFinished = false;

    /**
     *  主页 分类的 RecyclerView 适配器的 Holder
     */
    private class ProductsCategoryNavHolder extends RecyclerView.ViewHolder {
        public TextView tvCategoryName;
        public LinearLayout llNav;
        /**
         * Looks up the tab's name text and its clickable container from item_home_category_nav.
         */
        public ProductsCategoryNavHolder(@NonNull View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tv_category_name);
            llNav = itemView.findViewById(R.id.ll_nav);
        }
    }

    /**
     *  主页 分类的 RecyclerView 的适配器
     */
    public class ProductsCategoryNavAdapter extends RecyclerView.Adapter<ProductsCategoryNavHolder> {

        /**
         * Each tab's label comes from the same position in MyUtils.homeProductCategoriesNav, so
         * tab i matches page i.
         */
        @NonNull
        @Override
        public ProductsCategoryNavHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_home_category_nav, null);
            return new ProductsCategoryNavHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductsCategoryNavHolder holder, int position) {
            holder.tvCategoryName.setText(MyUtils.homeProductCategoriesNav.get(position).getCategoryName());

            // The selected tab is black, 18sp, and has only bottom padding. Unselected tabs are
            // gray, 15sp, and have an extra 3dp of top padding.
            if (mCurrentHomeCategoryNavIndex == position) {
                // 当前的分类是选中状态的
                holder.tvCategoryName.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.my_black));
                holder.tvCategoryName.setTextSize(18f);
                holder.tvCategoryName.setPadding(0, 0, 0, 10);
            } else {
                // 当前的分类是未选中状态的
                holder.tvCategoryName.setTextColor(Color.GRAY);
                holder.tvCategoryName.setTextSize(15f);
                holder.tvCategoryName.setPadding(0, MyUtils.dip2px(Objects.requireNonNull(getContext()), 3f), 0, 10);
            }

            holder.llNav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a tab only moves the pager; the page-change callback then updates
                    // the index, the highlight and the loading.
                    viewPager2.setCurrentItem(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Gives 0 tabs while the static list is still null.
            return MyUtils.homeProductCategoriesNav == null ? 0 : MyUtils.homeProductCategoriesNav.size();
        }
    }

    /**
     *  首页 附近的店铺推荐 的 RecyclerView 适配器的 Holder
     */
    private class NearbyShopsRecommendViweHolder extends RecyclerView.ViewHolder {
        public TextView tvShopName;
        public TextView tvShopDistance;
        public TextView tvShopScore;
        public TextView tvShopSoldCount;
        public ImageView ivShopPhoto;
        public RelativeLayout rlItem;

        /**
         * Looks up the shop item's text views, photo and clickable root from
         * item_home_nearby_shops.
         */
        public NearbyShopsRecommendViweHolder(View itemView) {
            super(itemView);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvShopDistance = itemView.findViewById(R.id.tv_shop_distance);
            tvShopScore = itemView.findViewById(R.id.tv_comment_score);
            tvShopSoldCount = itemView.findViewById(R.id.tv_sold_count);
            ivShopPhoto = itemView.findViewById(R.id.iv_shop_photo);
            rlItem = itemView.findViewById(R.id.rl_nearby_shops_item);
        }
    }

    /**
     *  首页 附近的店铺推荐 的 RecyclerView 适配器
     */
    private class NearbyShopsRecommendAdapter extends RecyclerView.Adapter<NearbyShopsRecommendViweHolder> {
        @NonNull
        @Override
        public NearbyShopsRecommendViweHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_home_nearby_shops, null);
            return new NearbyShopsRecommendViweHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull NearbyShopsRecommendViweHolder holder, int position) {
            // Distance gets a "km" suffix, score a "分" suffix, and sales a "已售" prefix. The values
            // are shown as given, with no formatting.
            Shop shop = mNearbyRecommendShops.get(position);
            holder.tvShopDistance.setText(shop.getDistance() + "km");
            holder.tvShopName.setText(shop.getShopName());
            holder.tvShopScore.setText(shop.getShopScore() + "分");
            holder.tvShopSoldCount.setText("已售" + shop.getShopSalesVolume());
            // Loads the shop photo with a 300 ms cross-fade, top priority and a center crop. A
            // solid color is shown both while loading and on error.
            Glide.with(Objects.requireNonNull(getActivity())).load(shop.getShopPhoto())
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .priority(Priority.IMMEDIATE)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.color.default_image_color_1)
                    .error(R.color.default_image_color_1)
                    .into(holder.ivShopPhoto);
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转到店铺详情页面
                    Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                    // The shop is passed as the "shop" extra, so Shop must be a type that an
                    // Intent extra can carry.
                    intent.putExtra("shop", shop);
                    Objects.requireNonNull(getContext()).startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports 0 items while no cache read has set a list.
            return mNearbyRecommendShops == null ? 0 : mNearbyRecommendShops.size();
        }
    }


    /**
     *  主页 BannerViewPager 适配器
     */
    private class HomeGuangGaoAdapter extends BaseBannerAdapter<HomeGuangGaoBean> {

        /**
         * Each page shows the local drawable id held by its bean; the same solid color is used
         * while loading and on error.
         */
        @Override
        protected void bindData(BaseViewHolder<HomeGuangGaoBean> holder, HomeGuangGaoBean data, int position, int pageSize) {
            ImageView imageView = holder.findViewById(R.id.banner_image);
            Glide.with(Objects.requireNonNull(getActivity())).load(data.getImageResId())
                    .placeholder(R.color.default_image_color_2)
                    .error(R.color.default_image_color_2)
                    .into(imageView);
        }

        @Override
        public int getLayoutId(int viewType) {
            // Every page uses the same item layout, whatever the view type.
            return R.layout.item_home_guang_gao;
        }
    }

    /**
     * ViewPager 的适配器
     */
    private class ViewPagerAdapter extends FragmentStateAdapter {

        /**
         * The same list object as FragmentHome.mFragments, so the adapter returns the fragments
         * built in initData rather than creating new ones.
         */
        List<Fragment> data;

        public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> data) {
            super(fragmentActivity);
            this.data = data;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (data == null) {
                return null;
            }
            // Hands back the prebuilt instance for this position; position i is the category at
            // index i.
            return data.get(position);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }
    }



    /**
     * These three receivers are created and registered in initListener, and unregistered in
     * onDestroy.
     */
    BroadcastReceiver mLocationUpdateReceiver; // 定位服务反馈结果广播接收器
    BroadcastReceiver mNearbyShopsRecommendLoadedReceiver; // 首页附近的店铺推荐数据加载完成广播接收器
    BroadcastReceiver mInvitationReceiver;
    /**
     * Set in initListener. onDestroy must unregister with this same manager instance.
     */
    LocalBroadcastManager mLBM; // 全局本地广播管理器


}
