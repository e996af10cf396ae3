/*
 * Shows one shop's header details and a paged product list, and lets the user build a local cart
 * and go on to order confirmation. Shop data comes from a serialized "shop" extra, or is fetched
 * by the "shopId" extra on the global thread pool with OkHttp; products are fetched ten per page
 * and appended when scrolling nears the end of the list. Network callbacks hand results back to
 * the main thread through runOnUiThread and the handler, whose message 1000 redraws the header and
 * whose message 1001 closes the loading indicators and notifies the product adapter. Cart state
 * lives in mShopCartProducts, which both adapters and the total and checkout logic read. The cart
 * holds the same ShopProduct instances that were tapped in the product list, so their cart count
 * field is shared between the two lists.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ChatDetailActivity;
import com.garlania.huoxing.controller.activity.MyBaiduMapActivity;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.Shop;
import com.garlania.huoxing.model.bean.ShopOrder;
import com.garlania.huoxing.model.bean.ShopProduct;
import com.garlania.huoxing.utils.JudgeQuickClick;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.view.MyNestedScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ShopDetailActivity extends Activity {

    /**
     * Pull-to-refresh container; its isRefreshing and isLoading state decide which indicator is
     * closed when a product request ends.
     */
    private RefreshLayout smartRefreshLayout;
    private MyNestedScrollView nestedScrollView;
    /**
     * llLoading stays visible until the first product request succeeds or fails; llEmpty is shown
     * whenever refreshData finds no products.
     */
    private LinearLayout llLoading, llEmpty;

    /**
     * ivShoppingCartBtn opens the cart panel; ivCancelBtn and the dimmed background close it;
     * ivSettingBtn opens the shop popup menu.
     */
    private ImageView ivBackBtn, ivShoppingCartBtn, ivCancelBtn, ivSettingBtn;

    private ImageView ivShopImage;
    private ImageView ivShopLocation;
    private TextView tvShopName;
    private TextView tvShopScore, tvSaleVolume, tvGetCommentsBtn;
    private TextView tvDistance;
    private TextView tvShopDesc, tvAuthTag;
    private TextView tvContactShopBtn;
    /**
     * tvStartAccountBtn shows the minimum order label while the cart total is below the shop
     * minimum, and the checkout label once it reaches it.
     */
    private TextView tvAllPrice, tvTransportPrice, tvStartAccountBtn;
    private TextView tvShundaiCountBtn;
    private RecyclerView rvShopProducts;

    /**
     * Cart panel: llCartProducts holds the cart list and llCartProductsBg is the backdrop behind
     * it; hideCartProducts shows or hides them as a pair.
     */
    private RecyclerView rvCartProducts;
    private LinearLayout llCartProductsBg;
    private LinearLayout llCartProducts;


    /**
     * Null until it is read from the intent or set by the base-info response; several click
     * handlers return early while it is still null.
     */
    private Shop mShop;
    /**
     * Replaced by the response list on a first page or a refresh, and appended to on a load-more;
     * it is only reassigned on the main thread.
     */
    private List<ShopProduct> mShopProducts = new ArrayList<>();
    private String mShopId;
    /**
     * Zero-based page index sent to the server; it is incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int mPage = 0;
    private int mSize = 10;
    /**
     * Item count of the last product response; 0 means the server had no more items, and it stops
     * the scroll listener from asking for further pages.
     */
    private int mRealBackCount = 0;
    /**
     * True while a load-more request is pending; it blocks duplicate triggers and tells the
     * response handler to append instead of replace.
     */
    private boolean mIsLoadedMore = false;
    /**
     * When true, the next refreshData call does a full notifyDataSetChanged instead of a range
     * insert, and then clears the flag; pull-to-refresh sets it again.
     */
    private boolean mIsRefreshing = true;

    private ShopProductAdapter mShopProductAdapter;
    private ShopCartProductAdapter mShopCartProductAdapter;
    private List<ShopProduct> mShopCartProducts = new ArrayList<>();

    /**
     * Index at which the latest appended page starts; with 10 items already shown and 10 more
     * received it is 10, so refreshData inserts the range 10..19.
     */
    private int mShopProductsStartRefreshPos = 0; //增加商品开始更新的下标

    /**
     * Resets paging, the cart and the product list before a pull-to-refresh reload; mIsRefreshing
     * is set so the reloaded first page redraws the whole list.
     */
    private void initAllData() {
        mShopProducts.clear();
        mShopCartProducts.clear();
        mPage = 0;
        mRealBackCount = 0;
        mIsLoadedMore = false;
        mIsRefreshing = true;
        mShopProductsStartRefreshPos = 0;
    }

    //Handler
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 1000 is sent after a successful base-info response has replaced mShop.
                case 1000:
                    refreshBaseData();
                    break;
                // 1001 is dispatched after each parsed product response, whatever its outcome, to
                // stop the indicators and redraw the list.
                case 1001:
                    llLoading.setVisibility(View.GONE);
                    if (smartRefreshLayout.isRefreshing()) {
                        smartRefreshLayout.finishRefresh();
                    } else if (smartRefreshLayout.isLoading()) {
                        smartRefreshLayout.finishLoadMore();
                    }
                    refreshData();
                    break;
            }
            return true;
        }
    });

    /**
     * Redraws the header only when the fetched shop carries a non-empty id, so an empty payload
     * leaves the previous header in place.
     */
    private void refreshBaseData() {
        if (mShop != null && mShop.getShopId() != null && !mShop.getShopId().isEmpty()) {
            initBaseData();
        }
    }

    /**
     * Chooses how the product adapter is told about changes: a full redraw after a first load or a
     * refresh, otherwise an insert of just the appended range.
     */
    private void refreshData() {
        // With no products it only shows the empty view and returns, leaving the adapter and
        // mIsRefreshing as they are.
        if (mShopProducts == null || mShopProducts.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            return;
        }

        llEmpty.setVisibility(View.GONE);
        if (mShopProductAdapter != null) {
            if (!mIsRefreshing) {
                Log.e("----", mShopProductsStartRefreshPos + "---" +
                        (mShopProducts.size() - mShopProductsStartRefreshPos));
                // Count is the list size minus the start index; for example, a size of 20 with a
                // start of 10 inserts 10 rows at position 10.
                mShopProductAdapter.notifyItemRangeInserted(
                        mShopProductsStartRefreshPos,
                        mShopProducts.size() - mShopProductsStartRefreshPos);
            } else {
                Log.e("----", "isRefreshing");
                mShopProductAdapter.notifyDataSetChanged();
                mIsRefreshing = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    /**
     * Looks up every view once; all later code uses these fields, so a layout id renamed here must
     * also change in activity_shop_detail.
     */
    private void initView() {
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        nestedScrollView = findViewById(R.id.nsv_scrollview);
        llLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);

        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivShoppingCartBtn = findViewById(R.id.iv_shopping_cart_btn);
        ivCancelBtn = findViewById(R.id.iv_cancel_btn);
        ivSettingBtn = findViewById(R.id.iv_setting_btn);

        ivShopImage = findViewById(R.id.iv_shop_image);
        ivShopLocation = findViewById(R.id.iv_shop_location);
        tvShopName = findViewById(R.id.tv_shop_name);

        tvShopScore = findViewById(R.id.tv_comment_score);
        tvSaleVolume = findViewById(R.id.tv_sold_count);
        tvGetCommentsBtn = findViewById(R.id.tv_get_comment_btn);
        tvDistance = findViewById(R.id.tv_shop_distance);
        tvShopDesc = findViewById(R.id.tv_shop_desc);
        tvAuthTag = findViewById(R.id.tv_auth_tag);
        tvContactShopBtn = findViewById(R.id.tv_contact_shop_btn);

        tvAllPrice = findViewById(R.id.tv_all_price);
        tvTransportPrice = findViewById(R.id.tv_transport_price);
        tvStartAccountBtn = findViewById(R.id.tv_start_account_btn);
        tvShundaiCountBtn = findViewById(R.id.tv_shundai_count_btn);

        rvShopProducts = findViewById(R.id.rv_shop_products);
        rvCartProducts = findViewById(R.id.rv_cart_products);

        llCartProductsBg = findViewById(R.id.ll_bg_product_cart);
        llCartProducts = findViewById(R.id.ll_product_cart);
    }

    /**
     * Hides the panel and its backdrop together, and does nothing if the panel is already hidden,
     * so several listeners can call it on the same tap.
     */
    private void hideCartProducts() {
        if (llCartProducts.getVisibility() == View.VISIBLE) {
            llCartProducts.setVisibility(View.GONE);
            llCartProductsBg.setVisibility(View.GONE);
        }
    }

    /**
     * Wires all the buttons; most handlers read mShop when they run, not when they are registered,
     * so they see whichever shop was loaded last.
     */
    private void initListener() {
        // Opens the map screen with this shop's coordinates and the hasOther flag; taps are
        // ignored until mShop is loaded.
        ivShopLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShop == null) return;
                Intent intent = new Intent(ShopDetailActivity.this, MyBaiduMapActivity.class);
                intent.putExtra("otherLatitude", mShop.getShopLat());
                intent.putExtra("otherLongitude", mShop.getShopLng());
                intent.putExtra("hasOther", true);
                startActivity(intent);
            }
        });

        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader
                (ShopDetailActivity.this)
                .setAccentColorId(R.color.my_red_alpha)
                .setPrimaryColorId(R.color.my_white));
        // Pull-to-refresh clears state, then fetches the shop info and page 0 at the same time;
        // each response updates its own part of the screen on its own.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                initAllData();
                exeShopBaseInfoTask();
                executeRequireShopProducts();
            }
        });

        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        // The footer only closes itself after 1000 ms; real paging is driven by the RecyclerView
        // scroll listener set up in initData.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
            }
        });

        // Contacting the shop needs a logged-in user; otherwise the fast login page opens.
        tvContactShopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication()))
                    contactShopFunc();
                else MyUtils.goToFastLoginPage(ShopDetailActivity.this);
            }
        });

        // Logged-in users get a popup menu; the shop owner's menu adds a manage item next to the
        // feedback item, and guests are sent to login.
        ivSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    PopupMenu popup = new PopupMenu(ShopDetailActivity.this, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    // Owner check compares the current user id with the shop master id; it calls
                    // mShop directly, so mShop must already be loaded when the button is tapped.
                    if (MyUtils.MyUserId != null &&
                            MyUtils.MyUserId.equals(mShop.getShopMasterUserId())) { //是主人
                        inflater.inflate(R.menu.shop_detail_setting_master, popup.getMenu());
                        popup.setOnMenuItemClickListener
                                (new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            case R.id.item_feedback:
                                                Log.e("ShopDetailActivity", "举报1");
                                                Intent intent = new Intent(
                                                        ShopDetailActivity.this,
                                                        ShopFeedbackActivity.class);
                                                intent.putExtra("shopId", mShopId);
                                                startActivity(intent);
                                                break;
                                            case R.id.shop_manage:
                                                Intent manageIntent = new Intent(
                                                        ShopDetailActivity.this,
                                                        ShopManageActivity.class);
                                                // The whole Shop is passed as an extra; Shop is read
                                                // back with getSerializableExtra in initData, so it
                                                // travels as a Serializable.
                                                manageIntent.putExtra("shop", mShop);
                                                startActivity(manageIntent);
                                                break;
                                        }
                                        return false;
                                    }
                                });
                    } else {
                        inflater.inflate(R.menu.shop_detail_setting, popup.getMenu());
                        popup.setOnMenuItemClickListener
                                (new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            case R.id.item_feedback:
                                                Log.e("ShopDetailActivity", "举报2");
                                                Intent intent = new Intent(
                                                        ShopDetailActivity.this,
                                                        ShopFeedbackActivity.class);
                                                intent.putExtra("shopId", mShopId);
                                                startActivity(intent);
                                                break;
                                        }
                                        return false;
                                    }
                                });
                    }
                    popup.show();
                } else MyUtils.goToFastLoginPage(ShopDetailActivity.this);
            }
        });

        llCartProductsBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCartProducts();
            }
        });
        // Returning false lets the touch carry on to the click listener as well; both call
        // hideCartProducts, which is harmless because the second call finds the panel already
        // hidden.
        llCartProductsBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideCartProducts();
                return false;
            }
        });

        ivCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCartProducts();
            }
        });

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cart can change while the panel is hidden without the cart adapter being told, so
        // opening it triggers a full redraw.
        ivShoppingCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCartProducts.setVisibility(View.VISIBLE);
                llCartProductsBg.setVisibility(View.VISIBLE);
                mShopCartProductAdapter.notifyDataSetChanged();
            }
        });

        // The reviews screen gets the shop id and the current score; the tap is ignored until
        // mShop is loaded.
        tvGetCommentsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShop == null) return;
                Intent intent = new Intent(
                        ShopDetailActivity.this,
                        ShopEvaluateActivity.class);
                intent.putExtra("shopId", mShopId);
                intent.putExtra("score", mShop.getShopScore());
                startActivity(intent);
            }
        });

        // Checkout requires login, then hides the cart and compares the cart total with the shop
        // minimum; for example, with a minimum of 20 and a cart of 15.5 only the toast is shown.
        tvStartAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    hideCartProducts();
                    if (mShop == null) return;
                    if (calcAllPrice() < mShop.getMinSalePrice()) {
                        Toast.makeText(ShopDetailActivity.this,
                                mShop.getMinSalePrice() + "元起送", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(
                                ShopDetailActivity.this,
                                ShopOrderConfirmActivity.class);
                        // Builds the order from the live cart list and shop fields; the normal
                        // product id "-1" and order state 2 are fixed values set for every cart
                        // checkout.
                        ShopOrder shopOrder = new ShopOrder();
                        shopOrder.setNormalProductId("-1");
                        shopOrder.setOrderProducts(mShopCartProducts);
                        shopOrder.setShopId(mShopId);
                        shopOrder.setBuyerUserId(MyUtils.MyUserId);
                        shopOrder.setOrderTransportPrice(mShop.getTransportPrice());
                        shopOrder.setShopName(mShop.getShopName());
                        shopOrder.setOrderState(2);
                        shopOrder.setShopMasterUserId(mShop.getShopMasterUserId());
                        // Shundai price is the shop's self-set price only when both the agree flag
                        // and the self-set flag are 1; in every other case the transport price is
                        // used.
                        if (mShop.getIsAgreeShundai() == 1) { //同意
                            //为0代表不自定义费用
                            if (mShop.getIsSelfSetShundaiPrice() == 1)
                                shopOrder.setShundaiPrice(mShop.getSelfSetShundaiPrice());
                            else shopOrder.setShundaiPrice(mShop.getTransportPrice());
                        } else { //不支持顺带
                            shopOrder.setShundaiPrice(mShop.getTransportPrice());
                        }

                        intent.putExtra("shopOrder", shopOrder);
                        startActivity(intent);
                        // The sold-count update starts right after the confirmation screen is
                        // launched and reads mShopCartProducts from a pool thread.
                        exeAddShopProductSoldCountTask();
                    }
                } else {
                    MyUtils.goToFastLoginPage(ShopDetailActivity.this);
                }
            }
        });
    }


    /**
     * The serialized shop takes priority and its id overrides the "shopId" extra; with neither a
     * shop nor a non-empty id, no request is made and the screen stays as laid out.
     */
    private void initData() {
        nestedScrollView.setNestedScrollingEnabled(false);
        mShop = (Shop) getIntent().getSerializableExtra("shop");
        mShopId = getIntent().getStringExtra("shopId");
        if (mShop != null) {
            mShopId = mShop.getShopId();
            initBaseData();
            // Requests started here complete through runOnUiThread, which posts to the main
            // thread, so their results run only after initData has finished creating the adapters
            // below.
            executeRequireShopProducts();
        } else {
            if (mShopId != null && !mShopId.isEmpty()) {
                exeShopBaseInfoTask();
                executeRequireShopProducts();
            }
        }

        //商品
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rvShopProducts.setLayoutManager(mLinearLayoutManager);
        mShopProductAdapter = new ShopProductAdapter();
        rvShopProducts.setAdapter(mShopProductAdapter);
        // Paging trigger: when the scroll state leaves dragging (idle or settling), and no load is
        // pending and the last page was not empty, it counts the rows after the last visible one.
        rvShopProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING) { //停止拖动
                    if (!mIsLoadedMore && mRealBackCount > 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) Objects.
                                requireNonNull(recyclerView.getLayoutManager());
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        int count = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount();
                        //RecyclerView的数量
                        int reversedCount = count - 1 - lastVisiblePosition;
                        if (reversedCount <= THRESHOLD_LOAD_MORE) {
                            //加载更多
                            mIsLoadedMore = true;
                            mPage++;
                            executeRequireShopProducts();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // The next page is requested when this many rows or fewer remain below the last
            // visible one.
            private static final int THRESHOLD_LOAD_MORE = 10;
        });

        //购物车
        LinearLayoutManager mCartLinearLayoutManager = new LinearLayoutManager(this);
        rvCartProducts.setLayoutManager(mCartLinearLayoutManager);
        mShopCartProductAdapter = new ShopCartProductAdapter();
        rvCartProducts.setAdapter(mShopCartProductAdapter);
    }

    /**
     * Fills the header from mShop; it is called from initData for an intent-supplied shop and from
     * the handler after a fetch, so it must run on the main thread.
     */
    private void initBaseData() {
        tvShopName.setText(mShop.getShopName());
        tvDistance.setText("<" + mShop.getDistance() + "km");
        tvSaleVolume.setText("已售" + mShop.getShopSalesVolume());
        tvShopScore.setText("评分" + mShop.getShopScore());
        tvTransportPrice.setText("配送费" + mShop.getTransportPrice() + "元");
        tvAllPrice.setText("¥0");
        tvShopDesc.setText(mShop.getShopDesc());
        tvAuthTag.setVisibility(mShop.isAuthentication() ? View.VISIBLE : View.GONE);
        // The shundai orders button appears only when the shop agrees (flag 1) and has orders
        // waiting; otherwise it is hidden and its old listener is left unused.
        if (mShop.getIsAgreeShundai() == 1 && mShop.getWaitTransportCount() > 0) {
            tvShundaiCountBtn.setVisibility(View.VISIBLE);
            tvShundaiCountBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            ShopDetailActivity.this,
                            ShundaiShopOrdersActivity.class);
                    intent.putExtra("shopId", mShopId);
                    startActivity(intent);
                }
            });
        } else tvShundaiCountBtn.setVisibility(View.GONE);
        // Shop photo loads with a cross-fade, and the same solid color is used while it loads and
        // if the load fails.
        Glide.with(ShopDetailActivity.this).load(mShop.getShopPhoto()).
                transition(DrawableTransitionOptions.withCrossFade(300)).
                priority(Priority.IMMEDIATE).
                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                placeholder(R.color.default_image_color_3).
                error(R.color.default_image_color_3).
                into(ivShopImage);
        tvStartAccountBtn.setText(mShop.getMinSalePrice() + "元起送");
    }

    /**
     * Shows a full-width popup anchored at the bottom, with a chat button, the owner's phone
     * number as a dial button, and a close button.
     */
    private void contactShopFunc() {
        View contentView = LayoutInflater.from(this).
                inflate(R.layout.contact_shop_pop_window, null);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,   // 指定pop的显示宽度
                ViewGroup.LayoutParams.WRAP_CONTENT);  // 指定pop的显示高度
        // 可聚集
        popupWindow.setFocusable(true);
        // 点击其他部分销毁pop窗口
        final Bitmap[] bgBitmap = {Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)};
        BitmapDrawable drawable = new BitmapDrawable
                (getApplicationContext().getResources(), bgBitmap[0]);

        popupWindow.setBackgroundDrawable(drawable);

        TextView tvSendMsgBtn = contentView.findViewById(R.id.tv_send_msg_btn);
        tvSendMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopDetailActivity.this, ChatDetailActivity.class);
                // The chat opens with the shop master's user id as the conversation id and chat
                // type 1.
                intent.putExtra("conversationId", mShop.getShopMasterUserId());
                intent.putExtra("chatType", 1);
                startActivity(intent);
            }
        });

        TextView tvTelephoneBtn = contentView.findViewById(R.id.tv_telephone_btn);
        tvTelephoneBtn.setText(mShop.getShopMasterTelephone());

        tvTelephoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(mShop.getShopMasterTelephone());
            }
        });

        ImageView ivCancelBtn = contentView.findViewById(R.id.iv_cancel_btn);
        ivCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        popupWindow.setAnimationStyle(R.style.share_pop_window_anim_style);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call, so
     * no call permission is needed.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Sums the string price times the cart count over the cart, then rounds half-up to two
     * decimals; an empty cart gives 0.0, and a non-numeric price makes parseDouble throw.
     */
    private double calcAllPrice() {
        double allPrice = 0;
        for (ShopProduct shopProduct : mShopCartProducts) {
            allPrice += Double.parseDouble(shopProduct.getProductPrice()) *
                    shopProduct.getShopCartProductCount();
        }
        // Rounding trims binary noise, for example 0.1 x 3 = 0.30000000000000004 becomes 0.3, so
        // the label and the minimum comparison use cents.
        BigDecimal priceDecimal = new BigDecimal(allPrice);
        return priceDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Finds an existing entry by product id and increments it; if the loop runs to the end, the
     * given instance is appended with count 1, then the total label is recomputed.
     */
    private void addCartProduct(ShopProduct addProduct) {
        int i = 0;
        for (; i < mShopCartProducts.size(); ++i) {
            ShopProduct shopProduct = mShopCartProducts.get(i);
            if (addProduct.getProductId().equals(shopProduct.getProductId())) {
                shopProduct.setShopCartProductCount(shopProduct.getShopCartProductCount() + 1);
                break;
            }
        }

        // Reaching the end of the loop means no entry matched, because the break leaves i pointing
        // at the match.
        if (i == mShopCartProducts.size()) {
            addProduct.setShopCartProductCount(1);
            mShopCartProducts.add(addProduct);
        }

        double allPrice = calcAllPrice();
        tvAllPrice.setText("¥" + allPrice);
        // Example: with a minimum of 20, adding an item that raises the total from 18 to 21
        // switches the button to the checkout label.
        if (allPrice >= mShop.getMinSalePrice()) {
            tvStartAccountBtn.setText("去结算");
        }
    }

    /**
     * Finds the entry by product id; a count of 1 or less removes it from the cart, and in both
     * cases the count drops by one, so a removed item ends at 0.
     */
    private void removeCartProduct(ShopProduct removeProduct) {
        for (ShopProduct shopProduct : mShopCartProducts) {
            if (removeProduct.getProductId().equals(shopProduct.getProductId())) {
                if (shopProduct.getShopCartProductCount() <= 1)
                    mShopCartProducts.remove(shopProduct);
                shopProduct.setShopCartProductCount
                        (shopProduct.getShopCartProductCount() - 1);
                // Breaking right after the change also stops the for-each loop before it advances
                // its iterator past a removal, which would throw ConcurrentModificationException.
                break;
            }
        }
        double allPrice = calcAllPrice();
        tvAllPrice.setText("¥" + allPrice);
        // Falling below the minimum puts the minimum label back on the checkout button.
        if (allPrice < mShop.getMinSalePrice()) {
            tvStartAccountBtn.setText(mShop.getMinSalePrice() + "元起送");
        }
    }

    /**
     * On a pool thread it builds a GET URL with the URL-encoded user id ("-1" when empty) and shop
     * id, then enqueues it; OkHttp runs the callbacks on its own threads.
     */
    private void exeShopBaseInfoTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                if (myUserId.isEmpty()) myUserId = "-1";
                String url = "http://203.0.113.1" +
                        ":8080/HuoXing_war_exploded/api/shop_base_info" +
                        "?myUserId=" + Uri.encode(myUserId) +
                        "&shopId=" + Uri.encode(mShopId);
                Log.e("Shop_Base_Info_Url", url);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        Log.e("TAG", "Shop_Base_Info_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShopDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        // string() reads the whole body and closes it; the parsed state decides
                        // between the not-found toast and replacing mShop.
                        String responseStr = response.body().string();

                        Gson gson = new Gson();
                        ResponseObject<Shop> responseObject = gson.fromJson(responseStr,
                                new TypeToken<ResponseObject<Shop>>() {
                                }.getType());
                        if (responseObject.getState() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ShopDetailActivity.this, "商店不存在", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // mShop is set from the callback thread, and the header is drawn later
                            // on the main thread when the handler receives message 1000.
                            mShop = responseObject.getDatas();
                            handler.sendEmptyMessage(1000);
                        }
                    }
                });
            }
        });
    }

    /**
     * mPage and mSize are read when the URL is built on the pool thread, so callers change mPage
     * before calling, as the scroll listener does.
     */
    private void executeRequireShopProducts() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                if (myUserId.isEmpty()) myUserId = "-1";
                String url = "http://203.0.113.1" +
                        ":8080/HuoXing_war_exploded/api/get_shop_products" +
                        "?myUserId=" + Uri.encode(myUserId) +
                        "&shopId=" + Uri.encode(mShopId) +
                        "&page=" + mPage +
                        "&size=" + mSize;
                Log.e("Get_Shop_Products_Url", url);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        Log.e("TAG", "Get_Shop_Products_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed load-more puts back the page index and clears the flag,
                                // so the next scroll stop asks for the same page again.
                                if (mIsLoadedMore) {
                                    mIsLoadedMore = false;
                                    mPage--;
                                }
                                llLoading.setVisibility(View.GONE);
                                if (smartRefreshLayout.isRefreshing()) {
                                    smartRefreshLayout.finishRefresh();
                                } else if (smartRefreshLayout.isLoading()) {
                                    smartRefreshLayout.finishLoadMore();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        String responseStr = response.body().string();

                        Gson gson = new Gson();
                        // Malformed JSON is only logged and leaves parsed null, which is then
                        // handled the same way as a response with no data.
                        ResponseObject<List<ShopProduct>> parsed = null;
                        try {
                            parsed = gson.fromJson(responseStr,
                                    new TypeToken<ResponseObject<List<ShopProduct>>>() {
                                    }.getType());
                        } catch (JsonParseException e) {
                            Log.e("TAG", "Get_Shop_Products_Url parse error");
                        }
                        final ResponseObject<List<ShopProduct>> responseObject = parsed;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null response, state 0 or null data sets mRealBackCount to 0,
                                // which stops any further paging.
                                if (responseObject == null || responseObject.getState() == 0 || responseObject.getDatas() == null) {//mShopProducts到底了，没有更多数据
                                    mRealBackCount = 0;
                                } else {
                                    mRealBackCount = responseObject.getDatas().size();

                                    // A first page or a refresh replaces the list and starts at
                                    // index 0; a load-more records the old size as the insert
                                    // start, appends the data and clears the pending flag.
                                    if (!mIsLoadedMore) {
                                        mShopProductsStartRefreshPos = 0;
                                        mShopProducts = responseObject.getDatas();
                                    } else {
                                        mShopProductsStartRefreshPos = mShopProducts.size();
                                        mShopProducts.addAll(responseObject.getDatas());
                                        mIsLoadedMore = false;
                                    }
                                }
                                // dispatchMessage calls the handler's callback at once on this
                                // main-thread runnable instead of queuing a message.
                                handler.dispatchMessage(handler.obtainMessage(1001));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Reports cart quantities: ids and counts become two index-aligned JSON string arrays posted
     * as a form body, for example cart A x2 and B x1 gives ["A","B"] and ["2","1"].
     */
    private void exeAddShopProductSoldCountTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                List<String> shopProductIds = new ArrayList<>();
                List<String> shopProductCounts = new ArrayList<>();
                for (ShopProduct shopProduct : mShopCartProducts) {
                    shopProductIds.add(shopProduct.getProductId());
                    shopProductCounts.add(String.valueOf(shopProduct.getShopCartProductCount()));
                }
                String shopProductIdsStr = new GsonBuilder().create().toJson(shopProductIds);
                String shopProductCountsStr = new GsonBuilder().create().toJson(shopProductCounts);
                OkHttpClient client = new OkHttpClient();
                RequestBody body;
                String formContent = null;
                try {
                    formContent = "shopProductIdsStr=" +
                            URLEncoder.encode(shopProductIdsStr, "UTF-8") +
                            "&shopProductCountsStr=" +
                            URLEncoder.encode(shopProductCountsStr, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The form content is built with UTF-8 encoding, which every Java platform
                // supports.
                body = RequestBody.create(formContent, MyUtils.FORM_CONTENT_TYPE);
                String url = "http://203.0.113.1" +
                        ":8080/HuoXing_war_exploded/api/add_shop_product_sold_count";
                Request request = new Request.Builder().
                        url(url).
                        post(body).
                        build();
                Log.e("Add_Product_Sold_Count", request.toString());
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        Log.e("TAG", "Add_Shop_Product_Sold_Count_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        // The reply is not read; closing it frees the connection, and failures are
                        // only logged.
                        response.close();
                    }
                });
            }
        });
    }

    /**
     * Rows are bound from mShopProducts; a row tap opens the product detail screen, and
     * JudgeQuickClick filters rapid repeat taps.
     */
    class ShopProductAdapter extends RecyclerView.Adapter<ShopProductViewHolder> {
        @NonNull
        @NotNull
        @Override
        public ShopProductViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_product, parent, false);
            final ShopProductViewHolder holder = new ShopProductViewHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!JudgeQuickClick.isFastClick()) {
                        // The position is read at tap time; NO_POSITION happens while the row is
                        // detached or its data change has not been laid out yet, and such taps are
                        // dropped.
                        int pos = holder.getAbsoluteAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        ShopProduct shopProduct = mShopProducts.get(pos);
                        Intent intent = new Intent(
                                parent.getContext(),
                                ShopProductDetailActivity.class);
                        intent.putExtra("shopProduct", shopProduct);
                        parent.getContext().startActivity(intent);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull ShopProductViewHolder holder, int position) {
            ShopProduct shopProduct = mShopProducts.get(position);
            holder.tvProductName.setText(shopProduct.getProductTitle());
            holder.tvProductSaleCount.setText("已售" + shopProduct.getShopProductSaleCount());
            holder.tvProductPrice.setText("¥" + shopProduct.getProductPrice());

            holder.ivAddProductBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.ivRemoveProductBtn.setVisibility(View.VISIBLE);
                    holder.tvProductCartCount.setVisibility(View.VISIBLE);
                    // The label shows the predicted count before addCartProduct changes it, for
                    // example 2 becomes 3 while the cart entry is incremented next.
                    holder.tvProductCartCount.setText(String.valueOf
                            (shopProduct.getShopCartProductCount() + 1));
                    addCartProduct(shopProduct);
                }
            });

            holder.ivRemoveProductBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.tvProductCartCount.setText(String.valueOf
                            (shopProduct.getShopCartProductCount() - 1));
                    // A predicted count of 0 hides the remove button and the counter at once,
                    // matching the state removeCartProduct leaves.
                    if (shopProduct.getShopCartProductCount() - 1 == 0) {
                        holder.ivRemoveProductBtn.setVisibility(View.GONE);
                        holder.tvProductCartCount.setVisibility(View.GONE);
                    } else {
                        holder.ivRemoveProductBtn.setVisibility(View.VISIBLE);
                        holder.tvProductCartCount.setVisibility(View.VISIBLE);
                    }
                    removeCartProduct(shopProduct);
                }
            });

            // Visibility is set on every bind because recycled holders keep the state of the item
            // they showed before.
            holder.tvProductCartCount.setText(String.valueOf(shopProduct.getShopCartProductCount()));
            if (shopProduct.getShopCartProductCount() == 0) {
                holder.ivRemoveProductBtn.setVisibility(View.GONE);
                holder.tvProductCartCount.setVisibility(View.GONE);
            } else {
                holder.ivRemoveProductBtn.setVisibility(View.VISIBLE);
                holder.tvProductCartCount.setVisibility(View.VISIBLE);
            }

            // Placeholder and error colors cycle through ten colors by position, for example
            // position 23 uses color 3.
            switch (position % 10) {
                case 0:
                    Glide.with(ShopDetailActivity.this).load(shopProduct.getProductImage()).
                            transition(DrawableTransitionOptions.withCrossFade(300)).
                            priority(Priority.IMMEDIATE).
                            diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                            placeholder(R.color.default_image_color_0).
                            error(R.color.default_image_color_0).
                            into(holder.ivProductImage);
                    break;
                case 1:
                    Glide.with(ShopDetailActivity.this).load(shopProduct.getProductImage()).
                            transition(DrawableTransitionOptions.withCrossFade(300)).
                            priority(Priority.IMMEDIATE).
                            diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                            placeholder(R.color.default_image_color_1).
                            error(R.color.default_image_color_1).
                            into(holder.ivProductImage);
                    break;
                case 2:
                    Glide.with(ShopDetailActivity.this).load(shopProduct.getProductImage()).
                            transition(DrawableTransitionOptions.withCrossFade(300)).
                            priority(Priority.IMMEDIATE).
                            diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                            placeholder(R.color.default_image_color_2).
                            error(R.color.default_image_color_2).
                            into(holder.ivProductImage);
                    break;
                case 3:
                    Glide.with(ShopDetailActivity.this).load(shopProduct.getProductImage()).
                            transition(DrawableTransitionOptions.withCrossFade(300)).
                            priority(Priority.IMMEDIATE).
                            diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                            placeholder(R.color.default_image_color_3).
                            error(R.color.default_image_color_3).
                            into(holder.ivProductImage);
                    break;
                case 4:
                    Glide.with(ShopDetailActivity.this).load(shopProduct.getProductImage()).
                            transition(DrawableTransitionOptions.withCrossFade(300)).
                            priority(Priority.IMMEDIATE).
                            diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                            placeholder(R.color.default_image_color_4).
                            error(R.color.default_image_color_4).
                            into(holder.ivProductImage);
                    break;
                case 5:
                    Glide.with(ShopDetailActivity.this).load(shopProduct.getProductImage()).
                            transition(DrawableTransitionOptions.withCrossFade(300)).
                            priority(Priority.IMMEDIATE).
                            diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                            placeholder(R.color.default_image_color_5).
                            error(R.color.default_image_color_5).
                            into(holder.ivProductImage);
                    break;
                case 6:
                    Glide.with(ShopDetailActivity.this).load(shopProduct.getProductImage()).
                            transition(DrawableTransitionOptions.withCrossFade(300)).
                            priority(Priority.IMMEDIATE).
                            diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                            placeholder(R.color.default_image_color_6).
                            error(R.color.default_image_color_6).
                            into(holder.ivProductImage);
                    break;
                case 7:
                    Glide.with(ShopDetailActivity.this).load(shopProduct.getProductImage()).
                            transition(DrawableTransitionOptions.withCrossFade(300)).
                            priority(Priority.IMMEDIATE).
                            diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                            placeholder(R.color.default_image_color_7).
                            error(R.color.default_image_color_7).
                            into(holder.ivProductImage);
                    break;
                case 8:
                    Glide.with(ShopDetailActivity.this).load(shopProduct.getProductImage()).
                            transition(DrawableTransitionOptions.withCrossFade(300)).
                            priority(Priority.IMMEDIATE).
                            diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                            placeholder(R.color.default_image_color_8).
                            error(R.color.default_image_color_8).
                            into(holder.ivProductImage);
                    break;
                case 9:
                    Glide.with(ShopDetailActivity.this).load(shopProduct.getProductImage()).
                            transition(DrawableTransitionOptions.withCrossFade(300)).
                            priority(Priority.IMMEDIATE).
                            diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                            placeholder(R.color.default_image_color_9).
                            error(R.color.default_image_color_9).
                            into(holder.ivProductImage);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Guards against a null list; an empty list gives zero rows.
            return mShopProducts == null ? 0 : mShopProducts.size();
        }
    }

    /**
     * Holds the row views of item_shop_product, looked up once per holder.
     */
    class ShopProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivProductImage;
        public TextView tvProductName;
        public TextView tvProductScore, tvProductSaleCount;
        public TextView tvProductPrice;
        public ImageView ivAddProductBtn, ivRemoveProductBtn;
        public TextView tvProductCartCount;

        public ShopProductViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ivProductImage = itemView.findViewById(R.id.iv_product_image);
            ivAddProductBtn = itemView.findViewById(R.id.iv_add_product);
            ivRemoveProductBtn = itemView.findViewById(R.id.iv_remove_product);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            tvProductScore = itemView.findViewById(R.id.tv_comment_score);
            tvProductSaleCount = itemView.findViewById(R.id.tv_sold_count);
            tvProductPrice = itemView.findViewById(R.id.tv_product_price);
            tvProductCartCount = itemView.findViewById(R.id.tv_count);
        }
    }


    /**
     * Rows show the quantity as "x" plus the count and a line subtotal rounded the same way as
     * calcAllPrice, for example price "0.1" x 3 shows ¥0.3.
     */
    class ShopCartProductAdapter extends RecyclerView.Adapter<ShopCartProductViewHolder> {
        @NonNull
        @NotNull
        @Override
        public ShopCartProductViewHolder onCreateViewHolder
                (@NonNull @NotNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_shop_cart_product, parent, false);
            return new ShopCartProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder
                (@NonNull @NotNull ShopCartProductViewHolder holder, int position) {
            ShopProduct shopProduct = mShopCartProducts.get(position);
            holder.tvProductName.setText(shopProduct.getProductTitle());
            holder.tvProductSoldCount.setText("x" + shopProduct.getShopCartProductCount());

            double allPrice = Double.parseDouble(shopProduct.getProductPrice()) *
                    shopProduct.getShopCartProductCount();
            BigDecimal priceDecimal = new BigDecimal(allPrice);
            allPrice = priceDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            holder.tvProductAllPrice.setText("¥" + allPrice);
            Glide.with(ShopDetailActivity.this).load(shopProduct.getProductImage()).
                    transition(DrawableTransitionOptions.withCrossFade(300)).
                    priority(Priority.IMMEDIATE).
                    diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                    placeholder(R.color.default_image_color_0).
                    error(R.color.default_image_color_0).
                    into(holder.ivProductImage);
        }

        @Override
        public int getItemCount() {
            return mShopCartProducts == null ? 0 : mShopCartProducts.size();
        }
    }

    /**
     * Holds the row views of item_shop_cart_product; the sold-count view shows the cart quantity.
     */
    class ShopCartProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivProductImage;
        public TextView tvProductName, tvProductSoldCount, tvProductAllPrice;

        public ShopCartProductViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ivProductImage = itemView.findViewById(R.id.iv_product_image);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            tvProductSoldCount = itemView.findViewById(R.id.tv_sold_count);
            tvProductAllPrice = itemView.findViewById(R.id.tv_product_price);
        }
    }
}
