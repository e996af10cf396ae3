/*
 * Lists one shop's orders that have pending carry-along applications, fetched page by page from an
 * HTTP endpoint into a RecyclerView with pull-to-refresh. onCreate binds the views, wires the
 * listeners, then requests page 0. Each request runs on the shared thread pool and OkHttp. Its
 * callback posts back to the main-thread handler, which updates mShundaiOrders and the paging
 * flags and then sends message 1001 to stop the spinners and redraw. Refresh resets paging to page
 * 0. Scrolling down near the end of the list requests the next page.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.ShopOrder;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShundaiShopApplyingOrdersActivity extends Activity {

    private ImageView ivBackBtn;
    private RecyclerView rvShopShundaiOrders;
    private LinearLayout llLoading, llEmpty;
    private RefreshLayout smartRefreshLayout;
    /**
     * Backing list read directly by the adapter; a non-load-more response replaces this reference,
     * so the adapter always reads the field rather than keeping its own copy.
     */
    private List<ShopOrder> mShundaiOrders = new ArrayList<>();
    /**
     * mPage is the zero-based page sent to the server and mSize its fixed page size;
     * mRealBackCount holds how many orders the last successful response carried, and 0 stops
     * further paging.
     */
    private int mPage = 0, mSize = 10, mRealBackCount = 0;
    /**
     * True while a next-page request is in flight; it blocks a second load-more and tells the
     * response handler to append rather than replace.
     */
    private boolean mIsLoadedMore = false;
    private String mShopId;
    private String mFirstOrderId = "-1";
    ShopShundaiOrderAdapter mShopShundaiOrderAdapter;

    /**
     * Created on the main thread without a Looper argument, so it binds to the main looper and
     * every UI update below runs there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    llLoading.setVisibility(View.GONE);
                    // Only one indicator can be active; whichever is spinning is closed before the
                    // list is redrawn.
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
     * Toggles the empty view; the adapter is notified only when there is something to show, since
     * a refresh has already notified it after clearing.
     */
    private void refreshData() {
        if (mShundaiOrders == null || mShundaiOrders.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
            if (mShopShundaiOrderAdapter != null) {
                mShopShundaiOrderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_shundai_orders);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        // initView must run first because the listener and data setup use the views it looks up.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        rvShopShundaiOrders = findViewById(R.id.rv_shop_shundai_orders);
        llLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    private void initListener() {
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(ShundaiShopApplyingOrdersActivity.this)
                .setAccentColorId(R.color.my_white)
                .setPrimaryColorId(R.color.my_gray_3));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the list and redraws before the request, so a failed refresh leaves the
                // empty view showing.
                mShundaiOrders.clear();
                mShopShundaiOrderAdapter.notifyDataSetChanged();
                mPage = 0;
                mFirstOrderId = "-1";
                mIsLoadedMore = false;
                executeRequireShopShundaiOrders();
            }
        });
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(ShundaiShopApplyingOrdersActivity.this));
        // The footer's load-more only closes itself after 1000 ms; real paging is driven by the
        // scroll listener below.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
            }
        });
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        mShopId = getIntent().getStringExtra("shopId");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvShopShundaiOrders.setLayoutManager(manager);
        mShopShundaiOrderAdapter = new ShopShundaiOrderAdapter();
        rvShopShundaiOrders.setAdapter(mShopShundaiOrderAdapter);

        rvShopShundaiOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Number of unseen items left below the last visible row at which the next page is
            // requested.
            private static final int THRESHOLD_LOAD_MORE = 10;
            private boolean mIsToBottom = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Loads only after a downward scroll that has stopped dragging, with no load
                // already running and the last response non-empty.
                if (mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING && !mIsLoadedMore && mRealBackCount > 0) {
                    int lastPosition = ((LinearLayoutManager)Objects.requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                    // Example: 20 items with the last visible at position 9 gives 20 - 9 - 1 = 10,
                    // which is within the threshold, so page mPage + 1 is requested.
                    if (Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() - lastPosition - 1 <= THRESHOLD_LOAD_MORE) {
                        mIsLoadedMore = true;
                        mPage += 1;
                        executeRequireShopShundaiOrders();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any non-downward scroll, including dy of 0, clears the flag so upward scrolling
                // never triggers a load.
                if (dy > 0) {
                    mIsToBottom = true;
                } else {
                    mIsToBottom = false;
                }
            }
        });

        executeRequireShopShundaiOrders();
    }

    /**
     * Builds the URL on a pool thread from the current mPage, mSize and mShopId, so callers must
     * set mPage before calling.
     */
    private void executeRequireShopShundaiOrders() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String requireApplyingShundaiOrdersUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_shop_applying_shundai_orders?page=" + mPage
                        + "&size=" + mSize
                        + "&shopId=" + mShopId;
                Log.e("Applying_Shundai_Orders", requireApplyingShundaiOrdersUrl);
                Request request = new Request.Builder()
                        .url(requireApplyingShundaiOrdersUrl)
                        .addHeader("Content-type","application/json; charset=utf-8")
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Shop_Applying_Shundai_Orders_Url onFailure: ");
                        // Posted to the main thread because the paging fields are otherwise
                        // changed only there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Undoes the page increment from the scroll listener so the same
                                // page is retried on the next scroll.
                                if (mIsLoadedMore) {
                                    mPage -= 1;
                                    mIsLoadedMore = false;
                                }
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status is routed through onFailure after closing the response,
                        // so it gets the same page rollback.
                        if (!response.isSuccessful()) {
                            response.close();
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        String responseText = response.body().string();
                        final ResponseObject<List<ShopOrder>> responseObject = new Gson().fromJson(
                                responseText,
                                new TypeToken<ResponseObject<List<ShopOrder>>>(){}.getType());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // State 0 marks the response as carrying no usable data; the count
                                // is zeroed, which stops paging, and the list is left as is.
                                if (responseObject.getState() == 0) {
                                    mRealBackCount = 0;
                                } else {
                                    mRealBackCount = responseObject.getDatas().size();
                                    if (!mIsLoadedMore) {
                                        // The first page or a refresh replaces the list outright;
                                        // later pages are appended.
                                        mShundaiOrders = responseObject.getDatas();
                                    } else {
                                        mShundaiOrders.addAll(responseObject.getDatas());
                                        mIsLoadedMore = false;
                                    }
                                }
                                // After each response, mFirstOrderId is set to the id of the first
                                // order in the list.
                                if (mShundaiOrders != null && mShundaiOrders.size() > 0) {
                                    mFirstOrderId = mShundaiOrders.get(0).getShopOrderId();
                                }
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }
                });
            }
        });
    }

    private class ShopShundaiOrderViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAddress, tvApplyShundaiBtn, tvShundaiPrice, tvOrderId;
        public ImageView ivImage;
        public RelativeLayout rlItem;

        public ShopShundaiOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvShundaiPrice = itemView.findViewById(R.id.tv_shundai_price);
            tvApplyShundaiBtn = itemView.findViewById(R.id.tv_btn);
            ivImage = itemView.findViewById(R.id.iv_product_image);
            rlItem = itemView.findViewById(R.id.rl_item);
            tvOrderId = itemView.findViewById(R.id.tv_order_id);
        }
    }

    private class ShopShundaiOrderAdapter extends RecyclerView.Adapter<ShopShundaiOrderViewHolder> {

        @NonNull
        @Override
        public ShopShundaiOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shundai_order, parent, false);
            return new ShopShundaiOrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShopShundaiOrderViewHolder holder, int position) {
            // Reads the activity's current list at bind time, so a replaced list is picked up
            // after the next notify.
            ShopOrder shopOrder = mShundaiOrders.get(position);
            holder.tvAddress.setText("(" + shopOrder.getBuyerUserAddress() + ")" + shopOrder.getBuyerUserAddressDetail());
            holder.tvShundaiPrice.setText("有人正在申请顺带");
            String shopOrderId = shopOrder.getShopOrderId();
            // Shows only the last five characters of long ids, e.g. "A1234567" becomes "34567";
            // ids of five characters or fewer are shown whole.
            if (shopOrderId.length() > 5) {
                shopOrderId = shopOrderId.substring(shopOrderId.length() - 5);
            }
            holder.tvOrderId.setText("编号：" + shopOrderId);
            // Loads the first product's image with a 300 ms cross-fade; a plain colour is shown
            // while loading and on error.
            Glide.with(ShundaiShopApplyingOrdersActivity.this)
                    .load(shopOrder.getOrderProducts().get(0).getProductImage())
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .priority(Priority.IMMEDIATE)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.color.default_image_color_9)
                    .error(R.color.default_image_color_9)
                    .into(holder.ivImage);
            // The apply button is hidden, and the price slot shows a fixed status text instead of
            // a price.
            holder.tvApplyShundaiBtn.setVisibility(View.GONE);
            holder.rlItem.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Passes the full order id, not the shortened display form, to the applicants
                    // screen.
                    Intent intent = new Intent(ShundaiShopApplyingOrdersActivity.this, ShundaiOrderApplyMembersActivity.class);
                    intent.putExtra("orderId", shopOrder.getShopOrderId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mShundaiOrders == null ? 0 : mShundaiOrders.size();
        }
    }
}
