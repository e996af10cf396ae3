/*
 * Shows one quanzi's detail screen: a header with photo, name, member count and join state above a
 * two-page ViewPager2, with products on page 0 and articles on page 1. Request tasks run on
 * Model's global thread pool and use OkHttp. They parse replies with Gson into shared list and
 * paging fields, then post a code to the main-thread handler, whose refresh methods redraw. Page 0
 * shows one of seven product lists, chosen from a drop-down menu through mProductType, and each
 * list has its own cache and paging fields. onStop saves all this as JSON to a private file,
 * initData restores from it when the crash flag is set, and onDestroy deletes it.
 */
package com.garlania.huoxing.controller.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.fragment.ChangeSthProductsFragment;
import com.garlania.huoxing.controller.fragment.EmptyFragment;
import com.garlania.huoxing.controller.fragment.LifeServiceFragment;
import com.garlania.huoxing.controller.fragment.MarketProductsFragment;
import com.garlania.huoxing.controller.fragment.ProductsLoadingFragment;
import com.garlania.huoxing.controller.fragment.RentHouseProductsFragment;
import com.garlania.huoxing.controller.fragment.RentSthProductsFragment;
import com.garlania.huoxing.controller.fragment.UserArticlesFragment;
import com.garlania.huoxing.controller.fragment.UserProductsFragment;
import com.garlania.huoxing.controller.service.UserBasicInfoTask;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.creash.QuanziDetailActivityData;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SaveCrashData;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.ViewCheckUtils;
import com.garlania.huoxing.view.MyNestedScrollView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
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

/**
 * Most fields are written on pool threads inside OkHttp callbacks and read on the main thread
 * inside the handler and listeners, with no locking between them. Each list field is replaced by
 * reference when a first page arrives and appended to when a load-more page arrives.
 */
public class QuanziDetailActivity extends AppCompatActivity {
    private ImageView ivBackBtn, ivSearchBtn, ivQuanziPhoto,ivPostBtn,ivGoTop;
    private TextView tvQuanziName, tvTitle, tvQuanziMemberBtn, tvQuanziDistance, tvQuanziIntroduce,
            tvJoinBtn,tvQuanziType,tvQuanziNotice;
    private RelativeLayout llEmptyLoading;
    /**
     * llBgSelectProductType is the dim backdrop behind the type menu; unlike llTab and
     * llTabProduct it is looked up in initProductTypeSelect, not in initView.
     */
    private LinearLayout llTab, llTabProduct, llBgSelectProductType;
    private TextView tvTabProduct, tvTabArticle;
    private ImageView ivTabProductType;
    /**
     * Container of the product-type menu; its visibility, GONE or VISIBLE, is what the product tab
     * and hideSelectProductType test to decide whether the menu is open.
     */
    private RelativeLayout rlProductTypeSelect;
    private TextView tvSelectAllProducts, tvSelectNormalProducts, tvSelectMarketProducts, tvSelectLifeServiceProducts,
            tvSelectRentHouseProducts, tvSelectRentSthProducts, tvSelectChangeSthProducts;
    private ImageView ivSelectAllProducts, ivSelectNormalProducts, ivSelectMarketProducts, ivSelectLifeServiceProducts,
            ivSelectRentHouseProducts, ivSelectRentSthProducts, ivSelectChangeSthProducts;

    /**
     * Two-page pager: index 0 is the products slot and index 1 the articles slot, matching the
     * indices used in mViewPagerList.
     */
    private ViewPager2 viewPager;
    /**
     * Outer scroll view around header, tab bar and pager; the refresh-state listener turns its
     * nested scrolling off and on, and the go-top button scrolls it to 0.
     */
    private MyNestedScrollView nestedScrollView;
    private RefreshLayout smartRefreshLayout;
    ViewPagerAdapter mPagerAdapter;
    /**
     * Backing list for the pager with exactly two slots, filled in initData and afterwards changed
     * only with set. Slot 0 holds the loading page, the empty page or one of the product
     * fragments; slot 1 holds the articles fragment or its empty page. Changing a slot does not
     * change the screen by itself: callers then pass the list to refreshFragment and call
     * setAdapter again.
     */
    List<Fragment> mViewPagerList;

    /**
     * Fragment for the all-products list, used while mProductType is ALL_PRODUCT_TYPE; created in
     * initData before the crash check because both start paths refer to it.
     */
    private UserProductsFragment mProductsFragment;
    //普通闲置Fragment
    private UserProductsFragment mNormalProductsFragment;
    //集市商品Fragment
    private MarketProductsFragment mMarketProductsFragment;
    //生活服务商品Fragment
    private LifeServiceFragment mLifeServiceProductsFragment;
    //租房Fragment
    private RentHouseProductsFragment mRentHouseProductsFragment;
    //物品租赁Fragment
    private RentSthProductsFragment mRentSthProductsFragment;
    //以物换物Fragment
    private ChangeSthProductsFragment mChangeSthProductsFragment;

    //全部商品类型
    private final int ALL_PRODUCT_TYPE = 0;
    //普通闲置商品类型 2手闲置
    private final int NORMAL_PRODUCT_TYPE = 1;
    //集市商品类型
    private final int MARKET_PRODUCT_TYPE = 2;
    //生活服务类型
    private final int LIFE_SERVICE_PRODUCT_TYPE = 3;
    //租房类型
    private final int RENT_HOUSE_PRODUCT_TYPE = 4;
    //物品租赁类型
    private final int RENT_STH_PRODUCT_TYPE = 5;
    //以物换物类型
    private final int CHANGE_STH_PRODUCT_TYPE = 6;

    /**
     * Articles page for slot 1; its load-more flag decides whether an articles reply replaces or
     * extends mArticles.
     */
    private UserArticlesFragment mArticlesFragment;
    /**
     * Separate placeholder instances for slot 0 and slot 1, so both slots can show an empty page
     * at the same time without one fragment object sitting in two places.
     */
    private EmptyFragment mEmptyFragmentProducts = new EmptyFragment(""),
            mEmptyFragmentArticles = new EmptyFragment("");
    /**
     * Shown in slot 0 on a normal start until the first all-products reply; refreshProductsData
     * then replaces it with the empty page or with mProductsFragment.
     */
    private ProductsLoadingFragment loadingFragment = new ProductsLoadingFragment();

    /**
     * Current quanzi: null until it comes from the intent, from exeQuanziBaseInfoTask or from the
     * snapshot. refreshBaseData reads it without a null check, while the join button returns early
     * while it is null.
     */
    private QuanziItem mQuanzi;

    /**
     * Last touch point as seen by dispatchTouchEvent, truncated to int; read by the refresh-state
     * listener to tell whether a gesture is over the pager.
     */
    private int mMotionEventX, mMotionEventY;
    /**
     * Sent as myUserId on every GET request; set from MyUtils.MyUserId on a normal start or from
     * the snapshot on restore. The join and leave tasks read MyUtils.MyUserId directly instead of
     * this field.
     */
    private String mMyUserId;
    /**
     * Sent as quanziId on every request and passed to the member and search screens; set from the
     * intent, from the intent's QuanziItem or from the snapshot.
     */
    private String mQuanziId;

    //全部商品分页值
    private int mReqProductsPage = 0, mReqProductsSize = 10;
    /**
     * Articles are paged five at a time; mReqArticlesPage goes up by one after each state-1
     * articles reply and back to 0 on pull-to-refresh.
     */
    private int mReqArticlesPage = 0, mReqArticlesSize = 5;

    /**
     * These two lists start empty so the first refresh before any reply sees size 0 and shows the
     * empty page rather than failing on null.
     */
    private List<Product> mProducts = new ArrayList<>();
    private List<Article> mArticles = new ArrayList<>();
    //全部商品真实返回数量
    private int mRealProductBackCount = 0, mRealArticleBackCount = 0;

    /**
     * Paging anchors sent with each request. They are "-1" at start and after pull-to-refresh.
     * After a reply, the article anchor becomes the id of the first cached article and the product
     * anchor the getFirstRequestId of the last cached product.
     */
    private String mFirstArticleId = "-1", mFirstRequestId = "-1";
    //0是全部商品，1是普通二手闲置，2是集市商品,3是生活服务，4是租房，5是物品租赁,6是以物换物
    private int mProductType = ALL_PRODUCT_TYPE;
    /**
     * True only between a pick in the type menu and the next product request task, since each of
     * the seven product tasks clears it at its start. While true, a refresh method puts its
     * fragment into slot 0 and resets the adapter even when slot 0 already holds a non-empty page.
     */
    private boolean mIsUpdateProductType = false;

    //普通闲置商品分页值
    private int mReqNormalProductsPage = 0, mReqNormalProductsSize = 10;
    //普通闲置商品
    private List<Product> mNormalProducts = new ArrayList<>();
    //普通闲置商品真实返回数量
    private int mRealNormalProductBackCount = 0;
    //普通闲置商品firstRequestId
    private String mFirstNormalRequestId = "-1";

    //集市商品分页值
    private int mReqMarketProductsPage = 0, mReqMarketProductsSize = 10;
    //集市商品
    private List<Product> mMarketProducts = new ArrayList<>();
    //集市商品真实返回数量
    private int mRealMarketProductBackCount = 0;
    //集市商品firstRequestId
    private String mFirstMarketRequestId = "-1";

    //生活服务分页值
    private int mReqLifeServiceProductsPage = 0, mReqLifeServiceProductsSize = 10;
    //生活服务商品
    private List<Product> mLifeServiceProducts = new ArrayList<>();
    //生活服务商品真实返回数量
    private int mRealLifeServiceProductBackCount = 0;
    //生活服务商品firstRequestId
    private String mFirstLifeServiceRequestId = "-1";

    //租房分页值
    private int mReqRentHouseProductsPage = 0, mReqRentHouseProductsSize = 10;
    //租房商品
    private List<Product> mRentHouseProducts = new ArrayList<>();
    //租房商品真实返回数量
    private int mRealRentHouseProductBackCount = 0;
    //租房商品firstRequestId
    private String mFirstRentHouseRequestId = "-1";

    //物品租赁分页值
    private int mReqRentSthProductsPage = 0, mReqRentSthProductsSize = 10;
    //物品租赁商品
    private List<Product> mRentSthProducts = new ArrayList<>();
    //物品租赁商品真实返回数量
    private int mRealRentSthProductBackCount = 0;
    //物品租赁商品firstRequestId
    private String mFirstRentSthRequestId = "-1";

    //以物换物分页值
    private int mReqChangeSthProductsPage = 0, mReqChangeSthProductsSize = 10;
    //以物换物商品
    private List<Product> mChangeSthProducts = new ArrayList<>();
    //以物换物商品真实返回数量
    private int mRealChangeSthProductBackCount = 0;
    //以物换物 firstRequestId
    private String mFirstChangeSthRequestId = "-1";

    //其余商品类型数据的请求是惰性的，仅当第一次点击商品标签时才请求
    private boolean mIsFirstRequestOtherData = true;

    /**
     * Snapshot object rebuilt on each onStop from the current fields and fragments, then written
     * out as JSON.
     */
    QuanziDetailActivityData mQuanziDetailActivityData;
    /**
     * Name of the app-private file opened with openFileInput and removed with deleteFile; it
     * carries the snapshot from one stop to the next create.
     */
    String mCrashDataFile = "crash_quanzi_detail_activity_data.txt";

    /**
     * This field is initialised while the activity is constructed on the main thread, so the
     * Handler uses the main looper and every refresh method it calls runs on the UI thread. Codes:
     * 1002 and 10021 replace or append all products, 1003 articles, 1004 header, 1010 to 1015 the
     * first page of the typed lists in menu order, and 10101 and 10111 to 10115 their appended
     * pages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    // A 1002 message ends whichever SmartRefreshLayout animation is running,
                    // load-more first, then refresh. No other case here touches the refresh
                    // layout, so replies for the other lists leave the pull-to-refresh spinner to
                    // myRefresh's timer.
                    if (smartRefreshLayout.isLoading()) {
                        smartRefreshLayout.finishLoadMore();

                    } else if (smartRefreshLayout.isRefreshing()) {
                        smartRefreshLayout.finishRefresh();
                    }

                    // false means the fragment gets the whole cached list as a reset rather than
                    // an added page.
                    refreshProductsData(false);
                    break;
                case 10021:
                    // 10021 follows a load-more append, so the fragment is told to add the new
                    // rows to what it shows.
                    refreshProductsData(true);
                    break;
                case 1003:
                    refreshArticlesData();
                    break;
                case 1004:
                    // Redraws the header after exeQuanziBaseInfoTask has stored the new mQuanzi
                    // from its pool thread.
                    refreshBaseData();
                    break;
                /**
                 * 10~ 商品数据分类
                 */
                case 1010:
                    // Each typed refresh method returns at once unless its type is the one
                    // selected, so these messages only update the screen for the visible list.
                    refreshNormalProductsData(false);
                    break;
                case 10101:
                    refreshNormalProductsData(true);
                    break;
                case 1011:
                    refreshMarketProductsData(false);
                    break;
                case 10111:
                    refreshMarketProductsData(true);
                    break;
                case 1012:
                    refreshLifeServiceProductsData(false);
                    break;
                case 10112:
                    refreshLifeServiceProductsData(true);
                    break;
                case 1013:
                    refreshRentHouseProductsData(false);
                    break;
                case 10113:
                    refreshRentHouseProductsData(true);
                    break;
                case 1014:
                    refreshRentSthProductsData(false);
                    break;
                case 10114:
                    refreshRentSthProductsData(true);
                    break;
                case 1015:
                    refreshChangeSthProductsData(false);
                    break;
                case 10115:
                    refreshChangeSthProductsData(true);
                    break;
                default:
                    break;
            }
            // Returning true marks every message as handled, including codes with no case, which
            // are dropped without effect.
            return true;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_detail);
        StatusBarUtil.setStatusBar(QuanziDetailActivity.this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        // Order matters: initView fills the view fields, initListener attaches listeners and looks
        // up the menu views, and initData builds the fragments and starts loading or restoring,
        // which needs both.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Looks up the header, tab and pager views used by the listeners and refresh methods; the
     * type-menu rows and the backdrop are looked up later in initProductTypeSelect.
     */
    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivSearchBtn = findViewById(R.id.iv_search_btn);
        ivQuanziPhoto = findViewById(R.id.iv_quanzi_photo);
        ivPostBtn=findViewById(R.id.iv_post_btn);
        ivGoTop=findViewById(R.id.iv_go_top_btn);

        tvQuanziName = findViewById(R.id.tv_quanzi_name);
        tvTitle = findViewById(R.id.tv_title);
        tvQuanziMemberBtn = findViewById(R.id.tv_quanzi_member_btn);
        tvQuanziDistance = findViewById(R.id.tv_quanzi_distance);
        tvQuanziIntroduce = findViewById(R.id.tv_quanzi_introduce);
        tvQuanziType=findViewById(R.id.tv_quanzi_type);
        tvQuanziNotice=findViewById(R.id.tv_quanzi_notice);

        tvJoinBtn = findViewById(R.id.btn_join);

        llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);
        smartRefreshLayout = findViewById(R.id.smart_refresh_quanzi);
        viewPager = findViewById(R.id.vp_main_content);
        nestedScrollView = findViewById(R.id.nsv_scrollview);

        llTab = findViewById(R.id.ll_tab);
        llTabProduct = findViewById(R.id.ll_tab_product);
        tvTabProduct = findViewById(R.id.tv_tab_product);
        tvTabArticle = findViewById(R.id.tv_tab_article);
        ivTabProductType = findViewById(R.id.iv_tab_product_type);
        rlProductTypeSelect = findViewById(R.id.rl_quanzi_product_type_select);
    }


    /**
     * Wires every click, scroll and refresh listener. The handlers read mQuanzi and the product
     * fragments only when they fire, so those fields may still be null at this point.
     */
    private void initListener() {

        ivPostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post screen with no extras, so it is not told which quanzi it was
                // opened from.
                Intent intent=new Intent(QuanziDetailActivity.this,PostActivity.class);

                QuanziDetailActivity.this.startActivity(intent);
            }
        });
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvQuanziMemberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the member screen and the search screen get only the quanzi id, read from
                // mQuanziId at click time.
                Intent intent = new Intent(QuanziDetailActivity.this, QuanziMembersActivity.class);
                intent.putExtra("quanziId", mQuanziId);
                startActivity(intent);

            }
        });

        ivSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuanziDetailActivity.this, SearchProductActivity.class);
                intent.putExtra("quanziId", mQuanziId);

                startActivity(intent);

            }
        });

        // Three cases: the quanzi master gets the edit screen, whose result comes back under
        // request code 6 in onActivityResult; a joined member gets a leave confirmation; anyone
        // else joins at once. Join and leave change the label, colours and member count before the
        // server call, and each task's failure path reverts the change.
        tvJoinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQuanzi == null) {
                    return;
                }
                //圈主
                if (mQuanzi.getQuanziMasterId().equals(mMyUserId)) {
                    Intent intent=new Intent(QuanziDetailActivity.this, EditQuanziActivity.class);
                    intent.putExtra("quanziId",mQuanzi.getQuanziId());
                    intent.putExtra("quanziPhoto",mQuanzi.getQuanziPhoto());
                    intent.putExtra("quanziName",mQuanzi.getQuanziName());
                    intent.putExtra("quanziIntroduce",mQuanzi.getQuanziIntroduce());
                    intent.putExtra("quanziLat",mQuanzi.getLat());
                    intent.putExtra("quanziLng",mQuanzi.getLng());
                    // The type id is added only when a type exists; otherwise the edit screen
                    // receives no quanziTypeId extra.
                    if (mQuanzi.getQuanziType() != null) {
                        intent.putExtra("quanziTypeId",mQuanzi.getQuanziType().getTypeId());
                    }
                    startActivityForResult(intent,6);

                } else {
                    //非圈主，已加入
                    if (mQuanzi.isJoined()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(QuanziDetailActivity.this);
                        builder.setTitle("");
                        builder.setMessage("确定要退出圈子吗？");
                        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Optimistic leave: with 25 members the header shows 24 at once;
                                // if the leave request fails, exeLeaveQuanziTask adds the member
                                // back and redraws through refreshBaseData.
                                tvJoinBtn.setText("加入");
                                tvJoinBtn.setBackgroundResource(R.drawable.btn_tv_bg);
                                tvJoinBtn.setTextColor(Color.WHITE);

                                mQuanzi.setJoined(false);
                                mQuanzi.setMembersCount(mQuanzi.getMembersCount() - 1);
                                tvQuanziMemberBtn.setText(mQuanzi.getMembersCount() + "人在这里");
                                exeLeaveQuanziTask(mQuanzi);
                            }
                        });
                        // The negative button does no work of its own; tapping it only closes the
                        // dialog with the join state unchanged.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();

                    } else {//非圈主，未加入

                        // Optimistic join, undone by exeJoinQuanziTask's failure path: 24 members
                        // becomes 25 now and goes back to 24 if the request fails or returns a
                        // non-2xx status.
                        tvJoinBtn.setText("已加入");
                        tvJoinBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                        tvJoinBtn.setTextColor(Color.GRAY);
                        mQuanzi.setJoined(true);
                        mQuanzi.setMembersCount(mQuanzi.getMembersCount() + 1);
                        tvQuanziMemberBtn.setText(mQuanzi.getMembersCount() + "人在这里");
                        exeJoinQuanziTask(mQuanzi);


                    }
                }
            }
        });

        // On every scroll change the toolbar title is hidden while the header's name view is
        // visible on screen and shown once it has scrolled out, so the name appears in one of the
        // two places at a time.
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                if (ViewCheckUtils.checkIsVisible(QuanziDetailActivity.this, tvQuanziName)) {
                    tvTitle.setVisibility(View.INVISIBLE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                }
            }
        });

        // Scrolls the outer view to the top and then the inner list on screen: on page 0 the
        // fragment matching mProductType, on page 1 the articles fragment.
        ivGoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nestedScrollView.smoothScrollTo(0, 0);

                if(viewPager.getCurrentItem()==0){
                    switch (mProductType) {
                        case ALL_PRODUCT_TYPE:
                            if (mProductsFragment != null) {
                                mProductsFragment.goTop();
                            }
                            break;
                        case NORMAL_PRODUCT_TYPE:
                            if (mNormalProductsFragment != null) {
                                mNormalProductsFragment.goTop();
                            }
                            break;
                        case MARKET_PRODUCT_TYPE:
                            if (mMarketProductsFragment != null) {
                                mMarketProductsFragment.goTop();
                            }
                            break;
                        case LIFE_SERVICE_PRODUCT_TYPE:
                            if (mLifeServiceProductsFragment != null) {
                                mLifeServiceProductsFragment.goTop();
                            }
                            break;
                        case RENT_HOUSE_PRODUCT_TYPE:
                            if (mRentHouseProductsFragment != null) {
                                mRentHouseProductsFragment.goTop();
                            }
                            break;
                        case RENT_STH_PRODUCT_TYPE:
                            if (mRentSthProductsFragment != null) {
                                mRentSthProductsFragment.goTop();
                            }
                            break;
                        case CHANGE_STH_PRODUCT_TYPE:
                            if (mChangeSthProductsFragment != null) {
                                mChangeSthProductsFragment.goTop();
                            }
                            break;
                        default:
                            break;

                    }
                }else{
                    mArticlesFragment.goTop();
                }
            }
        });

        // The first tap also requests the first page of all six typed lists, so their caches are
        // filling before the user picks a type; the flag makes later taps skip this.
        llTabProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //尝试请求所有商品数据
                if (mIsFirstRequestOtherData) {

                    mIsFirstRequestOtherData = false;
                    exeReqNormalProductsTask();
                    exeReqMarketProductsTask();
                    exeReqLifeServiceProductsTask();
                    exeReqRentHouseProductsTask();
                    exeReqRentSthProductsTask();
                    exeReqChangeSthProductsTask();
                }

                // On page 0 the tap toggles the type menu; on page 1 it only switches back to page
                // 0 and leaves the menu closed.
                if (viewPager.getCurrentItem() == 0) {
                    if (rlProductTypeSelect.getVisibility() == View.GONE) {
                         /**
                          *  停止所有滚动
                          */
                        nestedScrollView.stopNestedScroll();
                        mProductsFragment.stopScroll();
                        mNormalProductsFragment.stopScroll();
                        mMarketProductsFragment.stopScroll();
                        mLifeServiceProductsFragment.stopScroll();
                        mRentHouseProductsFragment.stopScroll();
                        mRentSthProductsFragment.stopScroll();
                        mChangeSthProductsFragment.stopScroll();

                        ivTabProductType.setImageResource(R.drawable.icon_quanzi_more_product_type_up);
                        rlProductTypeSelect.setVisibility(View.VISIBLE);
                        // Re-applies the highlight for the current type. For types 2 to 6 this
                        // also writes that type's fragment into slot 0 of the list without
                        // resetting the adapter.
                        selectProductType(mProductType);
                        llBgSelectProductType.setVisibility(View.VISIBLE);

                    } else {
                        hideSelectProductType();
                    }
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        });

        tvTabArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switching to articles also closes the type menu, which only belongs to the
                // products page.
                viewPager.setCurrentItem(1);
                hideSelectProductType();

            }
        });

        // Called last; both helpers look up or use views already assigned in initView and attach
        // listeners of their own.
        initRefreshLayout();
        initProductTypeSelect();

    }

    /**
     * Sets the refresh header colours and attaches the two refresh listeners: one starts the full
     * reload, the other guards the nested scrolling of the outer view.
     */
    private void initRefreshLayout() {

        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this)
                .setAccentColorId(R.color.my_red_alpha)
                .setPrimaryColorId(R.color.my_white));

        // A pull-to-refresh reloads the header and every list through smartRefresh and myRefresh.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                smartRefresh();
            }
        });

        // Of all the multi-listener callbacks, onStateChanged is the one that does work; the rest
        // are left empty.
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
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // Uses the last touch point from dispatchTouchEvent. If it lies over the pager,
                // leaving the None state turns off nested scrolling of the outer view and
                // returning to None turns it back on. A gesture begun on the header, outside the
                // pager, changes nothing.
                boolean inRangeofView = MyUtils.inRangeOfView(viewPager, mMotionEventX, mMotionEventY);
                Log.e("onStateChanged", "----" + oldState + "----" + newState + "-----------------------" + inRangeofView);
                if (inRangeofView) {
                    if (oldState == RefreshState.None) {
                        nestedScrollView.setNestedScrollingEnabled(false);
                    } else if (newState == RefreshState.None) {
                        nestedScrollView.setNestedScrollingEnabled(true);
                    }
                }

            }
        });

    }

    /**
     * Looks up the seven menu rows with their tick icons and the backdrop, then gives each row the
     * same steps: mark a fresh pick, highlight the type, redraw page 0 from that type's cache and
     * close the menu. No network request starts here; the caches were filled by the lazy first-tap
     * requests or by pull-to-refresh.
     */
    private void initProductTypeSelect() {

        tvSelectAllProducts = findViewById(R.id.tv_quanzi_all_products);
        tvSelectNormalProducts = findViewById(R.id.tv_quanzi_normal_products);
        tvSelectMarketProducts = findViewById(R.id.tv_quanzi_market_products);
        tvSelectLifeServiceProducts = findViewById(R.id.tv_quanzi_life_service_products);
        tvSelectRentHouseProducts = findViewById(R.id.tv_quanzi_rent_house_products);
        tvSelectRentSthProducts = findViewById(R.id.tv_quanzi_rent_sth_products);
        tvSelectChangeSthProducts = findViewById(R.id.tv_quanzi_change_sth_products);

        ivSelectAllProducts = findViewById(R.id.iv_quanzi_all_products_yes);
        ivSelectNormalProducts = findViewById(R.id.iv_quanzi_normal_products_yes);
        ivSelectMarketProducts = findViewById(R.id.iv_quanzi_market_products_yes);
        ivSelectLifeServiceProducts = findViewById(R.id.iv_quanzi_life_service_products_yes);
        ivSelectRentHouseProducts = findViewById(R.id.iv_quanzi_rent_house_products_yes);
        ivSelectRentSthProducts = findViewById(R.id.iv_quanzi_rent_sth_products_yes);
        ivSelectChangeSthProducts = findViewById(R.id.iv_quanzi_change_sth_products_yes);

        llBgSelectProductType = findViewById(R.id.ll_bg_product_type_select);

        tvSelectAllProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tvSelectAllProducts", "选择展示所有商品");
                // Set before the refresh so refreshProductsData puts the all-products fragment
                // back into slot 0 even when a typed fragment is there.
                mIsUpdateProductType = true;
                selectProductType(ALL_PRODUCT_TYPE);

                // Draws from the cached mProducts; if it is empty the empty page is shown in slot
                // 0.
                refreshProductsData(false);
                hideSelectProductType();

            }
        });

        tvSelectNormalProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tvSelectNormalProducts", "选择展示普通闲置商品");

                mIsUpdateProductType = true;
                selectProductType(NORMAL_PRODUCT_TYPE);

                // If mNormalProducts is still empty, for example because the lazy request has not
                // returned, slot 0 becomes the empty page. The later 1010 message then redraws it:
                // the type is NORMAL and slot 0 holds an EmptyFragment, so the fragment is swapped
                // in.
                refreshNormalProductsData(false);
                hideSelectProductType();

            }
        });

        tvSelectMarketProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tvSelectMarketProducts", "选择展示集市商品");

                mIsUpdateProductType = true;
                selectProductType(MARKET_PRODUCT_TYPE);

                // selectProductType has already written the market fragment into slot 0; this call
                // refreshes its data and resets the adapter so it is actually shown.
                refreshMarketProductsData(false);
                hideSelectProductType();

            }
        });

        tvSelectLifeServiceProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tvSelectLifeService", "选择展示生活服务商品");

                mIsUpdateProductType = true;
                selectProductType(LIFE_SERVICE_PRODUCT_TYPE);

                // Same steps for life-service products, drawing from mLifeServiceProducts as
                // cached by the last life-service reply.
                refreshLifeServiceProductsData(false);
                hideSelectProductType();

            }
        });

        tvSelectRentHouseProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tvSelectRentHouse", "选择展示租房商品");

                mIsUpdateProductType = true;
                selectProductType(RENT_HOUSE_PRODUCT_TYPE);

                // Same steps for the rent-house list, drawing from mRentHouseProducts.
                refreshRentHouseProductsData(false);
                hideSelectProductType();

            }
        });

        tvSelectRentSthProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tvSelectRentSth", "选择展示物品租赁商品");

                mIsUpdateProductType = true;
                selectProductType(RENT_STH_PRODUCT_TYPE);

                // Same steps for the rent-sth list, drawing from mRentSthProducts.
                refreshRentSthProductsData(false);
                hideSelectProductType();

            }
        });

        tvSelectChangeSthProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tvSelectChangeSth", "选择展示物品交换商品");

                mIsUpdateProductType = true;
                selectProductType(CHANGE_STH_PRODUCT_TYPE);

                // Same steps for the change-sth list, drawing from mChangeSthProducts.
                refreshChangeSthProductsData(false);
                hideSelectProductType();

            }
        });

        // Tapping the dim backdrop closes the menu.
        llBgSelectProductType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelectProductType();
            }
        });

        // The touch listener returns false, so the click listener above still gets the event; a
        // second hideSelectProductType call has no effect because it only acts while the menu is
        // visible.
        llBgSelectProductType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSelectProductType();
                return false;
            }
        });
    }

    /**
     * Builds the pager and fragments, sizes the pager after layout, attaches load-more listeners,
     * then takes one of two paths: restore from the snapshot file, or read the quanzi from the
     * intent and start the first requests.
     */
    private void initData() {

        mViewPagerList = new ArrayList<>();
        mProductsFragment = new UserProductsFragment(false);
        // A normal start shows the loading page in slot 0. Only when the crash flag is set and the
        // snapshot file exists does slot 0 start as the all-products fragment, which the restore
        // then fills.
        if(!SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication())
                ||!MyUtils.existFile(mCrashDataFile)){

            mViewPagerList.add(loadingFragment);
        } else{
            mViewPagerList.add(mProductsFragment);
        }
        mArticlesFragment = new UserArticlesFragment(true);
        mViewPagerList.add(mArticlesFragment);

        mPagerAdapter = new ViewPagerAdapter(QuanziDetailActivity.this, mViewPagerList);
        viewPager.setAdapter(mPagerAdapter);

        // After the first layout pass, fixes the tab bar's height at its measured value.
        llTab.post(new Runnable() {
            @Override
            public void run() {
                llTab.getLayoutParams().height = llTab.getMeasuredHeight();
                llTab.requestLayout();
            }
        });

        // Sizes the pager to the outer scroll view's height minus the tab bar, e.g. 1800 px - 120
        // px = 1680 px, so either page fills the area below the tabs. Both posts run after layout,
        // when the measured heights are known.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.getLayoutParams().height = nestedScrollView.getMeasuredHeight() - llTab.getMeasuredHeight();
                viewPager.requestLayout();
            }
        });


        // Colours the active tab red and the other grey whenever the page changes, whether by
        // swipe, tab tap or restore.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    tvTabProduct.setTextColor(getResources().getColor(R.color.my_red));
                    tvTabArticle.setTextColor(getResources().getColor(R.color.my_gray_2));

                } else {
                    tvTabProduct.setTextColor(getResources().getColor(R.color.my_gray_2));
                    tvTabArticle.setTextColor(getResources().getColor(R.color.my_red));

                }
            }
        });


                // mRealProductBackCount holds the size of the last all-products page, so after a
                // page of 10 the next scroll requests again, and after an empty page, count 0, the
                // fragment only turns load-more off.
                mProductsFragment.setOnProductsViewScrollListener(new UserProductsFragment.OnProductsViewScrollListener() {
                    @Override
                    public void onLoadMoreProducts() {
                        if (mRealProductBackCount > 0) {

                            exeReqProductsTask();
                        } else {
                            mProductsFragment.setIsLoadMore(false);
                        }
                    }
                });


                // Same rule for articles: another request only while the last articles page
                // brought at least one item.
                mArticlesFragment.setOnArticlesViewScrollListener(new UserArticlesFragment.OnArticlesViewScrollListener() {
                    @Override
                    public void onLoadMoreArticles() {
                        if (mRealArticleBackCount > 0) {

                            exeReqArticlesTask();
                        } else {
                            mArticlesFragment.setIsLoadMore(false);
                        }
                    }
                });

                // Builds the six typed fragments; this must run before startReserveCrashData
                // below, which sets their load-more flags.
                initOtherFragmentData();

        if (SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication())
                && MyUtils.existFile(mCrashDataFile)) {
            // Restore path: the loading overlay is hidden, fields and fragments are refilled from
            // the file, and the page is scrolled to the bottom after layout. User info is fetched
            // if MyUtils holds no user or user id. No product or article request starts on this
            // path.
            llEmptyLoading.setVisibility(View.GONE);
            //进行数据的恢复，将页面滑到底部
            startReserveCrashData(mCrashDataFile);
                    nestedScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            nestedScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    if(MyUtils.user==null||MyUtils.user.getUserId()==null){
                        new UserBasicInfoTask().execute();
                    }
        } else {
            // Normal path: the user id comes from MyUtils.MyUserId and must be set before the
            // first requests, which URL-encode it.
            mMyUserId = MyUtils.MyUserId;
        //第一次初始化Activity,先进行Quanzi数据刷新,再进行其余数据刷新
        mQuanzi = (QuanziItem) getIntent().getSerializableExtra("quanzi");
        // A full QuanziItem in the intent lets the header draw at once; with only the id, the
        // header waits for the 1004 message from exeQuanziBaseInfoTask.
        if(mQuanzi!=null){

              mQuanziId=mQuanzi.getQuanziId();
              refreshBaseData();
        }else{
            //只传入圈子id时，先请求圈子信息
            mQuanziId=getIntent().getStringExtra("quanziId");
            exeQuanziBaseInfoTask();
        }

        // The first page of all products and of articles is requested in both intent cases; the
        // typed lists wait for the first product-tab tap or a pull-to-refresh.
        exeReqProductsTask();
        exeReqArticlesTask();
        }

    }

    /**
     * Builds the six typed fragments with the same load-more rule: request the next page only
     * while that list's last returned count is above zero, otherwise turn load-more off. The
     * market-style fragments get the current list objects at construction; later first-page
     * replies replace those list fields, and the new lists reach the fragments through
     * refreshData.
     */
    private void initOtherFragmentData() {
        //普通商品Fragment
        mNormalProductsFragment = new UserProductsFragment(false);
        mNormalProductsFragment.setOnProductsViewScrollListener(new UserProductsFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                // For the normal list the count is the size of the last returned page, as for all
                // products.
                if (mRealNormalProductBackCount > 0) {

                    exeReqNormalProductsTask();
                } else {
                    mNormalProductsFragment.setIsLoadMore(false);
                }
            }
        });
        //市场商品Fragment
        mMarketProductsFragment = new MarketProductsFragment(mMarketProducts);
        mMarketProductsFragment.setOnProductsViewScrollListener(new MarketProductsFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                // For the market list and the four after it, the count comes from the reply's
                // count field: a count of "0" stops load-more even if the page itself held items.
                if (mRealMarketProductBackCount > 0) {

                    exeReqMarketProductsTask();
                } else {
                    mMarketProductsFragment.setIsLoadMore(false);
                }
            }
        });
        //获取生活服务Fragment
        mLifeServiceProductsFragment = new LifeServiceFragment(mLifeServiceProducts);
        mLifeServiceProductsFragment.setOnProductsViewScrollListener(new LifeServiceFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                if (mRealLifeServiceProductBackCount > 0) {

                    exeReqLifeServiceProductsTask();
                } else {
                    mLifeServiceProductsFragment.setIsLoadMore(false);
                }
            }
        });
        //获取租房商品Fragment
        mRentHouseProductsFragment = new RentHouseProductsFragment(mRentHouseProducts);
        mRentHouseProductsFragment.setOnProductsViewScrollListener(new RentHouseProductsFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                if (mRealRentHouseProductBackCount > 0) {

                    exeReqRentHouseProductsTask();
                } else {
                    mRentHouseProductsFragment.setIsLoadMore(false);
                }
            }
        });
        //获取物品租赁Fragment
        mRentSthProductsFragment = new RentSthProductsFragment(mRentSthProducts);
        mRentSthProductsFragment.setOnProductsViewScrollListener(new RentSthProductsFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                if (mRealRentSthProductBackCount > 0) {

                    exeReqRentSthProductsTask();
                } else {
                    mRentSthProductsFragment.setIsLoadMore(false);
                }
            }
        });

        //获取以物换物Fragment
        mChangeSthProductsFragment = new ChangeSthProductsFragment(mChangeSthProducts);
        mChangeSthProductsFragment.setOnProductsViewScrollListener(new ChangeSthProductsFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                if (mRealChangeSthProductBackCount > 0) {

                    exeReqChangeSthProductsTask();
                } else {
                    mChangeSthProductsFragment.setIsLoadMore(false);
                }
            }
        });
    }

   //请求Quanzi基本信息数据后
    private void refreshBaseData() {
        // Redraws the header from mQuanzi, which must be non-null. The photo is decoded at 200x200
        // and centre-cropped, with a placeholder colour while loading and on error. Each call also
        // saves the quanzi to the recent list and hides the loading overlay, including the calls
        // after join, leave, refresh and restore.
        Glide.with(this)
                .load(mQuanzi.getQuanziPhoto())
                .override(200,200)
                .centerCrop()
                .placeholder(R.color.default_image_color_2)
                .error(R.color.default_image_color_2)
                .into(ivQuanziPhoto);
        // Distance is shown as the raw value with a km suffix, e.g. 1.5 becomes "1.5km".
        tvQuanziDistance.setText(mQuanzi.getDistance() + "km");
        tvQuanziName.setText(mQuanzi.getQuanziName());
        tvTitle.setText(mQuanzi.getQuanziName());

        tvQuanziMemberBtn.setText(mQuanzi.getMembersCount() + "人在这里");

        tvQuanziIntroduce.setText(mQuanzi.getQuanziIntroduce());
        // The type label is shown only when the type and its name both exist; otherwise it is
        // removed from layout.
        if(mQuanzi.getQuanziType()!=null&&mQuanzi.getQuanziType().getTypeName()!=null){

            tvQuanziType.setVisibility(View.VISIBLE);
         tvQuanziType.setText(mQuanzi.getQuanziType().getTypeName());
        }else{
         tvQuanziType.setVisibility(View.GONE);
        }


        // The button has three looks: the edit label in grey for the master, a grey joined label
        // for members, and the join label in white on the normal button background for everyone
        // else.
        if (mQuanzi.getQuanziMasterId().equals(mMyUserId)) {
            tvJoinBtn.setText("编辑");
            tvJoinBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
            tvJoinBtn.setTextColor(Color.GRAY);
        } else {

            tvJoinBtn.setText(mQuanzi.isJoined()?"已加入":"加入");
            tvJoinBtn.setBackgroundResource(mQuanzi.isJoined()?R.drawable.btn_tv_bg_gray:R.drawable.btn_tv_bg);
            tvJoinBtn.setTextColor(mQuanzi.isJoined()?Color.GRAY: Color.WHITE);

        }

        // The notice is hidden when null or empty; when shown it has a click listener that does
        // nothing.
        if(mQuanzi.getQuanziNotice()==null||mQuanzi.getQuanziNotice().length()==0){
            tvQuanziNotice.setVisibility(View.GONE);
        }else{
            tvQuanziNotice.setVisibility(View.VISIBLE);
            tvQuanziNotice.setText(mQuanzi.getQuanziNotice());
            tvQuanziNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        //更新最近圈子
        MyUtils.saveToRecentQuanzi(new QuanziItem(mQuanziId,mQuanzi.getQuanziName(),mQuanzi.getQuanziPhoto()));
        // On a first open this is the point where the overlay goes away, once the header is
        // filled.
        llEmptyLoading.setVisibility(View.GONE);
    }

    //请求全部商品数据后
    private void refreshProductsData(boolean isRefreshMore) {
        // Acts only while ALL is selected, so a late all-products reply does not replace a typed
        // page. An empty cache puts the empty page in slot 0. Otherwise the fragment is reset or
        // appended to, and is put into slot 0 only after a fresh pick or while slot 0 holds the
        // empty or loading page.
        if (mProductType == ALL_PRODUCT_TYPE) {
            if (mProducts == null || mProducts.size() == 0) {

                mViewPagerList.set(0, mEmptyFragmentProducts);
                mPagerAdapter.refreshFragment(mViewPagerList);
                viewPager.setAdapter(mPagerAdapter);
            } else {

                if (isRefreshMore) {
                    mProductsFragment.refreshMore(mProducts);

                } else {
                    mProductsFragment.refresh(mProducts);
                }
                if (mIsUpdateProductType || mViewPagerList.get(0) instanceof EmptyFragment
                        ||mViewPagerList.get(0) instanceof ProductsLoadingFragment) {
                    mViewPagerList.set(0, mProductsFragment);
                    mPagerAdapter.refreshFragment(mViewPagerList);
                    viewPager.setAdapter(mPagerAdapter);
                    mProductsFragment.goTop();
                    Log.e("mProductsFragment", "更换成ProductsFragment" + "---" + mProducts.get(0).getProductTitle());
                }
            }
        }
    }
   //请求普通闲置商品数据后
    private void refreshNormalProductsData(boolean isRefreshMore) {
        Log.e("-NormalProductsData-",""+isRefreshMore);
        // Same steps as refreshProductsData for the normal list; its swap check covers a fresh
        // pick or the empty page in slot 0, but not the loading page.
        if (mProductType == NORMAL_PRODUCT_TYPE) {

            if (mNormalProducts == null || mNormalProducts.size() == 0) {

                mViewPagerList.set(0, mEmptyFragmentProducts);
                mPagerAdapter.refreshFragment(mViewPagerList);
                viewPager.setAdapter(mPagerAdapter);
            } else {

                if (isRefreshMore) {
                    mNormalProductsFragment.refreshMore(mNormalProducts);

                } else {
                    mNormalProductsFragment.refresh(mNormalProducts);
                }
                if (mIsUpdateProductType || mViewPagerList.get(0) instanceof EmptyFragment) {
                    Log.e("refreshNormalProducts","---5---"+mIsUpdateProductType);
                    mViewPagerList.set(0, mNormalProductsFragment);
                    mPagerAdapter.refreshFragment(mViewPagerList);
                    viewPager.setAdapter(mPagerAdapter);
                    mNormalProductsFragment.goTop();
                Log.e("mNormalProductsFragment", "更换成NormalProductsFragment" + "---" + mNormalProducts.get(0).getProductTitle());
            }
            }
        }
    }
   //请求集市商品数据后
    private void refreshMarketProductsData(boolean isRefreshMore) {

        // The market-style fragments take the whole list through refreshData for first and
        // appended pages alike, so isRefreshMore is not read in this method or in the four below.
        if (mProductType == MARKET_PRODUCT_TYPE) {

            if (mMarketProducts == null || mMarketProducts.size() == 0) {

                mViewPagerList.set(0, mEmptyFragmentProducts);
                mPagerAdapter.refreshFragment(mViewPagerList);
                viewPager.setAdapter(mPagerAdapter);
            } else {

                mMarketProductsFragment.refreshData(mMarketProducts);
                if (mIsUpdateProductType ||mViewPagerList.get(0) instanceof EmptyFragment){
                    mViewPagerList.set(0, mMarketProductsFragment);
                    mPagerAdapter.refreshFragment(mViewPagerList);
                    viewPager.setAdapter(mPagerAdapter);
                    mMarketProductsFragment.goTop();
                Log.e("mMarketProductsFragment", "更换成MarketProductsFragment" + "---" + mMarketProducts.size());
            }
            }
        }
    }
   //请求生活服务商品数据后
    private void refreshLifeServiceProductsData(boolean isRefreshMore) {
        // Same steps for life-service products: empty cache gives the empty page, otherwise
        // refreshData and a swap into slot 0 after a fresh pick or from the empty page.
        if (mProductType == LIFE_SERVICE_PRODUCT_TYPE) {

            if (mLifeServiceProducts == null || mLifeServiceProducts.size() == 0) {

                mViewPagerList.set(0, mEmptyFragmentProducts);
                mPagerAdapter.refreshFragment(mViewPagerList);
                viewPager.setAdapter(mPagerAdapter);
            } else {

                mLifeServiceProductsFragment.refreshData(mLifeServiceProducts);
                if (mIsUpdateProductType || mViewPagerList.get(0) instanceof EmptyFragment) {
                    mViewPagerList.set(0, mLifeServiceProductsFragment);
                    mPagerAdapter.refreshFragment(mViewPagerList);
                    viewPager.setAdapter(mPagerAdapter);
                    mLifeServiceProductsFragment.goTop();

                    Log.e("mLifeServiceFragment", "更换成LifeServiceProductsFragment" + "---" + mLifeServiceProducts.size());
                }
            }
        }
    }
  //请求租房商品数据后
    private void refreshRentHouseProductsData(boolean isRefreshMore) {
        // Same steps for rent-house products.
        if (mProductType == RENT_HOUSE_PRODUCT_TYPE) {

            if (mRentHouseProducts == null || mRentHouseProducts.size() == 0) {

                mViewPagerList.set(0, mEmptyFragmentProducts);
                mPagerAdapter.refreshFragment(mViewPagerList);
                viewPager.setAdapter(mPagerAdapter);
            } else {

                mRentHouseProductsFragment.refreshData(mRentHouseProducts);
                if (mIsUpdateProductType ||mViewPagerList.get(0) instanceof EmptyFragment) {
                    mViewPagerList.set(0, mRentHouseProductsFragment);
                    mPagerAdapter.refreshFragment(mViewPagerList);
                    viewPager.setAdapter(mPagerAdapter);
                    mRentHouseProductsFragment.goTop();

                    Log.e("mRentHouseFragment", "更换成RentHouseProductsFragment" + "---" + mRentHouseProducts.size());
                }
            }
        }
    }

  //请求物品租赁商品数据后
    private void refreshRentSthProductsData(boolean isRefreshMore) {
        // Same steps for rent-sth products.
        if (mProductType == RENT_STH_PRODUCT_TYPE) {

            if (mRentSthProducts == null || mRentSthProducts.size() == 0) {

                mViewPagerList.set(0, mEmptyFragmentProducts);
                mPagerAdapter.refreshFragment(mViewPagerList);
                viewPager.setAdapter(mPagerAdapter);
            } else {


                mRentSthProductsFragment.refreshData(mRentSthProducts);
                if (mIsUpdateProductType || mViewPagerList.get(0) instanceof EmptyFragment) {
                    mViewPagerList.set(0, mRentSthProductsFragment);
                    mPagerAdapter.refreshFragment(mViewPagerList);
                    viewPager.setAdapter(mPagerAdapter);
                    mRentSthProductsFragment.goTop();

                    Log.e("mRentSthFragment", "更换成RentSthProductsFragment" + "---" + mRentSthProducts.size());
                }
            }
        }
    }

  //请求以物换物商品数据后
    private void refreshChangeSthProductsData(boolean isRefreshMore) {
        // Same steps for change-sth products.
        if (mProductType == CHANGE_STH_PRODUCT_TYPE) {

            if (mChangeSthProducts == null || mChangeSthProducts.size() == 0) {

                mViewPagerList.set(0, mEmptyFragmentProducts);
                mPagerAdapter.refreshFragment(mViewPagerList);
                viewPager.setAdapter(mPagerAdapter);

            } else {

                mChangeSthProductsFragment.refreshData(mChangeSthProducts);
                if (mIsUpdateProductType || mViewPagerList.get(0) instanceof EmptyFragment) {
                    mViewPagerList.set(0, mChangeSthProductsFragment);
                    mPagerAdapter.refreshFragment(mViewPagerList);
                    viewPager.setAdapter(mPagerAdapter);
                    mChangeSthProductsFragment.goTop();

                    Log.e("mChangeSthFragment", "更换成ChangeSthProductsFragment" + "---" + mChangeSthProducts.size());
                }
            }
        }
    }

    //请求圈子贴子数据后
    private void refreshArticlesData() {
        // Changes slot 1 only when its kind must change, so most articles replies skip the adapter
        // reset. With no articles the empty page goes in unless it is already there; with articles
        // the fragment goes back in if the empty page was showing, then receives the full cached
        // list.
        if (mArticles == null || mArticles.size() == 0) {

            if (!(mViewPagerList.get(1) instanceof EmptyFragment)) {

                mViewPagerList.set(1, mEmptyFragmentArticles);
                mPagerAdapter.refreshFragment(mViewPagerList);
                viewPager.setAdapter(mPagerAdapter);
            }
        } else {

            if (mViewPagerList.get(1) instanceof EmptyFragment) {

                mViewPagerList.set(1, mArticlesFragment);
                mPagerAdapter.refreshFragment(mViewPagerList);
                viewPager.setAdapter(mPagerAdapter);
            }
            mArticlesFragment.refresh(mArticles);
        }
    }
 //编辑圈子返回后 更新圈子数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 is the edit screen opened by the master's button. The photo, name and
        // introduction are shown straight from the result extras, then base info is fetched again
        // to update the rest of mQuanzi. data is read without a null check on this path.
        if(requestCode==6&&resultCode==RESULT_OK){
             Glide.with(this)
                     .load(data.getStringExtra("quanziPhoto"))
                     .override(200,200)
                     .centerCrop()
                     .placeholder(R.color.default_image_color_2)
                     .error(R.color.default_image_color_2)
                    .into(ivQuanziPhoto);
          tvQuanziName.setText(data.getStringExtra("quanziName"));
          tvTitle.setText(data.getStringExtra("quanziName"));
        tvQuanziIntroduce.setText(data.getStringExtra("quanziIntroduce"));
        exeQuanziBaseInfoTask();
        }
    }

    /**
     * Adapter over the shared fragment list. refreshFragment only swaps the list reference and
     * notifies nothing, so callers follow it with setAdapter to make the pager rebind its pages.
     */
    private class ViewPagerAdapter extends FragmentStateAdapter {
        private List<Fragment> data;

        public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> data) {
            super(fragmentActivity);
            this.data = data;
        }

        public void refreshFragment(List<Fragment> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Hands out the stored instance instead of building a new one, so the fragment objects
            // kept in fields are the ones on screen.
            if (data == null) return null;
            return data.get(position);
        }

        @Override
        public int getItemCount() {
            // Returns the list size, 2 for the list built in initData.
            return data == null ? 0 : data.size();
        }

    }

    /**
     * Public entry point used by the pull-to-refresh listener; all the work is in myRefresh.
     */
    public void smartRefresh() {

        myRefresh();

    }

    /**
     * Reloads the header, both first pages and all six typed first pages at once. The replies can
     * come back in any order, and each one redraws only if its list is the one shown.
     */
    private void myRefresh() {
        //刷新圈子基本信息
        exeQuanziBaseInfoTask();

        // Each page and anchor is reset before its task is queued, because the pool task reads
        // them when it builds the URL.
        mReqProductsPage = 0;
        mFirstRequestId = "-1";
        exeReqProductsTask();
        mReqArticlesPage = 0;
        mFirstArticleId = "-1";
        exeReqArticlesTask();
        //更新所有商品类型的数据
        mReqNormalProductsPage = 0;
        mFirstNormalRequestId = "-1";
        exeReqNormalProductsTask();
        mReqMarketProductsPage = 0;
        mFirstMarketRequestId = "-1";
        exeReqMarketProductsTask();
        mReqLifeServiceProductsPage = 0;
        mFirstLifeServiceRequestId = "-1";
        exeReqLifeServiceProductsTask();
        mReqRentHouseProductsPage = 0;
        mFirstRentHouseRequestId = "-1";
        exeReqRentHouseProductsTask();
        mReqRentSthProductsPage = 0;
        mFirstRentSthRequestId = "-1";
        exeReqRentSthProductsTask();
        mReqChangeSthProductsPage = 0;
        mFirstChangeSthRequestId = "-1";
        exeReqChangeSthProductsTask();

        // Ends the refresh animation after 4000 ms if it is still running, for example when the
        // products request fails and no 1002 message arrives. The no-argument Handler uses the
        // current looper, the main one, since the refresh listener runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (smartRefreshLayout.isRefreshing()) {

                    smartRefreshLayout.finishRefresh();
                }
            }
        }, 4000);
    }

    /**
     * Sets mProductType, greys all seven rows and hides their ticks, then highlights the chosen
     * row and renames the product tab. For types 2 to 6 it also writes that type's fragment into
     * slot 0 without resetting the adapter; ALL and NORMAL leave slot 0 to the refresh methods. A
     * value outside 0 to 6 only changes mProductType and leaves every row grey.
     */
    private void selectProductType(int productType) {
        mProductType = productType;
        tvSelectAllProducts.setTextColor(getResources().getColor(R.color.my_gray_2, null));
        tvSelectNormalProducts.setTextColor(getResources().getColor(R.color.my_gray_2, null));
        tvSelectMarketProducts.setTextColor(getResources().getColor(R.color.my_gray_2, null));
        tvSelectLifeServiceProducts.setTextColor(getResources().getColor(R.color.my_gray_2, null));
        tvSelectRentHouseProducts.setTextColor(getResources().getColor(R.color.my_gray_2, null));
        tvSelectRentSthProducts.setTextColor(getResources().getColor(R.color.my_gray_2, null));
        tvSelectChangeSthProducts.setTextColor(getResources().getColor(R.color.my_gray_2, null));

        ivSelectAllProducts.setVisibility(View.INVISIBLE);
        ivSelectNormalProducts.setVisibility(View.INVISIBLE);
        ivSelectMarketProducts.setVisibility(View.INVISIBLE);
        ivSelectLifeServiceProducts.setVisibility(View.INVISIBLE);
        ivSelectRentHouseProducts.setVisibility(View.INVISIBLE);
        ivSelectRentSthProducts.setVisibility(View.INVISIBLE);
        ivSelectChangeSthProducts.setVisibility(View.INVISIBLE);

        switch (productType) {
            case ALL_PRODUCT_TYPE:
                tvSelectAllProducts.setTextColor(getResources().getColor(R.color.my_red, null));
                tvTabProduct.setText("圈内宝贝");
                ivSelectAllProducts.setVisibility(View.VISIBLE);
                break;
            case NORMAL_PRODUCT_TYPE:
                tvSelectNormalProducts.setTextColor(getResources().getColor(R.color.my_red, null));
                ivSelectNormalProducts.setVisibility(View.VISIBLE);
                tvTabProduct.setText("二手闲置");
                break;
            case MARKET_PRODUCT_TYPE:
                tvSelectMarketProducts.setTextColor(getResources().getColor(R.color.my_red, null));
                ivSelectMarketProducts.setVisibility(View.VISIBLE);
                tvTabProduct.setText("集市商品");
                mViewPagerList.set(0, mMarketProductsFragment);
                break;
            case LIFE_SERVICE_PRODUCT_TYPE:
                tvSelectLifeServiceProducts.setTextColor(getResources().getColor(R.color.my_red, null));
                ivSelectLifeServiceProducts.setVisibility(View.VISIBLE);
                tvTabProduct.setText("生活服务");
                mViewPagerList.set(0, mLifeServiceProductsFragment);
                break;
            case RENT_HOUSE_PRODUCT_TYPE:
                tvSelectRentHouseProducts.setTextColor(getResources().getColor(R.color.my_red, null));
                ivSelectRentHouseProducts.setVisibility(View.VISIBLE);
                tvTabProduct.setText("租房");
                mViewPagerList.set(0, mRentHouseProductsFragment);
                break;
            case RENT_STH_PRODUCT_TYPE:
                tvSelectRentSthProducts.setTextColor(getResources().getColor(R.color.my_red, null));
                ivSelectRentSthProducts.setVisibility(View.VISIBLE);
                tvTabProduct.setText("物品租赁");
                mViewPagerList.set(0, mRentSthProductsFragment);
                break;
            case CHANGE_STH_PRODUCT_TYPE:
                tvSelectChangeSthProducts.setTextColor(getResources().getColor(R.color.my_red, null));
                ivSelectChangeSthProducts.setVisibility(View.VISIBLE);
                tvTabProduct.setText("以物换物");
                mViewPagerList.set(0, mChangeSthProductsFragment);
                break;
            default:
                break;
        }

    }

    /**
     * Runs for each touch before the view tree sees it; records the point for the refresh-state
     * listener and passes the event on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mMotionEventX = (int) ev.getX();
        mMotionEventY = (int) ev.getY();

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Closes the menu and turns the arrow back down; does nothing while the menu is already
     * hidden.
     */
    private void hideSelectProductType() {
        if (rlProductTypeSelect.getVisibility() == View.VISIBLE) {
            ivTabProductType.setImageResource(R.drawable.icon_quanzi_more_product_type_down);
            rlProductTypeSelect.setVisibility(View.GONE);
            llBgSelectProductType.setVisibility(View.GONE);
        }
    }
    /**
     * 请求圈子信息任务
     */
    private void exeQuanziBaseInfoTask() {

        // GET request for the quanzi's base info. When the reply holds data, mQuanzi is replaced
        // on the OkHttp thread and 1004 is posted to redraw the header on the main thread. A reply
        // without data shows a toast; a network failure also hides the loading overlay so it does
        // not stay over the screen.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    // Both ids are URL-encoded as query values; UTF-8 is a charset every Java
                    // platform must support, so the catch branch is not reached.
                    url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/quanzi_base_info" + "?quanziId=" + URLEncoder.encode(mQuanziId, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("Quanzi_Base_Info_Url", url);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Quanzi_Base_Info_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llEmptyLoading.setVisibility(View.GONE);
                                Toast.makeText(QuanziDetailActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // The body is read as one string and parsed as a ResponseObject whatever
                        // the HTTP status.
                        String responseText = response.body().string();

                        Gson gson = new Gson();
                        ResponseObject<QuanziItem> result = gson.fromJson(responseText,
                                new TypeToken<ResponseObject<QuanziItem>>() {
                                }.getType());

                        QuanziItem quanzi = result.getDatas();
                        if (quanzi != null) {
                            mQuanzi = quanzi;

                            handler.sendEmptyMessage(1004);
                        } else {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(QuanziDetailActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                });
            }
        });
    }

    /**
     * 请求全部帖子数据线程
     */
    private void exeReqArticlesTask() {

        // GET request for one page of articles with the current page, anchor and size 5. A state-0
        // reply stops load-more. A state-1 reply replaces the list or extends it in load-more
        // mode, stores the page size as the count and advances the page. Every reply posts 1003,
        // and a network failure is only logged.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/quanzi_articles" + "?quanziId=" + URLEncoder.encode(mQuanziId, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8")
                            + "&page=" + URLEncoder.encode(String.valueOf(mReqArticlesPage), "UTF-8")
                            + "&firstArticleId=" + URLEncoder.encode(mFirstArticleId, "UTF-8")
                            + "&size=" + URLEncoder.encode(String.valueOf(mReqArticlesSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("Quanzi_Articles_Url", url);

                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Quanzi_Articles_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String responseText = response.body().string();

                        Gson gson = new Gson();
                        ResponseObject<List<Article>> result = gson.fromJson(responseText,
                                new TypeToken<ResponseObject<List<Article>>>() {
                                }.getType());

                        if (result.getState() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });

                            // State 0 sets the count to 0, so the next scroll turns load-more off
                            // instead of requesting.
                            mRealArticleBackCount = 0;
                            mArticlesFragment.setIsLoadMore(false);
                        } else if (result.getState() == 1) {

                            // Example: page 0 returns 5 articles, so the list is replaced, the
                            // count becomes 5 and the page 1. A later scroll sets load-more; page
                            // 1 returns 2, the list grows to 7, the count becomes 2 and the page
                            // 2.
                            if (!mArticlesFragment.isLoadMore()) {
                                mArticles = result.getDatas();
                            } else {
                                mArticles.addAll(result.getDatas());
                                mArticlesFragment.setIsLoadMore(false);
                            }

                            mRealArticleBackCount = result.getDatas().size();
                            mReqArticlesPage++;
                        }

                        handler.sendEmptyMessage(1003);

                        // The anchor is set on the OkHttp thread after 1003 is posted; it only
                        // affects the URL of the next articles request.
                        if (mArticles.size() > 0) {
                            mFirstArticleId = mArticles.get(0).getArticleId();
                        }
                    }
                });

            }
        });
    }

    /**
     * 请求圈子商品数据线程
     */
    private void exeReqProductsTask() {

        // Clears the fresh-pick flag before queuing. State 0 sets count 0, turns load-more off and
        // posts 1002. State 1 replaces the list and posts 1002, or appends and posts 10021 in
        // load-more mode. Other states post nothing. Afterwards the anchor is the last cached
        // product's request id.
        mIsUpdateProductType = false;

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/quanzi_products" +  "?quanziId=" + URLEncoder.encode(mQuanziId, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8")
                            + "&page=" + URLEncoder.encode(String.valueOf(mReqProductsPage), "UTF-8")
                            + "&firstRequestId=" + URLEncoder.encode(mFirstRequestId, "UTF-8")
                            + "&size=" + URLEncoder.encode(String.valueOf(mReqProductsSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("Quanzi_Products_Url", url);

                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Quanzi_Products_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A network failure hides the loading overlay and shows a toast
                                // but posts no 1002, so a running pull-to-refresh is ended by
                                // myRefresh's timer.
                                llEmptyLoading.setVisibility(View.GONE);
                                Toast.makeText(QuanziDetailActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String responseText = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<Product>> result = gson.fromJson(responseText,
                                new TypeToken<ResponseObject<List<Product>>>() {
                                }.getType());
                        if (result.getState() == 0) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });

                            mRealProductBackCount = 0;

                            mProductsFragment.setIsLoadMore(false);

                            handler.sendEmptyMessage(1002);
                        } else if (result.getState() == 1) {


                            // The fragment's load-more flag decides replace or append: 10 products
                            // on a fresh load replace the list, and 10 more after a scroll make
                            // 20; either way the count becomes 10.
                            if (!mProductsFragment.isLoadMore()) {
                                mProducts = result.getDatas();

                                handler.sendEmptyMessage(1002);
                            } else {
                                mProducts.addAll(result.getDatas());

                                mProductsFragment.setIsLoadMore(false);

                                handler.sendEmptyMessage(10021);
                            }
                            mRealProductBackCount = result.getDatas().size();

                        }

                        if (mProducts != null && mProducts.size() > 0) {
                            // Takes the id from the last element, e.g. after the second page the
                            // anchor comes from the 20th product.
                            mFirstRequestId = mProducts.get(mProducts.size() - 1).getFirstRequestId();

                        }

                    }
                });
            }
        });

    }

    /**
     * 请求普通闲置商品数据线程
     */
    private void exeReqNormalProductsTask() {

        // Same flow as the all-products task for the normal list, posting 1010 for a first page
        // and 10101 for an appended one. A state-0 reply posts nothing, and a network failure is
        // only logged.
        mIsUpdateProductType = false;

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    url = Constant.Quanzi_Normal_Products_Url + "?quanziId=" + URLEncoder.encode(mQuanziId, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8")
                            + "&page=" + URLEncoder.encode(String.valueOf(mReqNormalProductsPage), "UTF-8")
                            + "&firstRequestId=" + URLEncoder.encode(mFirstNormalRequestId, "UTF-8")
                            + "&size=" + URLEncoder.encode(String.valueOf(mReqNormalProductsSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("Quanzi_Normal_Products", url);

                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Quanzi_Normal_Products_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String responseText = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<Product>> result = gson.fromJson(responseText,
                                new TypeToken<ResponseObject<List<Product>>>() {
                                }.getType());
                        if (result.getState() == 0) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });

                            mRealNormalProductBackCount = 0;

                            mNormalProductsFragment.setIsLoadMore(false);
                        } else if (result.getState() == 1) {


                            if (!mNormalProductsFragment.isLoadMore()) {
                                mNormalProducts = result.getDatas();

                                handler.sendEmptyMessage(1010);


                            } else {
                              mNormalProducts.addAll(result.getDatas());

                              mNormalProductsFragment.setIsLoadMore(false);

                                handler.sendEmptyMessage(10101);

                            }
                            mRealNormalProductBackCount = result.getDatas().size();
                        }
                        if (mNormalProducts != null && mNormalProducts.size() > 0) {
                            mFirstNormalRequestId = mNormalProducts.get(mNormalProducts.size() - 1).getFirstRequestId();
                        }

                    }
                });

            }
        });


    }

    /**
     * 请求集市商品数据线程
     */
    private void exeReqMarketProductsTask() {

        // Differs from the normal task in two ways: any state other than 0 counts as success, and
        // the count is parsed from the reply's count field with Integer.parseInt, e.g. "8" gives
        // 8. Posts 1011 for a first page and 10111 for an appended one.
        mIsUpdateProductType = false;

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    url = Constant.Quanzi_Market_Products_Url + "?quanziId=" + URLEncoder.encode(mQuanziId, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8")
                            + "&page=" + URLEncoder.encode(String.valueOf(mReqMarketProductsPage), "UTF-8")
                            + "&firstRequestId=" + URLEncoder.encode(mFirstMarketRequestId, "UTF-8")
                            + "&size=" + URLEncoder.encode(String.valueOf(mReqMarketProductsSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("Quanzi_Market_Products", url);

                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Quanzi_Market_Products_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String responseText = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<Product>> result = gson.fromJson(responseText,
                                new TypeToken<ResponseObject<List<Product>>>() {
                                }.getType());

                        if (result.getState() == 0) {

                            mRealMarketProductBackCount = 0;

                            mMarketProductsFragment.setIsLoadMore(false);
                        } else {


                            if (!mMarketProductsFragment.isLoadMore()) {
                                mMarketProducts = result.getDatas();


                                handler.sendEmptyMessage(1011);


                            } else {
                                mMarketProducts.addAll(result.getDatas());

                               mMarketProductsFragment.setIsLoadMore(false);

                                handler.sendEmptyMessage(10111);

                            }

                            mRealMarketProductBackCount = Integer.parseInt(result.getCount());
                        }

                        if (mMarketProducts != null && mMarketProducts.size() > 0) {
                            mFirstMarketRequestId = mMarketProducts.get(mMarketProducts.size() - 1).getFirstRequestId();
                        }



                    }
                });

            }
        });


    }

    /**
     * 请求生活服务数据线程
     */
    private void exeReqLifeServiceProductsTask() {

        // Same flow as the market task for life-service products, posting 1012 or 10112.
        mIsUpdateProductType = false;

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    url = Constant.Quanzi_Life_Service_Products_Url + "?quanziId=" + URLEncoder.encode(mQuanziId, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8")
                            + "&page=" + URLEncoder.encode(String.valueOf(mReqLifeServiceProductsPage), "UTF-8")
                            + "&firstRequestId=" + URLEncoder.encode(mFirstLifeServiceRequestId, "UTF-8")
                            + "&size=" + URLEncoder.encode(String.valueOf(mReqLifeServiceProductsSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("Quanzi_Life_Service", url);

                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Quanzi_Life_Service_Products_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String responseText = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<Product>> result = gson.fromJson(responseText,
                                new TypeToken<ResponseObject<List<Product>>>() {
                                }.getType());

                        if (result.getState() == 0) {

                            mRealLifeServiceProductBackCount = 0;

                         mLifeServiceProductsFragment.setIsLoadMore(false);
                        } else {


                            if ( !mLifeServiceProductsFragment.isLoadMore()) {
                                mLifeServiceProducts = result.getDatas();


                                handler.sendEmptyMessage(1012);


                            } else {
                                mLifeServiceProducts.addAll(result.getDatas());

                              mLifeServiceProductsFragment.setIsLoadMore(false);

                                handler.sendEmptyMessage(10112);

                            }

                            mRealLifeServiceProductBackCount = Integer.parseInt(result.getCount());
                        }

                        if (mLifeServiceProducts != null && mLifeServiceProducts.size() > 0) {
                            mFirstLifeServiceRequestId = mLifeServiceProducts.get(mLifeServiceProducts.size() - 1).getFirstRequestId();
                        }



                    }
                });

            }
        });


    }

    /**
     * 请求租房数据线程
     */
    private void exeReqRentHouseProductsTask() {

        // Same flow as the market task for rent-house products, posting 1013 or 10113.
        mIsUpdateProductType = false;

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    url = Constant.Quanzi_Rent_House_Products_Url + "?quanziId=" + URLEncoder.encode(mQuanziId, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8")
                            + "&page=" + URLEncoder.encode(String.valueOf(mReqRentHouseProductsPage), "UTF-8")
                            + "&firstRequestId=" + URLEncoder.encode(mFirstRentHouseRequestId, "UTF-8")
                            + "&size=" + URLEncoder.encode(String.valueOf(mReqRentHouseProductsSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("Quanzi_Rent_House", url);

                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Quanzi_Rent_House_Products_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String responseText = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<Product>> result = gson.fromJson(responseText,
                                new TypeToken<ResponseObject<List<Product>>>() {
                                }.getType());

                        if (result.getState() == 0) {

                            mRealRentHouseProductBackCount = 0;

                        mRentHouseProductsFragment.setIsLoadMore(false);
                        } else {


                            if ( !mRentHouseProductsFragment.isLoadMore()) {
                                mRentHouseProducts = result.getDatas();


                                handler.sendEmptyMessage(1013);


                            } else {
                                mRentHouseProducts.addAll(result.getDatas());

                               mRentHouseProductsFragment.setIsLoadMore(false);

                                handler.sendEmptyMessage(10113);

                            }

                            mRealRentHouseProductBackCount = Integer.parseInt(result.getCount());
                        }

                        if (mRentHouseProducts != null && mRentHouseProducts.size() > 0) {
                            mFirstRentHouseRequestId = mRentHouseProducts.get(mRentHouseProducts.size() - 1).getFirstRequestId();
                        }



                    }
                });

            }
        });


    }

    /**
     * 请求物品租赁数据线程
     */
    private void exeReqRentSthProductsTask() {

        // Same flow as the market task for rent-sth products, posting 1014 or 10114.
        mIsUpdateProductType = false;

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    url = Constant.Quanzi_Rent_Sth_Products_Url + "?quanziId=" + URLEncoder.encode(mQuanziId, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8")
                            + "&page=" + URLEncoder.encode(String.valueOf(mReqRentSthProductsPage), "UTF-8")
                            + "&firstRequestId=" + URLEncoder.encode(mFirstRentSthRequestId, "UTF-8")
                            + "&size=" + URLEncoder.encode(String.valueOf(mReqRentSthProductsSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("Quanzi_Rent_Sth", url);

                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Quanzi_Rent_Sth_Products_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String responseText = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<Product>> result = gson.fromJson(responseText,
                                new TypeToken<ResponseObject<List<Product>>>() {
                                }.getType());

                        if (result.getState() == 0) {

                            mRealRentSthProductBackCount = 0;

                            mRentSthProductsFragment.setIsLoadMore(false);
                        } else {


                            if (!mRentSthProductsFragment.isLoadMore()) {
                                mRentSthProducts = result.getDatas();


                                handler.sendEmptyMessage(1014);


                            } else {
                                mRentSthProducts.addAll(result.getDatas());

                               mRentSthProductsFragment.setIsLoadMore(false);

                                handler.sendEmptyMessage(10114);

                            }

                            mRealRentSthProductBackCount = Integer.parseInt(result.getCount());
                        }

                        if (mRentSthProducts != null && mRentSthProducts.size() > 0) {
                            mFirstRentSthRequestId = mRentSthProducts.get(mRentSthProducts.size() - 1).getFirstRequestId();
                        }

                    }
                });

            }
        });


    }

    /**
     * 请求以物换物数据线程
     */
    private void exeReqChangeSthProductsTask() {

        // Same flow as the market task for change-sth products, posting 1015 or 10115.
        mIsUpdateProductType = false;

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    url = Constant.Quanzi_Change_Sth_Products_Url + "?quanziId=" + URLEncoder.encode(mQuanziId, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8")
                            + "&page=" + URLEncoder.encode(String.valueOf(mReqChangeSthProductsPage), "UTF-8")
                            + "&firstRequestId=" + URLEncoder.encode(mFirstChangeSthRequestId, "UTF-8")
                            + "&size=" + URLEncoder.encode(String.valueOf(mReqChangeSthProductsSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("Quanzi_Change_Sth", url);

                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Quanzi_Change_Sth_Products_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String responseText = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<Product>> result = gson.fromJson(responseText,
                                new TypeToken<ResponseObject<List<Product>>>() {
                                }.getType());

                        if (result.getState() == 0) {

                            mRealChangeSthProductBackCount = 0;

                         mChangeSthProductsFragment.setIsLoadMore(false);
                        } else {


                            if ( !mChangeSthProductsFragment.isLoadMore()) {
                                mChangeSthProducts = result.getDatas();


                                handler.sendEmptyMessage(1015);


                            } else {
                                mChangeSthProducts.addAll(result.getDatas());

                              mChangeSthProductsFragment.setIsLoadMore(false);

                                handler.sendEmptyMessage(10115);

                            }

                            mRealChangeSthProductBackCount =  Integer.parseInt(result.getCount());
                        }

                        if (mChangeSthProducts != null && mChangeSthProducts.size() > 0) {
                            mFirstChangeSthRequestId = mChangeSthProducts.get(mChangeSthProducts.size() - 1).getFirstRequestId();
                        }



                    }
                });

            }
        });


    }


    /**
     * 加入圈子请求任务
     */
    private void exeJoinQuanziTask(QuanziItem quanziItem) {

        // POSTs quanziId and the user id as a form body. A network failure or a non-2xx status
        // undoes the optimistic join on the main thread, joined false and one member fewer, and
        // redraws the header. Success sends a local join_quanzi_clicked broadcast with isJoin true
        // and the item, and sets the same intent as this activity's result.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String quanziId = quanziItem.getQuanziId();
                String userId = MyUtils.MyUserId;
                String url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/join_quanzi";
                String content = null;
                // The loop body runs once, with i equal to 0, so content ends up as the encoded
                // form body.
                for (int i = 0; i < 1; i++) {

                    try {
                        if (i == 0) {
                            content = "quanziId=" + URLEncoder.encode(quanziId, "UTF-8")
                                    + "&myUserId=" + URLEncoder.encode(userId, "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                // 创建POST 请求的request对象
                RequestBody body = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);

                Request request = new Request.Builder().url(url).post(body).build();
                Log.e("Join_Quanzi_Url", request.toString());
                // 发起请求并在得到响应后自动调用回调方法
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Join_Quanzi_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                quanziItem.setJoined(false);
                                quanziItem.setMembersCount(quanziItem.getMembersCount() - 1);
                                refreshBaseData();
                                Toast.makeText(QuanziDetailActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseText = response.body().string();
                        // The body is read before the status check; a non-2xx code is routed
                        // through onFailure so both error kinds revert the join the same way.
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }


                        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                        Intent intent = new Intent("join_quanzi_clicked");
                        intent.putExtra("isJoin", true);
                        intent.putExtra("quanziId", quanziItem.getQuanziId());
                        intent.putExtra("quanzi",quanziItem);
                        broadcastManager.sendBroadcast(intent);
                        QuanziDetailActivity.this.setResult(RESULT_OK,intent);

                        // The handler has no case for 1001; the optimistic update has already
                        // changed the screen.
                        handler.sendEmptyMessage(1001);

                    }
                });
            }
        });
    }

    /**
     * 退出圈子请求任务
     */
    private void exeLeaveQuanziTask(QuanziItem quanziItem) {
        // Mirror of the join task: POSTs the same form body to the leave endpoint. A failure or
        // non-2xx status puts the membership and the member back and redraws the header; success
        // broadcasts isJoin false and sets the result.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String quanziId = quanziItem.getQuanziId();
                String userId = MyUtils.MyUserId;
                String url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/leave_quanzi";
                String content = null;
                for (int i = 0; i < 1; i++) {

                    try {
                        if (i == 0) {
                            content = "quanziId=" + URLEncoder.encode(quanziId, "UTF-8")
                                    + "&myUserId=" + URLEncoder.encode(userId, "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                // 创建POST 请求的request对象
                RequestBody body = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);

                Request request = new Request.Builder().url(url).post(body).build();
                Log.e("Leave_Quanzi_Url", request.toString());
                // 发起请求并在得到响应后自动调用回调方法
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Leave_Quanzi_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                quanziItem.setJoined(true);
                                quanziItem.setMembersCount(quanziItem.getMembersCount() + 1);
                                refreshBaseData();
                                Toast.makeText(QuanziDetailActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseText = response.body().string();
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }

                        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                        Intent intent = new Intent("join_quanzi_clicked");
                        intent.putExtra("isJoin", false);
                        intent.putExtra("quanziId", quanziItem.getQuanziId());
                        intent.putExtra("quanzi", quanziItem);
                        broadcastManager.sendBroadcast(intent);
                        QuanziDetailActivity.this.setResult(RESULT_OK,intent);

                        // Posts 1002, which ends any running refresh or load-more animation and
                        // redraws the all-products page from the cache.
                        handler.sendEmptyMessage(1002);

                    }
                });
            }
        });

    }

    @Override
    protected void onStop() {
        // Snapshots the screen state on each stop: ids, each list with its page, size, anchor and
        // count, the articles, the current page index and mQuanzi. The two main fragments then add
        // their own data, and the JSON is written to mCrashDataFile.
        super.onStop();
        Log.e("onStop","QuanziDetailActivity");
        mQuanziDetailActivityData=new QuanziDetailActivityData();

        mQuanziDetailActivityData.setQuanziId(mQuanziId);
        mQuanziDetailActivityData.setMyUserId(mMyUserId);

        mQuanziDetailActivityData.setProducts(mProducts);
        mQuanziDetailActivityData.setReqProductsPage(mReqProductsPage);
        mQuanziDetailActivityData.setReqProductsSize(mReqProductsSize);
        // All products and articles store the fragment's actual load-more flag.
        mQuanziDetailActivityData.setLoadMoreProducts(mProductsFragment.isLoadMore());
        mQuanziDetailActivityData.setFirstProductId(mFirstRequestId);
        mQuanziDetailActivityData.setRealProductBackCount(mRealProductBackCount);

        mQuanziDetailActivityData.setNormalProducts(mNormalProducts);
        mQuanziDetailActivityData.setReqNormalProductsPage(mReqNormalProductsPage);
        mQuanziDetailActivityData.setFirstNormalProductId(mFirstNormalRequestId);
        mQuanziDetailActivityData.setRealNormalProductBackCount(mRealNormalProductBackCount);
        mQuanziDetailActivityData.setReqNormalProductsSize(mReqNormalProductsSize);
        // The typed lists store true, so after a restore their fragments start in load-more mode
        // and the next reply for each is appended to the restored list rather than replacing it.
        mQuanziDetailActivityData.setLoadMoreNormalProducts(true);
        Log.e("onStop","--"+mReqNormalProductsPage+"--"+mNormalProductsFragment.isLoadMore()+"--"+
                mReqNormalProductsSize+"--"+mFirstNormalRequestId+"--"+mRealNormalProductBackCount+"--"+
                mNormalProducts.size());

        mQuanziDetailActivityData.setMarketProducts(mMarketProducts);
        mQuanziDetailActivityData.setReqMarketProductsPage(mReqMarketProductsPage);
        mQuanziDetailActivityData.setFirstMarketProductId(mFirstMarketRequestId);
        mQuanziDetailActivityData.setRealMarketProductBackCount(mRealMarketProductBackCount);
        mQuanziDetailActivityData.setReqMarketProductsSize(mReqMarketProductsSize);
        mQuanziDetailActivityData.setLoadMoreMarketProducts(true);

        mQuanziDetailActivityData.setLifeServiceProducts(mLifeServiceProducts);
        mQuanziDetailActivityData.setReqLifeServiceProductsPage(mReqLifeServiceProductsPage);
        mQuanziDetailActivityData.setFirstLifeServiceProductId(mFirstLifeServiceRequestId);
        mQuanziDetailActivityData.setRealLifeServiceProductBackCount(mRealLifeServiceProductBackCount);
        mQuanziDetailActivityData.setReqLifeServiceProductsSize(mReqLifeServiceProductsSize);
        mQuanziDetailActivityData.setLoadMoreLifeServiceProducts(true);

        mQuanziDetailActivityData.setRentHouseProducts(mRentHouseProducts);
        mQuanziDetailActivityData.setReqRentHouseProductsPage(mReqRentHouseProductsPage);
        mQuanziDetailActivityData.setFirstRentHouseProductId(mFirstRentHouseRequestId);
        mQuanziDetailActivityData.setRealRentHouseProductBackCount(mRealRentHouseProductBackCount);
        mQuanziDetailActivityData.setReqRentHouseProductsSize(mReqRentHouseProductsSize);
        mQuanziDetailActivityData.setLoadMoreRentHouseProducts(true);

        mQuanziDetailActivityData.setRentSthProducts(mRentSthProducts);
        mQuanziDetailActivityData.setReqRentSthProductsPage(mReqRentSthProductsPage);
        mQuanziDetailActivityData.setFirstRentSthProductId(mFirstRentSthRequestId);
        mQuanziDetailActivityData.setRealRentSthProductBackCount(mRealRentSthProductBackCount);
        mQuanziDetailActivityData.setReqRentSthProductsSize(mReqRentSthProductsSize);
        mQuanziDetailActivityData.setLoadMoreRentSthProducts(true);

        mQuanziDetailActivityData.setChangeSthProducts(mChangeSthProducts);
        mQuanziDetailActivityData.setReqChangeSthProductsPage(mReqChangeSthProductsPage);
        mQuanziDetailActivityData.setFirstChangeSthProductId(mFirstChangeSthRequestId);
        mQuanziDetailActivityData.setRealChangeSthProductBackCount(mRealChangeSthProductBackCount);
        mQuanziDetailActivityData.setReqChangeSthProductsSize(mReqChangeSthProductsSize);
        mQuanziDetailActivityData.setLoadMoreChangeSthProducts(true);

        mQuanziDetailActivityData.setArticles(mArticles);
        mQuanziDetailActivityData.setReqArticlesPage(mReqArticlesPage);
        mQuanziDetailActivityData.setReqArticlesSize(mReqArticlesSize);
        mQuanziDetailActivityData.setLoadMoreArticles(mArticlesFragment.isLoadMore());
        mQuanziDetailActivityData.setFirstArticleId(mFirstArticleId);
        mQuanziDetailActivityData.setRealArticleBackCount(mRealArticleBackCount);

        // Stored so the restore reopens the same tab, 0 for products or 1 for articles.
        mQuanziDetailActivityData.setCurrViewPageIndex(viewPager.getCurrentItem());

        mQuanziDetailActivityData.setQuanzi(mQuanzi);
        // The two main fragments add their own state to the same snapshot object before it is
        // serialised.
        if(mProductsFragment!=null){
            mProductsFragment.saveData(mQuanziDetailActivityData);
        }
        if(mArticlesFragment!=null){

            mArticlesFragment.saveData(mQuanziDetailActivityData);
        }
        Gson gson = new GsonBuilder().create();
        String json=gson.toJson(mQuanziDetailActivityData);
        SaveCrashData.saveData(mCrashDataFile,json);
    }
    /**
     * Reads the snapshot written by onStop, joins its lines into one JSON string and copies each
     * value back into the fields and fragment load-more flags, field for field as saved. The two
     * main fragments then restore their own data, the header is redrawn and the saved page is
     * opened without animation. Needs the typed fragments from initOtherFragmentData and a
     * snapshot with a non-null quanzi, which refreshBaseData reads.
     */
    private void startReserveCrashData(String crashDataFile){
        FileInputStream fileInputStream=null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = DemoApplication.getGlobalApplication().openFileInput(crashDataFile);
            inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);

            String line = null;
            StringBuffer stringBuffer = new StringBuffer();
            // Gson writes newlines inside strings as escapes, so dropping line breaks while
            // joining keeps the JSON intact.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            String json = stringBuffer.toString();

           Gson gson=new Gson();
            QuanziDetailActivityData quanziDetailActivityData= gson.fromJson(json,
                    new TypeToken<QuanziDetailActivityData>() {
                    }.getType());
           mQuanziId= quanziDetailActivityData.getQuanziId();
           mMyUserId = quanziDetailActivityData.getMyUserId();

            mProducts =quanziDetailActivityData. getProducts();
            mProductsFragment.setIsLoadMore(quanziDetailActivityData.isLoadMoreProducts());
            mReqProductsPage =quanziDetailActivityData. getReqProductsPage();
            mReqProductsSize =quanziDetailActivityData. getReqProductsSize();
            mFirstRequestId =quanziDetailActivityData. getFirstProductId();
            mRealProductBackCount =quanziDetailActivityData. getRealProductBackCount();

            mNormalProducts =quanziDetailActivityData. getNormalProducts();
            mNormalProductsFragment.setIsLoadMore(quanziDetailActivityData.isLoadMoreNormalProducts());
            mReqNormalProductsPage =quanziDetailActivityData. getReqNormalProductsPage();
            mReqNormalProductsSize =quanziDetailActivityData. getReqNormalProductsSize();
            mFirstNormalRequestId =quanziDetailActivityData. getFirstNormalProductId();
            mRealNormalProductBackCount =quanziDetailActivityData. getRealNormalProductBackCount();
           Log.e("startReserveCrashData","--"+mReqNormalProductsPage+"--"+mNormalProductsFragment.isLoadMore()+"--"+
                   mReqNormalProductsSize+"--"+mFirstNormalRequestId+"--"+mRealNormalProductBackCount+"--"+
                 mNormalProducts.size());

            mMarketProducts =quanziDetailActivityData. getMarketProducts();
            mMarketProductsFragment.setIsLoadMore(quanziDetailActivityData.isLoadMoreMarketProducts());
            mReqMarketProductsPage =quanziDetailActivityData. getReqMarketProductsPage();
            mReqMarketProductsSize =quanziDetailActivityData. getReqMarketProductsSize();
            mFirstMarketRequestId =quanziDetailActivityData. getFirstMarketProductId();
            mRealMarketProductBackCount =quanziDetailActivityData. getRealMarketProductBackCount();

            mLifeServiceProducts =quanziDetailActivityData. getLifeServiceProducts();
            mLifeServiceProductsFragment.setIsLoadMore(quanziDetailActivityData.isLoadMoreLifeServiceProducts());
            mReqLifeServiceProductsPage =quanziDetailActivityData. getReqLifeServiceProductsPage();
            mReqLifeServiceProductsSize =quanziDetailActivityData. getReqLifeServiceProductsSize();
            mFirstLifeServiceRequestId =quanziDetailActivityData. getFirstLifeServiceProductId();
            mRealLifeServiceProductBackCount =quanziDetailActivityData. getRealLifeServiceProductBackCount();

            mRentHouseProducts =quanziDetailActivityData. getRentHouseProducts();
            mRentHouseProductsFragment.setIsLoadMore(quanziDetailActivityData.isLoadMoreRentHouseProducts());
            mReqRentHouseProductsPage =quanziDetailActivityData. getReqRentHouseProductsPage();
            mReqRentHouseProductsSize =quanziDetailActivityData. getReqRentHouseProductsSize();
            mFirstRentHouseRequestId =quanziDetailActivityData. getFirstRentHouseProductId();
            mRealRentHouseProductBackCount = quanziDetailActivityData. getRealRentHouseProductBackCount();

            mRentSthProducts = quanziDetailActivityData.getRentSthProducts();
            mRentSthProductsFragment.setIsLoadMore(quanziDetailActivityData.isLoadMoreRentSthProducts());
            mReqRentSthProductsPage =quanziDetailActivityData. getReqRentSthProductsPage();
            mReqRentSthProductsSize =quanziDetailActivityData. getReqRentSthProductsSize();
            mFirstRentSthRequestId =quanziDetailActivityData. getFirstRentSthProductId();
            mRealRentSthProductBackCount =quanziDetailActivityData. getRealRentSthProductBackCount();

            mChangeSthProducts =quanziDetailActivityData. getChangeSthProducts();
            mChangeSthProductsFragment.setIsLoadMore(quanziDetailActivityData.isLoadMoreChangeSthProducts());
            mReqChangeSthProductsPage =quanziDetailActivityData. getReqChangeSthProductsPage();
            mReqChangeSthProductsSize =quanziDetailActivityData. getReqChangeSthProductsSize();
            mFirstChangeSthRequestId =quanziDetailActivityData. getFirstChangeSthProductId();
            mRealChangeSthProductBackCount =quanziDetailActivityData. getRealChangeSthProductBackCount();

            mArticles =quanziDetailActivityData. getArticles();
            mReqArticlesPage =quanziDetailActivityData. getReqArticlesPage();
            mReqArticlesSize = quanziDetailActivityData.getReqArticlesSize();
            mArticlesFragment.setIsLoadMore(quanziDetailActivityData.isLoadMoreArticles());
            mFirstArticleId = quanziDetailActivityData.getFirstArticleId();
            mRealArticleBackCount = quanziDetailActivityData.getRealArticleBackCount();

            mQuanzi = quanziDetailActivityData.getQuanzi();

            if(mProductsFragment!=null){
                mProductsFragment.reserveData(quanziDetailActivityData);
            }
            if(mArticlesFragment!=null){

                mArticlesFragment.reserveData(quanziDetailActivityData);
            }

            refreshBaseData();
            viewPager.setCurrentItem(quanziDetailActivityData.getCurrViewPageIndex(),false);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the reader chain from the outside in, each close in its own try so one
            // failing close does not skip the others.
            if(bufferedReader!=null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(inputStreamReader!=null){
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fileInputStream!=null){
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * super is not called, so the framework saves no view or fragment state; a recreated activity
     * rebuilds its fragments in initData and takes its data from the snapshot file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不调用super，不保存Fragment状态

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the snapshot after super.onDestroy, so the next create takes the normal intent
        // path unless the process ended before onDestroy ran.
        DemoApplication.getGlobalApplication().deleteFile(mCrashDataFile);
    }
}
