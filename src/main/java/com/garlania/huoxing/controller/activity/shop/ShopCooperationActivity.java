/*
 * Shows the signed-in user's shops in a pull-to-refresh list and opens the shop creation, detail
 * or management screens. onCreate binds the views, wires the listeners and then starts the first
 * fetch; pull-to-refresh starts the same fetch again. Each fetch runs on the shared thread pool
 * and sends an asynchronous HTTP GET. Gson parses the reply into a ResponseObject holding a list
 * of Shop, and on the UI thread the result replaces mShops before message 1001 is posted. The
 * handler then hides the loading view, ends any refresh animation and switches between the empty
 * view and the list, which the adapter reads straight from mShops.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.Shop;
import com.garlania.huoxing.utils.JudgeQuickClick;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShopCooperationActivity extends Activity {
    private LinearLayout llEmpty, llLoading;
    private RecyclerView rvShops;
    private TextView tvShopSettledBtn;
    private RefreshLayout smartRefreshLayout;

    private MyShopAdapter mShopAdapter;
    private List<Shop> mShops = new ArrayList<>();

    /**
     * Built during construction on the main thread, so its callback runs there; only message 1001
     * does anything, and returning true marks every message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                llLoading.setVisibility(View.GONE);
                // Only a pull-to-refresh has an animation to finish; the first load from initData
                // runs without one, so this check is skipped then.
                if (smartRefreshLayout.isRefreshing()) {
                    //数据刷新完毕
                    smartRefreshLayout.finishRefresh();
                }
                //refresh data
                refreshData();
            }
            return true;
        }
    });

    /**
     * Picks the view from the current mShops, for example 0 shops shows the empty view and hides
     * the list, 3 shops shows the list and rebinds it; null counts as empty, matching
     * getItemCount.
     */
    private void refreshData() {
        if (mShops != null && mShops.size() > 0) {
            llEmpty.setVisibility(View.GONE);
            rvShops.setVisibility(View.VISIBLE);
            mShopAdapter.notifyDataSetChanged();
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            rvShops.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cooperation);
        // White status bar with dark icons.
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        // Views must be found before initListener and initData use them, and initData comes last
        // because it starts the network fetch.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        llEmpty = findViewById(R.id.ll_empty);
        llLoading = findViewById(R.id.ll_pre_empty_loading);
        rvShops = findViewById(R.id.rv_shops);
        tvShopSettledBtn = findViewById(R.id.tv_shop_settled_btn);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    private void initListener() {
        tvShopSettledBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopCooperationActivity.this, CreateShopActivity.class);
                startActivity(intent);
            }
        });
        // Colours of the pull-to-refresh header.
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setAccentColorId(R.color.my_white).setPrimaryColorId(R.color.my_gray_3));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                smartRefresh();
            }
        });
    }

    /**
     * Re-runs the same fetch as the first load, so a refresh replaces mShops rather than adding to
     * it.
     */
    public void smartRefresh() {
        executeMyShopTask();
    }

    private void initData() {
        // The adapter is attached before the fetch starts, so the handler always has an adapter to
        // notify.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvShops.setLayoutManager(manager);
        mShopAdapter = new MyShopAdapter();
        rvShops.setAdapter(mShopAdapter);
        executeMyShopTask();
    }

    /**
     * Builds a new OkHttpClient on each call and queries the shops for MyUtils.MyUserId, with
     * every outcome ending in message 1001 on the UI thread.
     */
    private void executeMyShopTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String userId = MyUtils.MyUserId;
                // An empty user id is sent as "-1" so the userId query parameter always has a
                // value.
                userId = userId.isEmpty() ? "-1" : userId;
                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_my_shops_url?userId=" + userId;
                Log.e("Get_My_Shops_Url", url);
                final Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = okHttpClient.newCall(request);
                // enqueue runs these callbacks on an OkHttp thread, so every view or list change
                // is posted back with runOnUiThread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_My_Shops_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After a network error the old list stays, but 1001 is still sent
                                // so the loading view hides and the refresh animation stops.
                                Toast.makeText(ShopCooperationActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The whole body is read into one string before parsing.
                        String json = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<Shop>> responseObject;
                        try {
                            responseObject = gson.
                                    fromJson(json, new TypeToken<ResponseObject<List<Shop>>>() {

                                    }.getType());
                        } catch (JsonParseException e) {
                            // Parse errors and a null result, which Gson returns for an empty
                            // body, both go through onFailure so they get the same toast and UI
                            // reset as a network error.
                            onFailure(call, new IOException("Unexpected response"));
                            return;
                        }
                        if (responseObject == null) {
                            onFailure(call, new IOException("Unexpected response"));
                            return;
                        }
                        runOnUiThread(() -> {
                            // A state of 0 keeps the current mShops; any other state replaces it
                            // with the returned list, and 1001 is sent either way.
                            if (responseObject.getState() != 0) {
                                mShops = responseObject.getDatas();
                            }
                            handler.sendEmptyMessage(1001);
                        });
                    }
                });
            }
        });
    }

    /**
     * Caches the row's views once so binding does not repeat findViewById.
     */
    class MyShopViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivShopImage;
        public TextView tvShopName, tvShopScore, tvShopSaleCount, tvAuthTag, tvUnderEdTag, tvManageBtn;

        public MyShopViewHolder(@NonNull View itemView) {
            super(itemView);
            ivShopImage = itemView.findViewById(R.id.iv_shop_image);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvShopScore = itemView.findViewById(R.id.tv_comment_score);
            tvShopSaleCount = itemView.findViewById(R.id.tv_sold_count);
            tvAuthTag = itemView.findViewById(R.id.tv_auth_tag);
            tvUnderEdTag = itemView.findViewById(R.id.tv_under_ed_tag);
            tvManageBtn = itemView.findViewById(R.id.tv_manage_btn);
        }
    }

    /**
     * Reads mShops directly, so that list must only be replaced on the UI thread, followed by a
     * notify.
     */
    class MyShopAdapter extends RecyclerView.Adapter<MyShopViewHolder> {


        @NonNull
        @Override
        public MyShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_shop, parent, false);
            MyShopViewHolder myShopViewHolder = new MyShopViewHolder(view);
            // Set once per holder; the position is read at click time because a recycled holder
            // shows different shops over its life.
            myShopViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored while JudgeQuickClick.isFastClick() returns true.
                    if (!JudgeQuickClick.isFastClick()) {
                        int position = myShopViewHolder.getAbsoluteAdapterPosition();
                        // NO_POSITION comes back when the holder has been removed or the adapter
                        // changed since the last layout, so there is no shop to open.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Shop shop = mShops.get(position);
                        Intent intent = new Intent(parent.getContext(), ShopDetailActivity.class);
                        // Passing the Shop as an extra only compiles if Shop is Serializable or
                        // Parcelable.
                        intent.putExtra("shop", shop);
                        parent.getContext().startActivity(intent);
                    }
                }
            });
            return myShopViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyShopViewHolder holder, int position) {
            Shop shop = mShops.get(position);
            holder.tvShopName.setText(shop.getShopName());
            // Sales count and score are joined to their text labels by string concatenation.
            holder.tvShopSaleCount.setText("已售" + shop.getShopSalesVolume());
            holder.tvShopScore.setText("评分" + shop.getShopScore());
            // The verified tag and the banned tag each show only when their flag is set.
            holder.tvAuthTag.setVisibility(shop.isAuthentication() ? View.VISIBLE : View.GONE);
            holder.tvUnderEdTag.setVisibility(shop.isBan() ? View.VISIBLE : View.GONE);
            // Tied to this activity's lifecycle; the same colour serves as placeholder and error
            // image.
            Glide.with(ShopCooperationActivity.this)
                    .load(shop.getShopPhoto())
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .priority(Priority.IMMEDIATE)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.color.default_image_color_0)
                    .error(R.color.default_image_color_0)
                    .into(holder.ivShopImage);
            // Set again on each bind so the listener captures the shop at this position, not one
            // from an earlier bind of the recycled holder.
            holder.tvManageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShopCooperationActivity.this, ShopManageActivity.class);
                    intent.putExtra("shop", shop);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list so the RecyclerView never binds rows without data.
            return mShops == null ? 0 : mShops.size();
        }
    }
}
