/*
 * Shows one shop's score and loads its reviews page by page into a list. The shop id and score
 * come from the launching intent; the first page loads at startup and later pages load when
 * scrolling stops near the end of the list. Each fetch runs on the shared thread pool and calls
 * the API with page and size. Gson parses the reply into a ResponseObject holding a list of
 * ShopEvaluate, and on the UI thread the result replaces or extends mShopEvaluates. It then posts
 * message 1001 so the handler notifies the adapter. mPage, mIsLoadedMore and mRealBackCount
 * together keep one load-more in flight at a time and undo the page step on failure.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.ShopEvaluate;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShopEvaluateActivity extends Activity {
    private ImageView ivBackBtn;
    private TextView tvScore;
    private RecyclerView rvEvaluates;

    private String mShopId;
    private double mScore;

    private List<ShopEvaluate> mShopEvaluates = new ArrayList<>();
    /**
     * Zero-based page sent to the server; raised before a load-more and lowered again if that load
     * fails.
     */
    private int mPage = 0;
    /**
     * Page size sent with every request.
     */
    private int mSize = 10;
    /**
     * Size of the last returned page; 0 stops further load-more attempts.
     */
    private int mRealBackCount = 0;
    /**
     * True while a load-more is in flight; it blocks another from starting and tells the response
     * to append instead of replace.
     */
    private boolean mIsLoadedMore = false;
    ShopEvaluatesAdapter mShopEvaluatesAdapter;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1001 is acted on; returning true marks every message as handled.
            if (msg.what == 1001) {
                //refresh data
                refreshData();
            }
            return true;
        }
    });

    private void refreshData() {
        if (mShopEvaluatesAdapter != null) {
            mShopEvaluatesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_evaluate);
        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        tvScore = findViewById(R.id.tv_evaluate_score);
        rvEvaluates = findViewById(R.id.rv_shop_evaluates);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        mShopId = getIntent().getStringExtra("shopId");
        // Falls back to 5.0 when the intent has no score extra.
        mScore = getIntent().getDoubleExtra("score", 5.0);
        // Concatenating with "" turns the double into text, for example 4.5 becomes "4.5".
        tvScore.setText(mScore + "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvEvaluates.setLayoutManager(linearLayoutManager);
        mShopEvaluatesAdapter = new ShopEvaluatesAdapter();
        rvEvaluates.setAdapter(mShopEvaluatesAdapter);
        rvEvaluates.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // How many unseen items may remain below the last visible one before the next page is
            // requested.
            private static final int THRESHOLD_LOAD_MORE = 10;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Nothing happens while the finger drags; the check runs once scrolling settles or
                // goes idle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                } else {
                    if (!mIsLoadedMore) {
                        // A short page such as 3 items still lets one more request through; only
                        // an empty page or a state of 0 sets the count to 0 and stops paging.
                        if (mRealBackCount > 0) {
                            // load the next page once the last visible item is near the end
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager());
                            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                            RecyclerView.Adapter<?> adapter = Objects.requireNonNull(recyclerView.getAdapter());
                            // Counts the items after the last visible one, for example 20 items
                            // with position 12 last visible gives 20 - 12 - 1 = 7, which is within
                            // the threshold, so page mPage + 1 is requested.
                            int diff = adapter.getItemCount() - lastItemPosition - 1;
                            if (diff <= THRESHOLD_LOAD_MORE) {
                                // The flag is set before the request so later scroll events cannot
                                // start a second load for the same page.
                                mIsLoadedMore = true;
                                mPage++;
                                executeShopEvaluatesTask();
                            }
                        }
                    }
                }
            }
        });
        executeShopEvaluatesTask();
    }

    private void executeShopEvaluatesTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Builds a new OkHttpClient on each call; the request carries the current mPage
                // and mSize.
                OkHttpClient okHttpClient = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                // An empty user id is sent as "-1" so the myUserId query parameter always has a
                // value.
                myUserId = myUserId.isEmpty() ? "-1" : myUserId;
                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_shop_evaluates?myUserId="
                        + myUserId + "&shopId=" + mShopId + "&page=" + mPage + "&size=" + mSize;
                Log.e("Get_Shop_Evaluates_Url", url);

                final Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = okHttpClient.newCall(request);
                // Callbacks run on an OkHttp thread, so shared fields are only changed inside
                // runOnUiThread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Shop_Evaluates_Url onFailure: ");
                        runOnUiThread(() -> {
                            // Only a load-more is undone: mPage goes back so the next settled
                            // scroll asks for the same page again, and the flag is cleared to
                            // allow that.
                            if (mIsLoadedMore) {
                                mPage--;
                                mIsLoadedMore = false;
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<ShopEvaluate>> responseObject;
                        try {
                            responseObject = gson.
                                    fromJson(json, new TypeToken<ResponseObject<List<ShopEvaluate>>>() {

                                    }.getType());
                        } catch (JsonParseException e) {
                            // Parse errors and a null result, which Gson returns for an empty
                            // body, take the same rollback path as a network error.
                            onFailure(call, new IOException("Unexpected response"));
                            return;
                        }
                        if (responseObject == null) {
                            onFailure(call, new IOException("Unexpected response"));
                            return;
                        }
                        runOnUiThread(() -> {
                            // State 0 keeps the current list and sets the count to 0, which stops
                            // paging.
                            if (responseObject.getState() == 0) {
                                mRealBackCount = 0;
                            } else {
                                mRealBackCount = responseObject.getDatas().size();
                                // The first load replaces the list; a load-more appends the new
                                // page to the existing list and clears the flag so the next page
                                // can be requested.
                                if (!mIsLoadedMore) {
                                    mShopEvaluates = responseObject.getDatas();
                                } else {
                                    mShopEvaluates.addAll(responseObject.getDatas());
                                    mIsLoadedMore = false;
                                }
                            }
                            // Sent whatever the state, so the adapter always rebinds after a
                            // reply.
                            handler.sendEmptyMessage(1001);
                        });
                    }
                });
            }
        });

    }

    private class ShopEvaluatesAdapter extends RecyclerView.Adapter<ShopEvaluateViewHolder> {

        @NonNull
        @Override
        public ShopEvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_evaluates_list, parent, false);
            return new ShopEvaluateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShopEvaluateViewHolder holder, int position) {
            // A null list means no data yet, so the row is left as inflated.
            if (mShopEvaluates == null) {
                return;
            }
            ShopEvaluate shopEvaluate = mShopEvaluates.get(position);
            holder.tvDetail.setText(shopEvaluate.getDetail());
            holder.tvName.setText(shopEvaluate.getUsername());
            holder.tvTime.setText(shopEvaluate.getEvaluateTime());
            holder.tvScore.setText(shopEvaluate.getScore() + "");
            // Loads the reviewer's photo at 100 by 100 pixels, centre-cropped then circle-cropped,
            // with a default photo while loading or on error.
            Glide.with(ShopEvaluateActivity.this)
                    .load(shopEvaluate.getUserPhoto())
                    .override(100, 100)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.default_photo_small)
                    .error(R.drawable.default_photo_small)
                    .into(holder.ivPhoto);
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list so no rows are bound without data.
            return mShopEvaluates == null ? 0 : mShopEvaluates.size();
        }
    }

    private class ShopEvaluateViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cached once per row so binding does not repeat findViewById.
         */
        public TextView tvDetail, tvName, tvTime, tvScore;
        public ImageView ivPhoto;

        public ShopEvaluateViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDetail = itemView.findViewById(R.id.tv_evaluate_detail);
            tvName = itemView.findViewById(R.id.tv_evaluate_name);
            tvTime = itemView.findViewById(R.id.tv_evaluate_time);
            tvScore = itemView.findViewById(R.id.tv_evaluate_score);
            ivPhoto = itemView.findViewById(R.id.iv_evaluate_photo);
        }
    }
}
