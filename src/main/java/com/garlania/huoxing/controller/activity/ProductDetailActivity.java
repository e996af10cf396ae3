/*
 * Shows one product's details and lets the viewer act on it. The product passed in the launching
 * intent is drawn at once; a detail request on the global thread pool then merges server fields
 * into it and posts message 1001 to the main-thread handler, which fills the rest of the header
 * and starts paging comments. Most of the product UI, including an image pager and a map, sits in
 * the comment list's header view, and the list's footer loads further comment pages. New comments
 * pass a text check, whose verdict arrives as a local broadcast, before the post request is sent.
 * Follow, collect, want, like and take-down actions update the screen first and then fire a
 * request, and related products load lazily on the first scroll.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.ProductsAdapter;
import com.garlania.huoxing.controller.service.FollowUserTask;
import com.garlania.huoxing.controller.service.GetContactsTask;
import com.garlania.huoxing.controller.service.GetSearchRecommend;
import com.garlania.huoxing.controller.service.UserBasicInfoTask;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Category;
import com.garlania.huoxing.model.bean.Comment;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.dao.RecommendCategoryDao;
import com.garlania.huoxing.utils.CommentsSort;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.InputDialogForFeedBack;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.ResourcesCensor;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.TimeUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Screen state lives in instance fields shared by the UI thread and the pooled request runnables.
 * Network results are always handed back to the UI thread through runOnUiThread or the handler
 * before any view is touched.
 */
public class ProductDetailActivity extends FragmentActivity {
    private String mUserPhoto;
    private String mUserName;
    private String mUserId;
    /**
     * Distance text as it came from the previous screen; it is shown with a km suffix and is not
     * recomputed here.
     */
    private String mDistance;
    private String mProductId;
    private boolean mIsSold;//是否售出
    private boolean mIsBan;//是否下架
    private RelativeLayout llEmptyLoading;
    private ListView lvComments;
    private ImageView ivBackBtn;
    private ImageView ivUserPhoto;
    private TextView tvUserName;
    private TextView tvNewVisitTime;
    private TextView tvProductPostTime;
    private TextView tvProductType;
    private TextView btnFollow;


    private ImageView ivShareBtn;
    private TextView tvFromQuanzi;
    private TextView tvUserIntroduce;
    private LinearLayout llCollectBtn;
    private LinearLayout llCommentBtn;
    private TextView tvSendMessageBtn;
    private TextView tvBanProductBtn;
    private TextView tvEditBtn;
    private EditText etWriteComment;
    private LinearLayout llSearchProductBtn;
    private TextView tvSearchProduct;
    private TextView tvIsFromQuanzi;
    private TextView tvCurrPage;
    private ImageView ivProductCollectBtn;
    private TextView tvCommentCount;
    private TextView tvProductPrice;
    private TextView tvProductTitle;
    private TextView tvProductDistance;
    private TextView tvIsNew;
    private TextView tvProductWantCount;
    private TextView tvProductCollectCount;
    private TextView tvProductDetail;
    private TextView tvProductReadCount;
    private FlexboxLayout tlQuanzi;
    private ViewPager vpProductImages;

    private ImageView ivSettingBtn;

    /**
     * Holds the most recently opened comment input dialog. The text-check receiver dismisses it
     * once a comment passes, and onDestroy dismisses it allowing state loss so it does not outlive
     * the activity.
     */
    InputDialogForFeedBack mCommentDialog = null;

    private MapView mMapView = null;

    /**
     * The location client and the geocoder are rebuilt on every showMap call; the previous
     * instance is stopped or destroyed first, so only one of each is live at a time.
     */
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    private BaiduMap mBaiduMap;
    private GeoCoder mCoder;
    private OnGetGeoCoderResultListener mGeoCoderResultListener;

    /**
     * One ImageView per product image, rebuilt by addImage. The pager adapter hands these same
     * views out instead of creating its own, so its count and positions always match this list.
     */
    List<View> imageViewList = new ArrayList<>();

    /**
     * Local copy of the want count, seeded from the product in preRefreshDetail and bumped by one
     * each time the send-message button is used; the screen never rereads it from the server.
     */
    private int mWantCount = 0;
    private List<QuanziItem> mQuanziItems = new ArrayList<>();
    /**
     * This placeholder is replaced in initData by the product from the intent. It is then enriched
     * in place by addProductDetail and replaced again when the edit screen returns a product.
     */
    private Product mProduct = new Product();
    /**
     * Comments currently shown by the list adapter. Each comments page response replaces this
     * list, and a freshly posted comment is inserted at its head before it is re-sorted.
     */
    private LinkedList<Comment> mComments = new LinkedList<>();
    /**
     * Comment being composed. The dialog callback fills it, the text-check receiver reads it
     * indirectly through executeReqPostCommentTask, and on success it is inserted into mComments,
     * so it must not be swapped between those steps.
     */
    private Comment mMyComment = new Comment();
    /**
     * Zero-based comment page sent to the server. The load-more footer increments it, and
     * setProductDetailData resets it to 0 before refetching.
     */
    private int mCommentsListPage = 0;
    /**
     * Page size for comment requests. A response shorter than this marks that no more pages are
     * left.
     */
    private int mCommentListSize = 3;
    private boolean mCanLoadedMore = true;//是否有更多评论加载

    private MyCommentListAdapter mMyCommentListAdapter;
    private TextView tvLoadMoreComments;

    private NestedScrollView nestedScrollView;
    private ImageView ivGoTop;
    /**
     * Guards the lazy load of related products so the grid and its request are set up only on the
     * first scroll event.
     */
    private boolean mIsFirstScroll = true;

    private ProductsAdapter mProductAdapter;
    private RecyclerView rvProductsShow;
    /**
     * Related products from the keyword search, with the current product removed; it is written on
     * an OkHttp callback thread and read on the UI thread after message 1011.
     */
    private List<Product> mProductsList = new ArrayList<>();
    private TextView tvSameProducts;

    private String mAddress;
    /**
     * Real product coordinates. The map circle is drawn at a shifted point, but these unshifted
     * values go to the reverse geocoder and to the full map screen.
     */
    private double mProductLatitude;
    private double mProductLongitude;
    private TextView tvPostAddress;
    private TextView tvIntoMap;
    private ImageView ivSearchProductBtn;
    private TextView tvSearchCategoryBtn;


    /**
     * Main-thread dispatcher for background results: 1001 redraws detail fields, 1002 refreshes
     * comments and 1011 redraws related products. Other codes are ignored, and every message
     * counts as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1001:
                    setProductDetailData();
                    break;
                case 1002:
                    refreshComments();
                    break;
                case 1011:
                    refreshSameProductsData();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Local broadcast manager used only to receive the text-check result for comments; the
     * receiver is registered in initListener, re-registered in onResume and unregistered in onStop
     * and onDestroy.
     */
    LocalBroadcastManager mLBM;
    BroadcastReceiver mTextCheckCompletedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);//加载状态栏颜色
        initView();
        initListener();
        initData();
    }

    /**
     * The main layout supplies the toolbar and bottom bar, while the product header is inflated
     * separately and attached as the comment ListView's header, so the whole page scrolls as one
     * list.
     */
    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivSettingBtn = findViewById(R.id.iv_setting_btn);
        ivProductCollectBtn = findViewById(R.id.iv_product_collect_btn);
        lvComments = findViewById(R.id.lv_comments);
        tvEditBtn = findViewById(R.id.tv_edit_btn);
        tvSendMessageBtn = findViewById(R.id.tv_send_message_btn);
        tvBanProductBtn = findViewById(R.id.tv_ban_product_btn);
        llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);

        llSearchProductBtn = findViewById(R.id.ll_search_btn);
        ivSearchProductBtn = findViewById(R.id.iv_search_btn);
        tvSearchProduct = findViewById(R.id.tv_search);
        tvSearchCategoryBtn = findViewById(R.id.tv_search_category_btn);
        llCollectBtn = findViewById(R.id.ll_collect);
        llCommentBtn = findViewById(R.id.ll_comment);
        rvProductsShow = findViewById(R.id.rv_same_products_view);
        tvSameProducts = findViewById(R.id.tv_recommend_same_products);
        ivGoTop = findViewById(R.id.iv_go_top_btn);
        nestedScrollView = findViewById(R.id.nested_scroll_view);

        //inflate
        View view = LayoutInflater.from(this).inflate(R.layout.header_product_detail, null);
        // These views live in the inflated header, not in the activity layout, so they must be
        // looked up on the header view; looking them up on the activity would not find them.
        ivUserPhoto = view.findViewById(R.id.iv_user_photo_2);
        tvUserName = view.findViewById(R.id.tv_user_name_2);
        tvNewVisitTime = view.findViewById(R.id.tv_user_new_visit_time);
        tvProductPostTime = view.findViewById(R.id.tv_product_post_time);
        tvProductPrice = view.findViewById(R.id.tv_product_price);
        tvProductTitle = view.findViewById(R.id.tv_product_title);
        tvProductDetail = view.findViewById(R.id.tv_product_detail);
        tvProductDistance = view.findViewById(R.id.tv_product_distance);
        tvProductWantCount = view.findViewById(R.id.tv_product_want_count);
        tvProductReadCount = view.findViewById(R.id.tv_product_read_count);
        tvProductCollectCount = view.findViewById(R.id.tv_product_collect_count);
        tvUserIntroduce = view.findViewById(R.id.tv_user_introduce);
        tvCommentCount = view.findViewById(R.id.tv_comment_count);
        btnFollow = view.findViewById(R.id.btn_follow);
        etWriteComment = view.findViewById(R.id.et_my_comment);
        tlQuanzi = view.findViewById(R.id.tl_quanzi);
        tvIsNew = view.findViewById(R.id.tv_is_new);
        tvFromQuanzi = view.findViewById(R.id.tv_from_quanzi);
        vpProductImages = view.findViewById(R.id.vp_product_images);
        tvCurrPage = view.findViewById(R.id.tv_current_page);
        tvIsFromQuanzi = view.findViewById(R.id.tv_is_from_quanzi);
        tvProductType = view.findViewById(R.id.tv_product_type);
        ivShareBtn = view.findViewById(R.id.iv_product_share_btn);
        mMapView = view.findViewById(R.id.mv_map);
        tvPostAddress = view.findViewById(R.id.tv_post_address);
        tvIntoMap = view.findViewById(R.id.tv_into_map_btn);

        // Adding the header before the adapter is set keeps it at position 0 of the list, above
        // every comment row.
        lvComments.addHeaderView(view);//add header view for listview

        // Built in code rather than from a layout: a full-width, centered footer row that asks for
        // the next comment page when tapped.
        tvLoadMoreComments = new TextView(this);//加载更多评论的底部按钮
        tvLoadMoreComments.setPadding(30, 20, 30, 30);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        tvLoadMoreComments.setLayoutParams(params);
        tvLoadMoreComments.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvLoadMoreComments.setTextColor(getResources().getColor(R.color.my_blue));
        tvLoadMoreComments.setTextSize(12);
        tvLoadMoreComments.setText("-- 加载更多 --");
        tvLoadMoreComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incrementing before the request makes the request ask for the next zero-based
                // page, for example page 1 after the first three comments.
                mCommentsListPage++;
                executeProductCommentsTask();
            }
        });
        // refreshComments and setProductDetailData remove this footer once every comment is loaded
        // or when there are none, so it appears only while more pages may exist.
        lvComments.addFooterView(tvLoadMoreComments);
    }

    /**
     * Shares the product's title, detail text and cover image to QQ through ShareSDK. The listener
     * only logs error, completion and cancel, and shows nothing to the user.
     */
    private void QQShareProduct() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mProduct.getProductTitle());//分享标题
        sp.setTitleUrl("https://share.example/index2.html");//标题的超链接
        sp.setText(mProduct.getProductDetail());
        sp.setImageUrl(mProduct.getProductImage());//网络图片URL
        sp.setSite("比邻犸");//分享此内容的网站名称
        sp.setSiteUrl("https://share.example/index2.html");//分享此内容的网站地址
        // The platform is fetched by name from ShareSDK each time, and the listener is set just
        // before share so the callbacks belong to this request.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("QQShareProduct", "onError--" + platform + "---" + i + "---" + throwable);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("QQShareProduct", "onComplete--" + platform + "---" + i + "---" + hashMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("QQShareProduct", "onCancel--" + platform + "---" + i);
            }
        });
        qq.share(sp);
    }

    /**
     * Same share content as QQShareProduct, sent to the QZone platform; results are only logged.
     */
    private void QZoneShareProduct() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mProduct.getProductTitle());//分享标题
        sp.setTitleUrl("https://share.example/index2.html");//标题的超链接
        sp.setText(mProduct.getProductDetail());
        sp.setImageUrl(mProduct.getProductImage());//网络图片URL
        sp.setSite("比邻犸");//分享此内容的网站名称
        sp.setSiteUrl("https://share.example/index2.html");//分享此内容的网站地址
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("QZoneShareProduct", "onError--" + platform + "---" + i + "---" + throwable);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("QZoneShareProduct", "onComplete--" + platform + "---" + i + "---" + hashMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("QZoneShareProduct", "onCancel--" + platform + "---" + i);
            }
        });
        qzone.share(sp);
    }

    /**
     * The WeChat platforms need a share type; SHARE_WEBPAGE makes the item a link card whose
     * target is the setUrl value below, with the title, text and image as its preview.
     */
    private void WeChatShareProduct() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(mProduct.getProductTitle());//分享标题
        sp.setTitleUrl("https://share.example/index2.html");//标题的超链接
        sp.setText(mProduct.getProductDetail());
        sp.setImageUrl(mProduct.getProductImage());//网络图片URL
        sp.setSite("比邻犸");//分享此内容的网站名称
        sp.setSiteUrl("https://share.example/index2.html");//分享此内容的网站地址
        sp.setUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.garlania.huoxing");
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("WeChatShareProduct", "onError--" + platform + "---" + i + "---" + throwable);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("WeChatShareProduct", "onComplete--" + platform + "---" + i + "---" + hashMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("WeChatShareProduct", "onCancel--" + platform + "---" + i);
            }
        });
        wechat.share(sp);
    }

    /**
     * Same web-page card as WeChatShareProduct, posted to WeChat Moments instead of a chat.
     */
    private void WeChatMomentsShareProduct() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(mProduct.getProductTitle());//分享标题
        sp.setTitleUrl("https://share.example/index2.html");//标题的超链接
        sp.setText(mProduct.getProductDetail());
        sp.setImageUrl(mProduct.getProductImage());//网络图片URL
        sp.setSite("比邻犸");//分享此内容的网站名称
        sp.setSiteUrl("https://share.example/index2.html");//分享此内容的网站地址
        sp.setUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.garlania.huoxing");
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("WeChatMomentsShare", "onError--" + platform + "---" + i + "---" + throwable);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("WeChatMomentsShare", "onComplete--" + platform + "---" + i + "---" + hashMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("WeChatMomentsShare", "onCancel--" + platform + "---" + i);
            }
        });
        wechatMoments.share(sp);
    }

    /**
     * Builds a bottom popup with four share targets. Each target runs its share method and then
     * closes the popup, and taps outside or the back key also close it.
     */
    private void shareFunc() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.share_pop_window, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);// 点击back键的时候，弹出框消失
        // A 1x1 bitmap is blank when created, so this gives the popup a see-through background
        // drawable, which PopupWindow needs for outside touches and the back key to dismiss it.
        popupWindow.setBackgroundDrawable(
                new BitmapDrawable(this.getApplicationContext().getResources(),
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        LinearLayout llQQShareBtn = contentView.findViewById(R.id.ll_share_qq_btn);
        llQQShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QQShareProduct();
                // Dismissing after the share call means the popup closes whatever the share
                // result; the guard avoids dismissing a window that is already gone.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        LinearLayout llQZoneShareBtn = contentView.findViewById(R.id.ll_share_qq_zone_btn);
        llQZoneShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QZoneShareProduct();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        LinearLayout llWeChatShareBtn = contentView.findViewById(R.id.ll_share_wechat_btn);
        llWeChatShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatShareProduct();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        LinearLayout llWeChatMomentsShareBtn =
                contentView.findViewById(R.id.ll_share_wechat_moments_btn);
        llWeChatMomentsShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatMomentsShareProduct();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        //点击空白处时，隐藏掉pop窗口
        popupWindow.setOutsideTouchable(true);
        // Outside-touchable together with the background set earlier lets a tap outside the popup
        // close it.
        popupWindow.setTouchable(true);
        //添加弹出、弹入的动画
        popupWindow.setAnimationStyle(R.style.share_pop_window_anim_style);
        //展示
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Wires all taps on the page. Most actions first check the shared login flag and send a
     * logged-out user to the fast login page instead of acting.
     */
    private void initListener() {
        ivShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunc();
            }
        });
        ivGoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the outer NestedScrollView, not the comment list, because that view owns
                // page scrolling here.
                nestedScrollView.smoothScrollTo(0, 0);
            }
        });

        tvIntoMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the real coordinates, not the shifted circle center drawn by showMap, so
                // the full map screen shows the actual spot.
                Intent intent = new Intent(ProductDetailActivity.this, MyBaiduMapActivity.class);
                intent.putExtra("otherLatitude", mProductLatitude);
                intent.putExtra("otherLongitude", mProductLongitude);
                intent.putExtra("hasOther", true);
                intent.putExtra("productId", mProduct.getProductId());
                startActivity(intent);
            }
        });

        llSearchProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the search input screen prefilled with the category name as keyword.
                Intent intent = new Intent(ProductDetailActivity.this,
                        SearchProductActivity.class);
                intent.putExtra("keyWord", mProduct.getCategoryName());
                startActivity(intent);
            }
        });

        ivSearchProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the search bar above, this icon skips the input step and opens the
                // results screen directly for the category name.
                Intent intent = new Intent(ProductDetailActivity.this,
                        SearchedProductsShowActivity.class);
                intent.putExtra("keyWord", mProduct.getCategoryName());
                startActivity(intent);
            }
        });

        tvSearchCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //转到查看分类商品页面
                Intent intent = new Intent(ProductDetailActivity.this,
                        ProductsCategoryEdActivity.class);
                // Opens the category listing by id and then stores the category in the
                // recommend-category table, so the visit is recorded even if the user leaves the
                // opened page at once.
                intent.putExtra("categoryId", mProduct.getCategoryId());
                startActivity(intent);
                //记录带走的分类到数据库
                new RecommendCategoryDao(ProductDetailActivity.this).addCategory(new Category(mProduct.getCategoryId(),mProduct.getCategoryName()));
            }
        });

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Photo, introduction and name all open the seller's profile with the same login check; a
        // change to one should be mirrored in the other two.
        ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    Intent intent = new Intent(ProductDetailActivity.this,
                            UserInfoIntroduceActivity.class);
                    intent.putExtra("userId", mProduct.getUserId());
                    startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                }
            }
        });

        tvUserIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    Intent intent = new Intent(ProductDetailActivity.this,
                            UserInfoIntroduceActivity.class);
                    intent.putExtra("userId", mProduct.getUserId());
                    startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                }
            }
        });

        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    Intent intent = new Intent(ProductDetailActivity.this,
                            UserInfoIntroduceActivity.class);
                    intent.putExtra("userId", mProduct.getUserId());
                    startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                }
            }
        });

        // The settings menu holds feedback; choosing it opens the feedback screen with this
        // product's id.
        ivSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    PopupMenu popup = new PopupMenu(ProductDetailActivity.this, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.feedback_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (menuItem.getItemId() == R.id.item_feedback) {
                                Intent intent = new Intent(ProductDetailActivity.this,
                                        FeedbackActivity.class);
                                intent.putExtra("productId", mProduct.getProductId());
                                startActivity(intent);
                            }
                            // Returning false reports the click as unhandled, which leaves default
                            // menu handling in place after the feedback screen is started.
                            return false;
                        }
                    });
                    popup.show();
                } else {
                    MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                }
            }
        });

        // Toggles following the seller. Following happens at once, while unfollowing asks for
        // confirmation first; in both cases the button is restyled before FollowUserTask runs with
        // "1" to follow or "0" to unfollow.
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    if (mProduct.isFollowUser()) {//已关注-->未关注
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetailActivity.this);
                        builder.setTitle("");
                        builder.setMessage("确定要取消关注吗？");
                        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The local flag and button change before the request, so a failed
                                // request leaves the screen showing not-followed until the detail
                                // is refetched.
                                mProduct.setFollowUser(false);
                                btnFollow.setText("+关注");
                                btnFollow.setBackgroundResource(R.drawable.btn_tv_bg);
                                btnFollow.setTextColor(Color.WHITE);
                                //执行取消关注的请求
                                FollowUserTask.execute("0", mProduct.getUserId());
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 取消处理
                            }
                        });
                        builder.show();
                    } else {//未关注-->已关注
                        // Follow is applied straight away with no dialog, and the gray style marks
                        // the followed state.
                        mProduct.setFollowUser(true);
                        btnFollow.setText("已关注");
                        btnFollow.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                        btnFollow.setTextColor(Color.GRAY);
                        //执行关注的请求
                        FollowUserTask.execute("1", mProduct.getUserId());
                    }
                } else {
                    MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                }
            }
        });

        // Toggles the collect state. The icon and count change before the request, where "0"
        // cancels and "1" collects; for example a count of 5 becomes 6 on collect and drops back
        // to 5 on cancel.
        llCollectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    if (mProduct.isCollected()) {//被收藏了,点击之变为没收藏
                        mProduct.setCollected(false);
                        ivProductCollectBtn.setImageResource(R.drawable.icon_product_collect_unselect);
                        //执行网络请求
                        executeCollectTask("0");
                        mProduct.setCollectCount(mProduct.getCollectCount() - 1);
                    } else {//没被收藏，点击后变为被收藏
                        mProduct.setCollected(true);
                        ivProductCollectBtn.setImageResource(R.drawable.icon_product_collect_selected);
                        //执行网络请求
                        executeCollectTask("1");
                        mProduct.setCollectCount(mProduct.getCollectCount() + 1);
                    }
                    // The count text is rebuilt from the product each time, so it always matches
                    // the adjusted in-memory count.
                    tvProductCollectCount.setText("- " + mProduct.getCollectCount() + "收藏 -");
                } else {
                    MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                }
            }
        });

        // Opens the edit screen with the current product; the edited product comes back through
        // onActivityResult under this request code.
        tvEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    Intent intent = new Intent(ProductDetailActivity.this, EditProductActivity.class);
                    intent.putExtra("product", mProduct);
                    // The result is matched in onActivityResult by PRODUCT_EDIT_REQ_CODE together
                    // with RESULT_OK, so a cancelled edit changes nothing here.
                    startActivityForResult(intent, Constant.PRODUCT_EDIT_REQ_CODE);
                } else {
                    MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                }
            }
        });

        // Starts a chat with the seller carrying this product, then counts the viewer as wanting
        // it both on screen and through executeWantProduct.
        tvSendMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    Intent intent = new Intent(ProductDetailActivity.this, ChatDetailActivity.class);
                    intent.putExtra("conversationId", mProduct.getUserId());//接收方的id
                    intent.putExtra("chatType", 1);//聊天类型为1

                    // Sets the first image as the cover before the product is put into the intent,
                    // so the chat screen receives the cover; this expects at least one product
                    // image.
                    mProduct.setProductImage(mProduct.getProductImages().get(0));//设置商品封面
                    intent.putExtra("product", mProduct);//传递该商品
                    startActivity(intent);

                    // Each tap adds one, so opening the chat twice from this screen raises the
                    // shown count by two and sends two want requests.
                    mWantCount++;
                    mProduct.setProductWantNumber(mWantCount);
                    tvProductWantCount.setText(mWantCount + "人想要");
                    //发送网络请求，该商品想要人数加1
                    executeWantProduct();
                } else {
                    MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                }
            }
        });

        // For the owner's own product, toggles between taken down and on sale. Both directions ask
        // for confirmation, update the buttons and mIsBan, and then send the matching request,
        // whose failure handler reverts the same fields.
        tvBanProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    if (!mIsBan) {//若没有被下架，点击之
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetailActivity.this);
                        builder.setTitle("");
                        builder.setMessage("确定要下架商品吗？");
                        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request is queued before the UI changes, but it completes
                                // asynchronously, so the buttons always change first;
                                // executeUnderProductTask restores them if the call fails.
                                executeUnderProductTask();
                                tvBanProductBtn.setText("已下架");
                                tvEditBtn.setClickable(false);
                                mIsBan = true;
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetailActivity.this);
                        builder.setTitle("");
                        builder.setMessage("确定要重新上架商品吗？");
                        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //发送网络请求，取消下架
                                executeReserveUpProductTask();
                                tvBanProductBtn.setText("下架商品");
                                // Putting the product back on sale makes editing available again,
                                // reversing the state preRefreshDetail shows for a taken-down
                                // product.
                                tvBanProductBtn.setClickable(true);
                                tvEditBtn.setVisibility(View.VISIBLE);
                                tvEditBtn.setClickable(true);
                                mIsBan = false;
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 取消处理
                            }
                        });
                        builder.show();
                    }
                } else {
                    MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                }
            }
        });
        // Tapping the comment box opens the input dialog rather than typing inline. The callback
        // writes a new top-level comment, parent id "0" with no parent user, and sends its text to
        // the text check; posting happens only when the check broadcast arrives.
        etWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    mCommentDialog = new InputDialogForFeedBack(new InputDialogForFeedBack.IInputFinishCallback() {
                        @Override
                        public void sendStr(String content) {
                            //评论、回复对话的实现逻辑相同，都是添加一条评论而已
                            mMyComment = new Comment();
                            // The full text is kept on the comment, while only the first 200
                            // characters go to the check, so a 250-character comment is checked on
                            // its first 200 characters and posted whole.
                            mMyComment.setCommentDetail(content);
                            mMyComment.setParentCommentId("0");
                            mMyComment.setParentCommentUserId(null);
                            mMyComment.setParentCommentUserName(null);
                            //消息文字过一下审核接口先，没问题就执行添加评论的网络请求
                            new ResourcesCensor().textCheck(content.length() > 200 ? content.substring(0, 200) : content);
                        }
                    });
                    //show dialog
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    //传递@人的名字
                    mCommentDialog.setArgument(mProduct.getUserName());
                    // showNow commits the dialog fragment at once, so it is attached before this
                    // click handler returns.
                    mCommentDialog.showNow(fragmentManager, "parentComment");
                } else {
                    MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                }
            }
        });

        // The bottom comment button is a second entry point doing the same thing as the comment
        // box above; keep the two in step when changing either.
        llCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    mCommentDialog = new InputDialogForFeedBack(new InputDialogForFeedBack.IInputFinishCallback() {
                        @Override
                        public void sendStr(String content) {
                            //评论、回复对话的实现逻辑相同，都是添加一条评论而已
                            mMyComment = new Comment();
                            mMyComment.setCommentDetail(content);
                            mMyComment.setParentCommentId("0");
                            mMyComment.setParentCommentUserId(null);
                            mMyComment.setParentCommentUserName(null);
                            //消息文字过一下审核接口先，没问题就执行添加评论的网络请求
                            new ResourcesCensor().textCheck(content.length() > 200 ? content.substring(0, 200) : content);
                        }
                    });
                    //show dialog
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    //传递@人的名字
                    mCommentDialog.setArgument(mProduct.getUserName());
                    mCommentDialog.showNow(fragmentManager, "parentComment");
                } else {
                    MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                }
            }
        });

        //获取局部广播管理者对象
        mLBM = LocalBroadcastManager.getInstance(this);
        // Receives the text-check verdict. Only an HTTP 200 code with the suggestion "pass" posts
        // mMyComment and closes the dialog; any other suggestion shows a content warning and any
        // other code a network warning, and in both cases the dialog stays open so the text can be
        // edited.
        mTextCheckCompletedReceiver = new BroadcastReceiver() {
            //接收文字检测结果
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing code defaults to -1, which falls into the network-error branch.
                int code = intent.getIntExtra("code", -1);
                if (code == HttpURLConnection.HTTP_OK) {
                    // The open dialog is dismissed only after the post request is queued, so a
                    // rejected comment keeps its text in the dialog.
                    if (intent.getStringExtra("suggestion").equals("pass")) {//审核通过
                        executeReqPostCommentTask();
                        if (null != mCommentDialog) {
                            mCommentDialog.dismiss();
                        }
                        Log.e("ProductDetailActivity", "审核通过");
                    } else {//审核不通过
                        showToast(ProductDetailActivity.this, "评论中含有违规内容，请检查后重新提交");
                        Log.e("ProductDetailActivity", "审核不通过");
                    }
                } else {
                    showToast(ProductDetailActivity.this, "网络出了点小差，请重新提交");
                    Log.e("ProductDetailActivity", "审核网络错误");
                }
            }
        };
        // Registered here with the same action string used in onResume; onStop unregisters it, so
        // verdicts arriving while the activity is stopped are not received.
        mLBM.registerReceiver(mTextCheckCompletedReceiver, new IntentFilter("TEXT_CHECK_COMPLETED"));

        // Two jobs on every scroll: the back-to-top button shows only beyond 3000 pixels, and the
        // first scroll of any size triggers the related-products load.
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 3000) {
                    ivGoTop.setVisibility(View.VISIBLE);
                } else {
                    ivGoTop.setVisibility(View.GONE);
                }

                // Clearing the flag first ensures initSameProductsView runs once per activity,
                // even though scroll events arrive continuously.
                if (mIsFirstScroll) {
                    mIsFirstScroll = false;
                    initSameProductsView();
                }
            }
        });

        // Disabling the ListView turns off whole-row selection; taps still reach listeners set on
        // views inside each comment row and in the header and footer.
        lvComments.setEnabled(false);
    }

    private void initSameProductsView() {
        // Two columns laid out vertically. Vertical scrolling is turned off here so the outer
        // NestedScrollView scrolls the grid together with the rest of the page.
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;//禁止纵向滑动,采用nested scroll view实现
                    }
                };

        rvProductsShow.setLayoutManager(staggeredGridLayoutManager);
        // Called once because initSameProductsView runs only on the first scroll; adding it again
        // would stack the spacing.
        rvProductsShow.addItemDecoration(new SpacesItemDecoration(10));

        //发送网络请求检索同类商品
        executeSameProductsTask(mProduct.getProductTitle());
    }

    /**
     * Runs on the UI thread after message 1011. A non-empty list gets a fresh adapter and shows
     * the header, and an empty or null list hides the header.
     */
    private void refreshSameProductsData() {
        if (mProductsList != null && mProductsList.size() > 0) {
            mProductAdapter = new ProductsAdapter(this, mProductsList, false);
            rvProductsShow.setAdapter(mProductAdapter);
            tvSameProducts.setVisibility(View.VISIBLE);
        } else {
            tvSameProducts.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the image pager, draws the intent product at once and requests the full detail. After
     * a crash restart it also reloads shared user data that other screens expect to be present.
     */
    private void initData() {
        int screenWidth = MyUtils.SCREEN_WIDTH;
        // A square the width of the screen, matching the size used for each page image in
        // addImage.
        vpProductImages.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,screenWidth));

        // The launching intent must carry a Serializable product under "product"; its id is copied
        // to mProductId, which every request below reads.
        mProduct = (Product) getIntent().getSerializableExtra("product");
        mProductId = mProduct.getProductId();
        preRefreshDetail();//先展示上个页面已有的信息
        //发送网络请求获取商品剩余详情
        executeReqProductDetailTask();

        // The adapter is attached after preRefreshDetail, and mComments is still empty at that
        // point, so the list starts with only header and footer.
        mMyCommentListAdapter = new MyCommentListAdapter();
        lvComments.setAdapter(mMyCommentListAdapter);

        // The crash flag marks a restart after a crash. Each global is reloaded only if missing or
        // empty, so values still present are left untouched.
        if (SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication())){//处理崩溃重启情况
            //发起网络请求获取基本用户信息
            if (MyUtils.user == null || MyUtils.user.getUserId() == null) {
                //加载用户基本信息
                new UserBasicInfoTask().execute();
            }
            //加载用户联系人信息
            if (MyUtils.contacts == null || MyUtils.contacts.size() == 0) {
                GetContactsTask.executeTask();
            }

            //加载推荐搜索内容列表
            if (MyUtils.searchRecommendList == null ||
                    MyUtils.searchRecommendList.size() == 0) {
                GetSearchRecommend.myExecuteTask();
            }
        }
    }

    /*先做刷新预载入*/
    private void preRefreshDetail() {
        //获取上个页面传过来的少部分数据，做先刷新
        mUserId = mProduct.getUserId();
        // These fields are copied from the intent product so the header can be drawn before the
        // detail request returns.
        mUserName = mProduct.getUserName();
        mUserPhoto = mProduct.getUserPhoto();
        mDistance = mProduct.getDistance();
        mWantCount = mProduct.getProductWantNumber();
        mIsSold = mProduct.isSold();
        mIsBan = mProduct.isBan();
        // 刷新图片
        Glide.with(this).load(mUserPhoto).override(200, 200).centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_photo_small).into(ivUserPhoto);
        tvUserName.setText(mUserName);
        // The distance is shown as an upper bound with a km suffix, as given, for example "<
        // 1.2km".
        tvProductDistance.setText("< " + mDistance + "km");
        tvProductWantCount.setText(mWantCount + "人想要");
        if (MyUtils.MyUserId.equals(mUserId)) {//当为自己的商品时隐藏关注控件，直接显示编辑、下架、已出售结构
            btnFollow.setVisibility(View.GONE);
            tvSendMessageBtn.setVisibility(View.GONE);

            // For the owner, sold wins over taken down: a sold product shows a disabled sold label
            // with editing hidden, and the ban state is not consulted.
            if (mIsSold) {//已经出售
                tvBanProductBtn.setText("已出售");
                tvBanProductBtn.setClickable(false);
                tvEditBtn.setVisibility(View.INVISIBLE);
            } else {//尚未出售
                tvBanProductBtn.setVisibility(View.VISIBLE);
                tvEditBtn.setVisibility(View.VISIBLE);

                // A taken-down product keeps the button clickable so it can be put back on sale,
                // but hides editing until then.
                if (mIsBan) {//已下架,可以重新上架
                    tvBanProductBtn.setText("已下架");
                    tvEditBtn.setVisibility(View.INVISIBLE);
                } else {//未下架
                    tvBanProductBtn.setText("下架商品");
                }
            }
        } else {
            // For someone else's product the owner controls are removed from layout, and follow
            // and chat are shown.
            btnFollow.setVisibility(View.VISIBLE);
            tvSendMessageBtn.setVisibility(View.VISIBLE);
            tvBanProductBtn.setVisibility(View.GONE);
            tvEditBtn.setVisibility(View.GONE);
        }
        //刷新商品基础信息
        tvProductPrice.setText(mProduct.getProductPrice());
        tvProductTitle.setText(mProduct.getProductTitle());
        tvProductDetail.setText(mProduct.getProductDetail());
        tvIsNew.setVisibility(mProduct.isNew() ? View.VISIBLE : View.GONE);
        // The stored timestamp is in milliseconds, and TimeUtil gets seconds, so 1500000000000
        // becomes 1500000000.
        long postTime = mProduct.getCreateTimeStamp() / 1000;
        tvProductPostTime.setText(TimeUtil.getChatTimeStr(postTime));

        // Builds the image pages from the product's image list; this runs again after an edit,
        // which is why addImage clears its list first.
        addImage();

        // A value of 1 for the community flag shows the community label. The label is never hidden
        // here, so after an edit that clears the flag it stays visible.
        if (mProduct.getIsToCommunity() == 1) {//如果为圈子同步商品
            tvIsFromQuanzi.setVisibility(View.VISIBLE);
        }
        //刷新商品类型
        refreshProductType();

        //显示地图
        showMap();

        //移除加载框
        llEmptyLoading.setVisibility(View.GONE);
    }

    /**
     * Fills the fields that come only from the detail request, then resets paging and fetches the
     * first comment page. It runs from handler message 1001 and again after an edit.
     */
    private void setProductDetailData() {
        tvSearchProduct.setText(mProduct.getCategoryName());
        tvProductCollectCount.setText("- " + mProduct.getCollectCount() + "收藏 -");
        tvProductReadCount.setText(mProduct.getReadCount() + "人浏览");
        tvUserIntroduce.setText("来比邻犸" + mProduct.getUserAppUseTime()
                + "天了，卖出过" + mProduct.getUserSoldCount() + "件宝贝。你们有"
                + mProduct.getUserCommQuanziCount() + "个共同圈子哦");
        // Hours since the seller's last visit: a negative value hides the label, 0 shows one hour,
        // 1 to 23 show hours, and 24 or more show whole days.
        int newVisitTime = mProduct.getUserNewVisitTime();
        if (newVisitTime < 0) {
            tvNewVisitTime.setVisibility(View.GONE);
        } else if (newVisitTime > 0 && newVisitTime < 24) {
            tvNewVisitTime.setText(newVisitTime + "小时前来过");
        } else if (newVisitTime == 0) {
            tvNewVisitTime.setText("1小时前来过");
        } else {
            // Integer division drops the remainder, so 50 hours shows as 2 days and 47 hours as 1
            // day.
            newVisitTime = newVisitTime / 24;
            tvNewVisitTime.setText(newVisitTime + "天前来过");
        }

        //商品类别
        if (mProduct.getCategoryId() != null) {
            // A category id of "0" or null means there is no category to browse, so the category
            // button is hidden.
            tvSearchCategoryBtn.setVisibility(mProduct.getCategoryId().equals("0")?View.GONE:View.VISIBLE);
        } else {
            tvSearchCategoryBtn.setVisibility(View.GONE);
        }

        //收藏按钮图片
        if (mProduct.isCollected()) {
            ivProductCollectBtn.setImageResource(R.drawable.icon_product_collect_selected);
        } else {
            ivProductCollectBtn.setImageResource(R.drawable.icon_product_collect_unselect);
        }

        // 设置关注状态
        btnFollow.setBackgroundResource(mProduct.isFollowUser() ? R.drawable.btn_tv_bg_gray : R.drawable.btn_tv_bg);
        // Button text, background and text color are all set from the follow flag, matching the
        // styles the follow click handler applies.
        btnFollow.setText(mProduct.isFollowUser() ? "已关注" : "+关注");
        btnFollow.setTextColor(mProduct.isFollowUser() ? Color.GRAY : Color.WHITE);

        //评论数量
        tvCommentCount.setText("全部留言-" + mProduct.getCommentsCount());
        // With no comments the load-more footer is removed at once; nothing in the shown code adds
        // it back.
        if (mProduct.getCommentsCount() == 0) {//评论数为0
            lvComments.removeFooterView(tvLoadMoreComments);
        }

        //设置标签列表
        refreshQuanziTag();

        // Redraws the list header and rows so the new counts appear before the first comment page
        // arrives.
        mMyCommentListAdapter.notifyDataSetChanged();

        // The page is reset before fetching so an edit or second detail load starts again from the
        // first page instead of the last one loaded.
        mCommentsListPage = 0;//重置评论页数
        executeProductCommentsTask();
    }

    /**
     * Rebuilds the community tags from the product; each tag opens that community for logged-in
     * users.
     */
    private void refreshQuanziTag() {
        mQuanziItems = mProduct.getQuanziItems();
        //删除已有的quanzi
        tlQuanzi.removeAllViews();
        //设置标签列表
        if (mQuanziItems != null && mQuanziItems.size() > 0) {
            // 显示商品来自于
            tvFromQuanzi.setVisibility(View.VISIBLE);
            //显示圈子标签
            for (final QuanziItem quanzi : mQuanziItems) {
                // Each tag is a plain TextView styled in code, and the flexbox layout wraps the
                // tags onto new lines as needed.
                TextView tvQuanzi = new TextView(this);
                tvQuanzi.setBackgroundResource(R.drawable.bg_gray_line_box);
                tvQuanzi.setPadding(23, 12, 23, 12);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 6, 8, 6);
                tvQuanzi.setLayoutParams(params);
                tvQuanzi.setGravity(Gravity.CENTER);
                tvQuanzi.setTextColor(Color.DKGRAY);
                tvQuanzi.setTextSize(12);
                tvQuanzi.setText("# " + quanzi.getQuanziName());
                tvQuanzi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                            Intent intent = new Intent(ProductDetailActivity.this, QuanziDetailActivity.class);
                            intent.putExtra("quanziId", quanzi.getQuanziId());
                            startActivity(intent);
                        } else {
                            MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                        }
                    }
                });
                tlQuanzi.addView(tvQuanzi);
            }
        } else {//无圈子相关
            // INVISIBLE rather than GONE keeps the label's space in the layout when there are no
            // tags.
            tvFromQuanzi.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps the product type constant to a label. The normal type hides the label; an unknown
     * non-normal type makes the label visible without changing its text.
     */
    private void refreshProductType() {
        if (mProduct.getProductType() != Constant.NORMAL_PRODUCT) {//为0的话就不显示了
            tvProductType.setVisibility(View.VISIBLE);
            switch (mProduct.getProductType()) {
                case Constant.MARKET_PRODUCT:
                    tvProductType.setText("集市商品");
                    break;
                case Constant.LIFE_SERVICE_PRODUCT:
                    tvProductType.setText("生活服务");
                    break;
                case Constant.RENT_HOUSE_PRODUCT:
                    tvProductType.setText("租房");
                    break;
                case Constant.RENT_STH_PRODUCT:
                    tvProductType.setText("物品租赁");
                    break;
                case Constant.INVITATION_PRODUCT:
                    tvProductType.setText("活动商品");
                    break;
                case Constant.CHANGE_STH_PRODUCT:
                    tvProductType.setText("以物换物");
                    break;
                default:
                    break;
            }
        } else {
            tvProductType.setVisibility(View.GONE);
        }
    }

    /**
     * Creates one tap-to-enlarge ImageView per product image and a pager over them. Only the first
     * image is loaded here; the others load as their pages are selected. The product must have at
     * least one image, since index 0 is read directly.
     */
    private void addImage() {
        imageViewList.clear();
        int screenWidth =  MyUtils.SCREEN_WIDTH;
        // Every view is created up front even though only the first gets an image now, so the
        // adapter can return views by position.
        for (int i = 0; i < mProduct.getProductImages().size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenWidth));
            // 设置image点击,进入观看大图的视图
            final int finalI = i;
            // The tap passes the full image list and the tapped index, so the large viewer opens
            // on the same picture, for example index 2 for the third image.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProductDetailActivity.this, MyBigImageActivity.class);
                    intent.putExtra("imagePathList", (Serializable) mProduct.getProductImages());
                    intent.putExtra("currIndex",finalI);
                    startActivity(intent);
                }
            });
            imageViewList.add(imageView);
        }

        Log.e("screenWidth", "" + screenWidth);
        Log.e("imageViewList", "" + imageViewList.size());
        //load first image
        Glide.with(this).load(mProduct.getProductImages().get(0)).override(screenWidth, screenWidth).centerCrop().placeholder(R.color.my_white).error(R.color.my_white).into(((ImageView) imageViewList.get(0)));
        // The counter starts at page 1 of the total, for example "1/4" for four images.
        tvCurrPage.setText("1/" + mProduct.getProductImages().size());

        // The adapter reuses the prebuilt views: instantiateItem adds the view at that position to
        // the pager, and isViewFromObject compares identity because the key returned is the view
        // itself.
        vpProductImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViewList.size();
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(imageViewList.get(position));
                return imageViewList.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The bound check skips removal when the list has been rebuilt shorter since the
                // page was created, for example after an edit removes images.
                if (position < imageViewList.size())
                    container.removeView(imageViewList.get(position));
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        vpProductImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Loads the selected page's image on demand with a 200 ms cross-fade, then updates
                // the counter; turning back to a page reloads it through Glide again.
                Glide.with(ProductDetailActivity.this).load(mProduct.getProductImages().get(position)).override(screenWidth, screenWidth).centerCrop().placeholder(R.color.my_white).error(R.color.my_white).transition(DrawableTransitionOptions.withCrossFade(200)).into(((ImageView) imageViewList.get(position)));
                tvCurrPage.setText((position + 1) + "/" + mProduct.getProductImages().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets up the mini map: a circle near the product, an address lookup for the real position,
     * and live tracking of the viewer's own location. It is called from preRefreshDetail, so it
     * can run more than once per activity.
     */
    private void showMap() {
        mMapView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses so they have no effect on the map view.
                return true;
            }
        });
        mGeoCoderResultListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Only a result with no error updates the address line; failures leave whatever
                // text was there.
                if (null != reverseGeoCodeResult && reverseGeoCodeResult.error
                        == SearchResult.ERRORNO.NO_ERROR) {
                    mAddress = reverseGeoCodeResult.getAddress();
                    tvPostAddress.setText("商品位置：" + mAddress);
                }
            }
        };
        // Destroying the previous geocoder before making a new one avoids keeping two alive when
        // showMap runs again after an edit.
        if (mCoder != null)
            mCoder.destroy();
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(mGeoCoderResultListener);

        mBaiduMap = mMapView.getMap();
        // A tap anywhere on the map opens the full map screen with the real coordinates, the same
        // as the map button in the header.
        BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Intent intent = new Intent(ProductDetailActivity.this,
                        MyBaiduMapActivity.class);
                intent.putExtra("otherLatitude", mProductLatitude);
                intent.putExtra("otherLongitude", mProductLongitude);
                intent.putExtra("hasOther", true);
                intent.putExtra("productId", mProduct.getProductId());
                startActivity(intent);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        };
        mBaiduMap.setOnMapClickListener(listener);
        //设置地图类型为普通型地图（GLSurfaceView）
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //启动定位
        mBaiduMap.setMyLocationEnabled(true);
        // Stops the previous client before creating another, so repeated showMap calls leave one
        // running client.
        if (mLocationClient != null)
            mLocationClient.stop();
        mLocationClient = new LocationClient(getApplicationContext());

        double productLatitude = mProduct.getLat();
        double productLongitude = mProduct.getLng();

        mProductLatitude = productLatitude;//为了点击地图跳转地图界面使用，存实际位置
        mProductLongitude = productLongitude;

        // The product id must be a decimal integer string; parseInt throws otherwise.
        int idNumber = Integer.parseInt(mProduct.getProductId());
        // The last digit picks a step from -4 to 5, and a step of 0 is replaced by 4. For example,
        // id 27 gives 7 - 4 = 3 and id 14 gives 0, which becomes 4.
        int offsetSteps = (idNumber % 10) - 4;
        offsetSteps = offsetSteps == 0 ? 4 : offsetSteps;//不允许为零

        // Each step is 1/4000 of a degree, so id 27 moves by 0.00075 degrees and id 14 by 0.001
        // degrees.
        double offset = offsetSteps / 4000.0;//显示位置的偏移量
        // Even ids move north-east (latitude and longitude both plus the offset); odd ids move
        // north-west (latitude plus, longitude minus). Id 27 is odd, so its center is lat +
        // 0.00075, lng - 0.00075.
        if (idNumber % 2 == 0) {
            productLatitude = mProductLatitude + offset;
            productLongitude = mProductLongitude + offset;
        } else if (idNumber % 2 == 1) {
            productLatitude = mProductLatitude + offset;
            productLongitude = mProductLongitude - offset;
        }

        // This shifted point is used only for the camera and the circle; the geocoder call below
        // uses the real coordinates.
        LatLng ll = new LatLng(productLatitude, productLongitude);
        // Centers the camera on the shifted point at zoom 15.
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(15.0f).build());
        //地图移动到商品位置
        mBaiduMap.setMapStatus(update);
        //提供一个非地理相关的圆形覆盖物,也就是范围图形
        CircleOptions circleOptions = new CircleOptions()
                .center(ll)
                .radius(400)
                .fillColor(0xAA333333)
                .stroke(new Stroke(5, 0xAA03A9F4));
        //在地图上添加Circle，用于显示
        mBaiduMap.addOverlay(circleOptions);

        //建立反地理编译码服务
        mCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(mProductLatitude, mProductLongitude)).newVersion(1)
                .radius(500));
        // GPS is on, coordinates are in the BD09LL system that the map uses, and addresses are
        // requested with each fix.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        //设置坐标类型
        option.setCoorType("BD09LL");
        //设置获得位置的信息
        option.setIsNeedAddress(true);
        // A scan span of 60000 ms asks for a new fix once a minute.
        option.setScanSpan(60000);
        //调用option
        mLocationClient.setLocOption(option);
        //新建配置
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        // NORMAL mode shows the viewer's position without moving or rotating the camera, so the
        // view stays on the product circle.
        mBaiduMap.setMyLocationConfiguration(configuration);
        //实现定位接口
        myLocationListener = new MyLocationListener();
        // Each fix goes to MyLocationListener, which draws the viewer's location dot on the same
        // map.
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();//开启定位
    }


    //刷新评论内容
    private void refreshComments() {
        //重新排列评论
        mComments = CommentsSort.sortComments(mComments);
        // The sorted list is stored back on the product, so later reads of the product's comments
        // see the same order as the list.
        mProduct.setComments(mComments);
        lvComments.requestLayout();
        mMyCommentListAdapter.notifyDataSetChanged();
        tvCommentCount.setText("全部留言-" + mProduct.getCommentsCount());
        // Once the server count is no larger than the loaded count, the footer is removed; for
        // example 3 comments with 3 loaded removes it.
        if (mComments != null && mProduct.getCommentsCount() <= mComments.size()) {
            lvComments.removeFooterView(tvLoadMoreComments);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen is handled, and its "product" extra fully
        // replaces mProduct before both refresh passes redraw the page.
        if (requestCode == Constant.PRODUCT_EDIT_REQ_CODE && resultCode == RESULT_OK) {
            mProduct = (Product) data.getSerializableExtra("product");
            preRefreshDetail();
            setProductDetailData();
        }
    }

    //发生want这条商品的网络请求
    private void executeWantProduct() {
        // Sends a POST marking the viewer as wanting this product, identifying the viewer, the
        // seller and the product. The response body is ignored and failures are only logged.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                String params;
                try {
                    // Form values are URL-encoded, so ids with reserved characters such as & or =
                    // do not break the body.
                    params = "myUserId=" + URLEncoder.encode(myUserId, "UTF-8")
                            + "&productUserId=" + URLEncoder.encode(mProduct.getUserId(), "UTF-8")
                            + "&productId=" + URLEncoder.encode(mProductId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    params = null;
                }
                // The body is built as a form of key=value pairs joined by &, matching the form
                // content type.
                RequestBody body = RequestBody.create(params, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url("http://203.0.113.10:8080/HuoXing_war_exploded/api/want_product").post(body).build();
                Log.e("Want_Product_Url", request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Want_Product_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                    }
                });
            }
        });

    }

    /**
     * Posts a collect ("1") or cancel ("0") for this product by the viewer. Only the connection
     * outcome is looked at; the body is closed unread and errors are only logged.
     */
    private void executeCollectTask(final String cancelOrCollect) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                String params;
                try {
                    params = "myUserId=" + URLEncoder.encode(myUserId, "UTF-8")
                            + "&productId=" + URLEncoder.encode(mProductId, "UTF-8")
                            + "&collectOrCancel=" + URLEncoder.encode(cancelOrCollect, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    params = null;
                }
                RequestBody body = RequestBody.create(params, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url("http://203.0.113.10:8080/HuoXing_war_exploded/api/cancel_or_collect_product").post(body).build();
                Log.e("Cancel_Collect_Product", request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Cancel_Or_Collect_Product_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                    }
                });
            }
        });
    }

    //请求发表评论
    private void executeReqPostCommentTask() {
        // Posts mMyComment to the server. On success the server returns the new comment id, and
        // the comment is completed locally, added at the head of the list, counted and re-sorted.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                final String myUserId = MyUtils.MyUserId;
                String params;

                try {
                    // parentCommentId is "0" for a top-level comment or the top-level comment id
                    // for a reply, as set by the dialog callbacks.
                    params = "myUserId=" + URLEncoder.encode(myUserId, "UTF-8")
                            + "&productId=" + URLEncoder.encode(mProductId, "UTF-8")
                            + "&parentCommentId=" + URLEncoder.encode(mMyComment.getParentCommentId(), "UTF-8")
                            + "&commentDetail=" + URLEncoder.encode(mMyComment.getCommentDetail(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    params = null;
                }
                RequestBody body = RequestBody.create(params, MyUtils.FORM_CONTENT_TYPE);

                Request request = new Request.Builder().url("http://203.0.113.10:8080/HuoXing_war_exploded/api/product_comment").post(body).build();
                //该评论的更多信息
                mMyComment.setCommentUserId(myUserId);
                // The commenter fields come from the logged-in user held in MyUtils, so the new
                // row can be drawn without waiting for the server.
                mMyComment.setCommentUserName(MyUtils.user.getName());
                mMyComment.setCommentUserPhoto(MyUtils.user.getPhoto());
                mMyComment.setLikesCount(0);
                mMyComment.setLiked(false);
                // Timestamp.toString gives a date and time followed by a fraction of a second;
                // cutting the last two characters and parsing with a whole-second pattern gives
                // the current time rounded down to whole seconds, in milliseconds.
                String time = new Timestamp(System.currentTimeMillis()).toString();

                long createTime = 0;
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // SimpleDateFormat.parse stops at the end of its pattern and ignores trailing
                    // text, so any fraction left after the cut does not matter; a parse error
                    // leaves createTime at 0.
                    createTime = simpleDateFormat.parse(time.substring(0, time.length() - 2)).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mMyComment.setCreateTimeStamp(createTime);

                Log.e("Product_Comment_Url", request.toString());

                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Product_Comment_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseStr = response.body().string();
                        Gson gson = new Gson();
                        final ResponseObject<String> object = gson.fromJson(responseStr, new TypeToken<ResponseObject<String>>() {
                        }.getType());
                        // State 0 means the server refused the comment; it is only logged and
                        // nothing is added to the list.
                        if (object.getState() == 0) {
                            Log.e("TAG", "评论获取失败");
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String commentId = object.getDatas();
                                    mMyComment.setCommentId(commentId);
                                    // The new comment goes first and the count grows by one, then
                                    // refreshComments re-sorts, so its final position depends on
                                    // CommentsSort.
                                    mComments.add(0, mMyComment);

                                    Log.e("TAG111", "评论获取成功");
                                    mProduct.setCommentsCount(mProduct.getCommentsCount() + 1);

                                    refreshComments();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    //从服务器获取详情内容
    private void executeReqProductDetailTask() {
        // Fetches the full product for this viewer and merges it into mProduct on the UI thread,
        // then posts message 1001 to redraw. A network failure or a state of 0 only shows a toast.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                // An empty user id, meaning not logged in, is sent as "-1" so the server still
                // gets a value.
                myUserId = myUserId.isEmpty() ? "-1" : myUserId;
                String detailUrl = null;
                try {
                    detailUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/product_detail?productId=" + URLEncoder.encode(mProductId, "UTF-8") + "&myUserId=" + URLEncoder.encode(myUserId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("Product_Detail_Url", detailUrl);
                Request request = new Request.Builder().url(detailUrl).addHeader("Content-type",
                        "application/json; charset=utf-8").build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Product_Detail_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ProductDetailActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseStr = response.body().string();
                        Gson gson = new Gson();
                        final ResponseObject<Product> object = gson.fromJson(responseStr, new TypeToken<ResponseObject<Product>>() {
                        }.getType());

                        if (object.getState() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ProductDetailActivity.this, "商品详情获取失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The merge runs on the UI thread, so the views that
                                    // setProductDetailData reads from mProduct never see a
                                    // half-updated product.
                                    mProduct.addProductDetail(object.getDatas());
                                    Log.e("TAG", "商品详情获取成功");
                                    // Sending through the handler queues the redraw after the
                                    // current UI task instead of running it inline.
                                    handler.sendEmptyMessage(1001);//执行刷新数据
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches one page of comments using mCommentsListPage and mCommentListSize, and hands the
     * result to refreshComments on the UI thread. State 0 or a short page marks that there is
     * nothing more to load.
     */
    private void executeProductCommentsTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                myUserId = myUserId.isEmpty() ? "-1" : myUserId;
                String productUrl = null;
                try {
                    // Page and size travel as query parameters, for example page=1&size=3 for the
                    // second group of three comments.
                    productUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_product_comment?productId=" + URLEncoder.encode(mProductId, "UTF-8") + "&page=" + URLEncoder.encode(String.valueOf(mCommentsListPage), "UTF-8") + "&size=" + URLEncoder.encode(String.valueOf(mCommentListSize), "UTF-8") + "&myUserId=" + URLEncoder.encode(myUserId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("Get_Product_Comment", productUrl);
                Request request = new Request.Builder().url(productUrl).addHeader("Content-type",
                        "application/json; charset=utf-8").build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Product_Comment_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseStr = response.body().string();
                        Gson gson = new Gson();
                        final ResponseObject<LinkedList<Comment>> object = gson.fromJson(responseStr, new TypeToken<ResponseObject<LinkedList<Comment>>>() {
                        }.getType());

                        if (object.getState() == 0) {
                            mCanLoadedMore = false;
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null or short page means this was the last one; for
                                    // example 2 comments against a size of 3 stops further
                                    // loading.
                                    if (object.getDatas() == null || object.getDatas().size() < mCommentListSize) {
                                        // 没有更多评论可供加载
                                        mCanLoadedMore = false;
                                    }
                                    // The page result replaces the list rather than extending it,
                                    // and refreshComments then sorts it and decides on the footer.
                                    mComments = object.getDatas();
                                    refreshComments();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts a like ("1") or unlike ("0") on one comment for the viewer. The adapter has already
     * updated the count and icon, and the response is closed unread.
     */
    private void executeLikeProductCommentTask(final String commentId, final String isLike) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;

                String params;
                try {
                    // The comment id comes from the server or from a post response; a comment
                    // still waiting for its id would encode a null value here.
                    params = "commentId=" + URLEncoder.encode(commentId, "UTF-8")
                            + "&isLike=" + URLEncoder.encode(isLike, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(myUserId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    params = null;
                }
                RequestBody requestBody = RequestBody.create(params, MyUtils.FORM_CONTENT_TYPE);

                Request request = new Request.Builder().url("http://203.0.113.10:8080/HuoXing_war_exploded/api/like_product_comment").post(requestBody).build();

                Log.e("Like_product_Comment", request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //联网失败
                        Log.e("TAG", "Like_product_Comment_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                    }
                });
            }
        });

    }

    /**
     * Posts a take-down for this product. The screen already shows it as taken down, so a network
     * failure or a non-2xx reply switches the button, edit clickability and mIsBan back and shows
     * a toast.
     */
    private void executeUnderProductTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String params;
                try {
                    params = "productId=" + URLEncoder.encode(mProductId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    params = null;
                }
                RequestBody body = RequestBody.create(params, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url("http://203.0.113.10:8080/HuoXing_war_exploded/api/product_under").post(body).build();
                Log.e("Product_Under_Url", request.toString());
                // onFailure runs on an OkHttp thread, so the revert is pushed to the UI thread
                // before touching views.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Product_Under_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The button was shown as taken down before the request; put it back.
                                tvBanProductBtn.setText("下架商品");
                                tvEditBtn.setClickable(true);
                                mIsBan = false;
                                Toast.makeText(ProductDetailActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        // A reply that is not 2xx is treated like a network failure by calling
                        // onFailure directly, which reuses the same revert path.
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts a return to sale for this product. On a network failure or a non-2xx reply, the button
     * goes back to the taken-down text, editing is hidden again and mIsBan returns to true.
     */
    private void executeReserveUpProductTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String params;
                try {
                    params = "productId=" + URLEncoder.encode(mProductId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    params = null;
                }
                RequestBody body = RequestBody.create(params, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url("http://203.0.113.10:8080/HuoXing_war_exploded/api/product_reserve_up").post(body).build();
                Log.e("Product_Reserve_Up_Url", request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Product_Reserve_Up_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The button was shown as on sale again before the request; put it back.
                                tvBanProductBtn.setText("已下架");
                                tvEditBtn.setVisibility(View.INVISIBLE);
                                mIsBan = true;
                                Toast.makeText(ProductDetailActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                        }
                    }
                });
            }
        });
    }

    //执行相同商品的搜索
    private void executeSameProductsTask(final String keyWord) {
        // Searches for products matching the keyword near the viewer's saved city and coordinates,
        // taking the first 20 results, and hands them to the UI through message 1011.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                myUserId = myUserId.isEmpty() ? "-1" : myUserId;
                String productUrl = null;
                try {
                    // City id, latitude and longitude come from shared preferences rather than
                    // from this product, so results are ranked for the viewer's saved place.
                    productUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/search_product?myUserId=" + URLEncoder.encode(myUserId, "UTF-8") + "&cityId=" + URLEncoder.encode(SharedUtils.getCityId(DemoApplication.getGlobalApplication()), "UTF-8") + "&lat=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLat(DemoApplication.getGlobalApplication())), "UTF-8") + "&lng=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLng(DemoApplication.getGlobalApplication())), "UTF-8") + "&keyWord=" + URLEncoder.encode(keyWord, "UTF-8") + "&page=0&size=20";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("Search_Product_Url", productUrl);
                Request request = new Request.Builder().url(productUrl).addHeader("Content-type",
                        "application/json; charset=utf-8").build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Search_Product_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseStr = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<Product>> responseObject = gson.fromJson(responseStr,
                                new TypeToken<ResponseObject<List<Product>>>() {
                                }.getType());
                        // Only a state of 1 replaces the list; any other state leaves
                        // mProductsList as it was.
                        if (responseObject.getState() == 1) {
                            mProductsList = responseObject.getDatas();
                            //移除当前商品本身
                            for (Product product : mProductsList) {
                                if (product.getProductId().equals(mProductId)) {
                                    // The loop ends right after the removal, so the for-each
                                    // iterator is never advanced over the changed list, and only
                                    // the first match is removed.
                                    mProductsList.remove(product);
                                    break;
                                }
                            }
                        }
                        // Sent whatever the state, so refreshSameProductsData always re-evaluates
                        // whether to show the related header.
                        handler.sendEmptyMessage(1011);//执行刷新显示同类商品数据
                    }
                });
            }
        });

    }

    /**
     * Hides the soft keyboard using the window token of the given activity's decor view; it does
     * nothing if the input service is unavailable.
     */
    public static void closeKeyboard(Activity activity) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Shows a short toast in the middle of the screen instead of the default bottom position.
     */
    private void showToast(Context context, String strMessage) {
        Toast toast = Toast.makeText(context, strMessage, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onResume() {
        // The map view must be told about lifecycle changes, so onResume, onPause and onDestroy
        // forward to it.
        mMapView.onResume();
        super.onResume();
        // onStop unregisters the receiver, so it is registered again on every resume.
        // Unregistering first keeps a single registration on the first resume, when initListener
        // has already registered it.
        if (mLBM != null && mTextCheckCompletedReceiver != null) {
            mLBM.unregisterReceiver(mTextCheckCompletedReceiver);
            mLBM.registerReceiver(mTextCheckCompletedReceiver, new IntentFilter("TEXT_CHECK_COMPLETED"));
        }
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop location updates and the location layer first, then destroy the map
        // and clear the field so a late location callback returns early.
        if (mLocationClient != null)
            mLocationClient.stop();
        if (mBaiduMap != null)
            mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        // The geocoder and the broadcast receiver are released too, and the comment dialog is
        // dismissed allowing state loss since the activity is already going away.
        if (mCoder != null)
            mCoder.destroy();
        if (mLBM != null)
            mLBM.unregisterReceiver(mTextCheckCompletedReceiver);

        if (mCommentDialog != null) {
            mCommentDialog.dismissAllowingStateLoss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Unregistering here means a verdict for a comment submitted just before the activity
        // stopped is not received.
        super.onStop();
        Log.e("productDetail","stop");
        //解注册
        if (mLBM != null)
            mLBM.unregisterReceiver(mTextCheckCompletedReceiver);
    }


    /**
     * Receives the viewer's location fixes from the client started in showMap and draws them as
     * the viewer's dot on the mini map.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is skipped, and so is any fix after onDestroy has cleared mMapView.
            if (bdLocation == null || mMapView == null) {
                return;
            }
            // Accuracy radius, heading and position are copied from the fix, so the dot shows its
            // accuracy circle and direction.
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();

            mBaiduMap.setMyLocationData(locationData);
        }
    }

    /* 评论列表adapter */
    class MyCommentListAdapter extends BaseAdapter {
        /**
         * A null list reads as no rows, so the list shows just header and footer before comments
         * arrive.
         */
        @Override
        public int getCount() {
            return mComments == null ? 0 : mComments.size();
        }

        @Override
        public Object getItem(int position) {
            return mComments == null ? null : mComments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one comment row, reusing row views through MyHolder, and attaches fresh listeners
         * each time; every listener closes over the comment at this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder myHolder;
            View view;
            // mComments is read by position every time, so replacing the list and calling
            // notifyDataSetChanged is enough to rebind every row.
            final Comment comment = mComments.get(position);

            // A new row inflates the layout once and stores its child views in the holder tag; a
            // recycled row takes them from the tag.
            if (convertView == null) {
                myHolder = new MyHolder();
                view = LayoutInflater.from(ProductDetailActivity.this).inflate(R.layout.item_comments, null);

                myHolder.tvLikeCommentCount = view.findViewById(R.id.tv_like_comment_count);
                myHolder.ivLikeComment = view.findViewById(R.id.iv_like_comment);
                myHolder.llItemComments = view.findViewById(R.id.ll_item_comments);
                myHolder.tvCommentDetail = view.findViewById(R.id.tv_comment_detail);
                myHolder.tvCommenterName = view.findViewById(R.id.tv_commenter_name);
                myHolder.ivCommenterPhoto = view.findViewById(R.id.iv_commenter_photo);
                myHolder.tvCommentTime = view.findViewById(R.id.tv_comment_time);
                myHolder.tvHuifuText = view.findViewById(R.id.tv_huifu_text);
                myHolder.tvHuifuUserName = view.findViewById(R.id.tv_huifu_user_name);
                view.setTag(myHolder);
            } else {
                view = convertView;
                myHolder = (MyHolder) view.getTag();
            }

            // The icon and count are set on every bind because recycled rows still show the
            // previous comment's state.
            if (comment.isLiked()) {
                myHolder.ivLikeComment.setImageResource(R.drawable.icon_zan_selected);
            } else {
                myHolder.ivLikeComment.setImageResource(R.drawable.icon_zan_no_select);
            }
            myHolder.tvLikeCommentCount.setText(comment.getLikesCount() + "");

            // Both the count and the icon toggle the like. The comment and row are updated first,
            // then the request sends the new state, where "1" means liked; for example a count of
            // 4 becomes 5 on like.
            myHolder.tvLikeCommentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                        if (comment.isLiked()) {//点赞-->取消点赞
                            comment.setLiked(false);
                            comment.setLikesCount(comment.getLikesCount() - 1);
                            myHolder.ivLikeComment.setImageResource(R.drawable.icon_zan_no_select);
                        } else {//取消点赞-->点赞
                            comment.setLiked(true);
                            comment.setLikesCount(comment.getLikesCount() + 1);
                            myHolder.ivLikeComment.setImageResource(R.drawable.icon_zan_selected);
                        }
                        //执行点赞请求
                        executeLikeProductCommentTask(comment.getCommentId(), comment.isLiked() ? "1" : "0");
                        // The count text is set after the request is queued, from the comment's
                        // updated count.
                        myHolder.tvLikeCommentCount.setText(comment.getLikesCount() + "");
                    } else {
                        MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                    }
                }
            });

            // Same toggle as the count listener above, so tapping either view has the same effect;
            // a change to one should be copied to the other.
            myHolder.ivLikeComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                        if (comment.isLiked()) {//点赞-->取消点赞
                            comment.setLiked(false);
                            comment.setLikesCount(comment.getLikesCount() - 1);
                            myHolder.ivLikeComment.setImageResource(R.drawable.icon_zan_no_select);
                        } else {//取消点赞-->点赞
                            comment.setLiked(true);
                            comment.setLikesCount(comment.getLikesCount() + 1);
                            myHolder.ivLikeComment.setImageResource(R.drawable.icon_zan_selected);
                        }
                        //执行点赞请求
                        executeLikeProductCommentTask(comment.getCommentId(), comment.isLiked() ? "1" : "0");
                        myHolder.tvLikeCommentCount.setText(comment.getLikesCount() + "");
                    } else {
                        MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                    }
                }
            });

            // Commenter photos are cropped to a 100 by 100 circle, with the default photo shown
            // while loading and on error.
            Glide.with(ProductDetailActivity.this).load(comment.getCommentUserPhoto()).override(100,
                    100).centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_photo_small).error(R.drawable.default_photo_small).into(myHolder.ivCommenterPhoto);

            // A comment whose parent id is not "0" is a reply. It is indented and shows the name
            // of the user it answers; top-level comments clear both, because recycled rows may
            // carry reply styling.
            if (!comment.getParentCommentId().equals("0")) {//回复对话
                myHolder.llItemComments.setPadding(100, 0, 0, 0);
                myHolder.tvHuifuText.setVisibility(View.VISIBLE);
                myHolder.tvHuifuUserName.setVisibility(View.VISIBLE);
                myHolder.tvHuifuUserName.setText(comment.getParentCommentUserName() + ":");
            } else {
                myHolder.llItemComments.setPadding(0, 0, 0, 0);
                myHolder.tvHuifuText.setVisibility(View.GONE);
                myHolder.tvHuifuUserName.setVisibility(View.GONE);
            }
            myHolder.tvCommentDetail.setText(comment.getCommentDetail());
            myHolder.tvCommenterName.setText(comment.getCommentUserName());
            // The stored time is in milliseconds and TimeUtil takes seconds, the same conversion
            // as for the product post time.
            long time = comment.getCreateTimeStamp() / 1000;
            myHolder.tvCommentTime.setText(TimeUtil.getChatTimeStr(time));

            // Tapping a comment's text opens a reply dialog addressed to its writer; the reply
            // then follows the same text-check and post path as a new comment.
            myHolder.tvCommentDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                        mCommentDialog = new InputDialogForFeedBack(new InputDialogForFeedBack.IInputFinishCallback() {
                            @Override
                            public void sendStr(String content) {
                                //评论、回复对话的实现逻辑相同，都是添加一条评论而已
                                mMyComment = new Comment();
                                mMyComment.setCommentDetail(content);
                                // Replies are attached to the top-level comment. Tapping top-level
                                // comment 12 gives parent 12, and tapping a reply whose parent is
                                // 12 also gives 12, so threads stay one level deep while the
                                // parent user still names the comment tapped.
                                mMyComment.setParentCommentId(comment.getParentCommentId().equals("0") ? comment.getCommentId() : comment.getParentCommentId());
                                mMyComment.setParentCommentUserId(comment.getCommentUserId());
                                mMyComment.setParentCommentUserName(comment.getCommentUserName());
                                //消息文字过一下审核接口先，没问题就执行添加评论的网络请求
                                new ResourcesCensor().textCheck(content.length() > 200 ? content.substring(0, 200) : content);
                            }
                        });
                        //show dialog
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        //传递@人的名字
                        mCommentDialog.setArgument(comment.getCommentUserName());
                        mCommentDialog.showNow(fragmentManager, "comment");
                    } else {
                        MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                    }

                }
            });
            // The commenter's photo opens that user's profile, behind the same login check as the
            // other profile links.
            myHolder.ivCommenterPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                        Intent intent = new Intent(ProductDetailActivity.this,
                                UserInfoIntroduceActivity.class);
                        intent.putExtra("userId", comment.getCommentUserId());
                        startActivity(intent);
                    } else {
                        MyUtils.goToFastLoginPage(ProductDetailActivity.this);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Row holder caching the child views of one comment row, stored as the row's tag so recycled
     * rows skip findViewById.
     */
    class MyHolder {
        private ImageView ivLikeComment;
        private TextView tvLikeCommentCount;
        private RelativeLayout llItemComments;
        private TextView tvHuifuUserName;
        private TextView tvHuifuText;
        private TextView tvCommentDetail;
        private ImageView ivCommenterPhoto;
        private TextView tvCommentTime;
        private TextView tvCommenterName;
    }

    // RecyclerView分割线管理
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Base spacing unit in pixels for the related-products grid, multiplied per side.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // With a space of 10, each item gets 20 on the left and right, 60 below and 0 above.
            outRect.left = space * 2;
            outRect.right = space * 2;
            outRect.bottom = space * 6;
            outRect.top = 0;
        }
    }
}
