/*
 * Shows a paged list of nearby shops that have orders to carry along, fetched over HTTP with the
 * user's id, city and coordinates. Each request runs on a shared thread pool and an OkHttp async
 * call, whose callback posts a runnable to the main-thread handler that replaces or appends to
 * mShops and then sends message 1001, which hides the loading view, ends the refresh or load-more
 * animation and toggles the empty view. Pull-to-refresh restarts at page 0, while the scroll
 * listener asks for the next page near the end of the list. mPage, mIsLoadedMore and
 * mRealBackCount are shared by the listeners and callbacks and are only changed on the main
 * thread.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.MyBaiduMapActivity;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.Shop;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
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

public class ShundaiNearbyShopsActivity extends Activity {
    private ImageView ivBackBtn;
    private RecyclerView rvShundaiShops;
    private LinearLayout llLoading;
    private LinearLayout llEmpty;
    private RefreshLayout smartRefreshLayout;
    private TextView tvMyShundaiBtn;

    /**
     * The adapter reads mShops directly, so when the list is reassigned the next
     * notifyDataSetChanged picks up the new list.
     */
    ShundaiShopAdapter mShundaiShopAdapter;

    /**
     * Replaced by a first-page response and appended to by later pages.
     */
    private List<Shop> mShops = new ArrayList<>();
    /**
     * Zero-based page index sent with each request; the scroll listener increments it, refresh
     * resets it to 0 and a failed next-page request decrements it again.
     */
    private int mPage = 0;
    private int mSize = 10;
    /**
     * Item count of the last response; it stays 0 until the first response and becomes 0 after a
     * state 0 response or an empty page, and the scroll listener requests no further page while it
     * is 0.
     */
    private int mRealBackCount = 0;
    /**
     * True while a next-page request is pending; it makes the response append instead of replace
     * and blocks a second next-page request.
     */
    private boolean mIsLoadedMore = false;

    /**
     * Built on the thread that constructs the activity, so posted runnables and message 1001 both
     * run on the main thread. Message 1001 is sent once per request, whether it succeeded or
     * failed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==1001) {
                llLoading.setVisibility(View.GONE);
                // Only one of the two animations is ended, refresh taking precedence.
                if (smartRefreshLayout.isRefreshing()){
                    smartRefreshLayout.finishRefresh();
                }else if (smartRefreshLayout.isLoading()){
                    smartRefreshLayout.finishLoadMore();
                }
                refreshData();
            }
            return true;
        }
    });

    /**
     * Both branches notify the adapter; only the empty view's visibility depends on whether mShops
     * has items.
     */
    private void refreshData() {
        if (mShops==null||mShops.size()==0){
            llEmpty.setVisibility(View.VISIBLE);
            if (mShundaiShopAdapter!=null){
                mShundaiShopAdapter.notifyDataSetChanged();
            }
        }else {
            llEmpty.setVisibility(View.GONE);
            if (mShundaiShopAdapter!=null){
                mShundaiShopAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shundai_shops);
        //修改状态栏颜色
        StatusBarUtil.setStatusBar(this, R.color.my_white,StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        rvShundaiShops = findViewById(R.id.rv_shundai_shops);
        llLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        tvMyShundaiBtn = findViewById(R.id.tv_my_shundai_btn);
    }

    private void initListener() {
        tvMyShundaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShundaiNearbyShopsActivity.this,ShundaiMineOrdersActivity.class);
                startActivity(intent);
            }
        });

        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setAccentColorId(R.color.my_red_alpha).setPrimaryColorId(R.color.my_white));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing mIsLoadedMore makes the response replace the list instead of appending
                // to it.
                mPage = 0;
                mIsLoadedMore = false;
                executeRequireNearbyShundaiShops();
            }
        });

        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No request here: the footer animation just ends after a 1000 ms delay, and next
                // pages come from the scroll listener instead.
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
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvShundaiShops.setLayoutManager(manager);
        mShundaiShopAdapter = new ShundaiShopAdapter();
        rvShundaiShops.setAdapter(mShundaiShopAdapter);

        rvShundaiShops.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the last scroll moved the content downwards (dy > 0).
            private boolean mIsToBottom = false;
            private static final int THRESHOLD_LOAD_MORE = 10;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(dy > 0){
                    mIsToBottom = true;
                }else {
                    mIsToBottom = false;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checked once the scroll is idle or settling, not while the finger is still
                // dragging.
                if (mIsToBottom&&newState!=RecyclerView.SCROLL_STATE_DRAGGING){
                    if (!mIsLoadedMore&&mRealBackCount>0){
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        //找到最后一个可见条目
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        Objects.requireNonNull(adapter);
                        int totalItemCount = adapter.getItemCount(); // 获取全部的条目
                        // Loads when at most 10 items remain below the last visible one; e.g. 20
                        // items with position 12 visible gives 20 - 12 - 1 = 7, so page mPage + 1
                        // is requested.
                        if ((totalItemCount - lastVisiblePosition - 1 <= THRESHOLD_LOAD_MORE)){
                            mIsLoadedMore = true;
                            mPage++;
                            executeRequireNearbyShundaiShops();
                        }
                    }
                }
            }
        });

        // First load, for page 0.
        executeRequireNearbyShundaiShops();
    }

    private void executeRequireNearbyShundaiShops() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // A new client is built for every request.
                OkHttpClient client = new OkHttpClient();
                String realMyUserId=MyUtils.MyUserId;
                // An empty user id is sent as -1.
                if (realMyUserId.isEmpty()){
                    realMyUserId="-1";
                }
                // mPage is read here on the pool thread, after the listener on the main thread has
                // already updated it.
                String url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/get_nearby_shundai_shops"+"?myUserId="+realMyUserId+"&cityId="+SharedUtils.getCityId(DemoApplication.getGlobalApplication())+"&page="+mPage+"&size="+mSize+"&lat="+SharedUtils.getUserLat(DemoApplication.getGlobalApplication())+"&lng="+SharedUtils.getUserLng(DemoApplication.getGlobalApplication());
                Log.e("Nearby_Shundai_Shops",url);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG",  "Get_Nearby_Shundai_Shops_Url onFailure: ");
                        // Rolls back a failed next-page request so that the next scroll asks for
                        // the same page again; a failed refresh leaves the page unchanged.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsLoadedMore){
                                    mPage--;
                                    mIsLoadedMore = false;
                                }
                            }
                        });
                        // Queued after the posted runnable on the same handler, so the page
                        // rollback happens before the UI refresh.
                        handler.sendEmptyMessage(1001);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read and parsed on the OkHttp callback thread, keeping the
                        // main thread free of JSON work.
                        String json = response.body().string();
                        final ResponseObject<List<Shop>> responseObject = new Gson().fromJson(json,new TypeToken<ResponseObject<List<Shop>>>(){}.getType());
                        // mShops and the paging fields are changed only inside this posted
                        // runnable, on the main thread, so the adapter never sees the list change
                        // mid-bind.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A state of 0 leaves mShops as it was and sets mRealBackCount to
                                // 0, which stops further next-page requests until a later
                                // response.
                                if (responseObject.getState() == 0){
                                    mRealBackCount = 0;
                                }else {
                                    mRealBackCount =  responseObject.getDatas().size();
                                    // mIsLoadedMore tells apart a first or refreshed page, which
                                    // replaces the list, from a next page, which is appended and
                                    // clears the flag.
                                    if (!mIsLoadedMore){
                                        //表示首次加载
                                        mShops = responseObject.getDatas();
                                    }else {
                                        //表示加载更多
                                        mShops.addAll(responseObject.getDatas());
                                        mIsLoadedMore = false;
                                    }
                                }
                            }
                        });
                        // Sent after the post, so message 1001 runs after the list update and
                        // notifies the adapter with the new data.
                        handler.sendEmptyMessage(1001);
                    }
                });
            }
        });
    }

    /**
     * Binds each row from mShops by position; the item count follows mShops, and a null list
     * counts as 0 rows.
     */
    private class ShundaiShopAdapter extends RecyclerView.Adapter<ShundaiShopViewHolder> {

        @NonNull
        @Override
        public ShundaiShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shundai_shop, parent, false);
            return new ShundaiShopViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShundaiShopViewHolder holder, int position) {
            Shop shop = mShops.get(position);
            holder.tvShopName.setText(shop.getShopName());
            // A distance of 1.5 is shown as "<1.5km".
            holder.tvDistance.setText("<"+shop.getDistance()+"km");
            // The photo fades in over 300 ms; the same color is shown while loading and on error.
            Glide.with(ShundaiNearbyShopsActivity.this)
                    .load(shop.getShopPhoto()).transition(DrawableTransitionOptions.withCrossFade(300))
                    .priority(Priority.IMMEDIATE)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.color.default_image_color_1).error(R.color.default_image_color_1).into(holder.ivShopPhoto);
            // With a count of 3 the text reads "有 3 单可顺带" in the layout's color; a count of 0 or
            // less shows the gray no-orders text.
            if (shop.getWaitTransportCount()>0){
                holder.tvShundaiCount.setText("有 "+shop.getWaitTransportCount()+" 单可顺带");
                holder.tvShundaiCount.setTextColor(holder.defaultCountColors);
            }else {
                holder.tvShundaiCount.setText("该商店暂时没有可顺带的订单");
                holder.tvShundaiCount.setTextColor(Color.LTGRAY);
            }
            // Listeners are set again on every bind so that a recycled row opens the shop it
            // currently shows, passing shopId.
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShundaiNearbyShopsActivity.this,ShundaiShopOrdersActivity.class);
                    intent.putExtra("shopId",shop.getShopId());
                    startActivity(intent);
                }
            });
            // Opens the map with the shop's coordinates, and hasOther set to true.
            holder.ivLocationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShundaiNearbyShopsActivity.this,MyBaiduMapActivity.class);
                    intent.putExtra("otherLatitude",shop.getShopLat());
                    intent.putExtra("otherLongitude",shop.getShopLng());
                    intent.putExtra("hasOther",true);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mShops==null?0:mShops.size();
        }
    }

    private class ShundaiShopViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout rlItem;
        public ImageView ivShopPhoto;
        public TextView tvShopName;
        public TextView tvDistance;
        public ImageView ivLocationBtn;
        public TextView tvShundaiCount;
        /**
         * Holds the text colors from the item layout, so a recycled row that was grayed for zero
         * orders can get its normal color back.
         */
        public ColorStateList defaultCountColors;

        public ShundaiShopViewHolder(@NonNull View itemView) {
            super(itemView);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvDistance = itemView.findViewById(R.id.tv_shop_distance);
            tvShundaiCount = itemView.findViewById(R.id.tv_shundai_count);
            // Read before anything sets LTGRAY, so it holds the colors from the layout.
            defaultCountColors = tvShundaiCount.getTextColors();
            ivShopPhoto = itemView.findViewById(R.id.iv_shop_image);
            rlItem = itemView.findViewById(R.id.rl_shop_item);
            ivLocationBtn = itemView.findViewById(R.id.iv_shop_location_btn);
        }
    }
}
