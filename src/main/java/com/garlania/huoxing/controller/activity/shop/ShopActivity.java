/*
 * Shows a paged list of nearby shops fetched over HTTP, with pull-to-refresh and scroll-triggered
 * paging. Each request is built on a shared thread pool and sent asynchronously with OkHttp. Its
 * result is posted back to the main-thread handler, which is where mShops, mIsLoadedMore and
 * mRealBackCount change. Every completion, success or failure, ends in message 1001, which hides
 * the loading view, stops whichever refresh animation is running and redraws the list or the empty
 * view. A refresh resets to page 0 and replaces the list, a scroll near the bottom asks for the
 * next page and appends it, and a failed append rolls the page back.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.ShopAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.Shop;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShopActivity extends Activity {

    /**
     * llLoading covers the screen until the first request completes; llEmpty is shown whenever
     * mShops has no items.
     */
    private LinearLayout llLoading, llEmpty;
    private ImageView ivBackBtn;
    private RefreshLayout smartRefreshLayout;

    private RecyclerView rvShops;
    private ShopAdapter mShopAdapter;

    /**
     * Current rows handed to the adapter: replaced by a page-0 response, appended to by later
     * pages.
     */
    private List<Shop> mShops = new ArrayList<Shop>();

    /**
     * Zero-based page index sent as the page parameter; raised before an append request and
     * lowered again if that request fails.
     */
    private int mPage = 0;
    private int mSize = 10;
    /**
     * Item count of the last successful response, or 0 when the server state is 0. The scroll
     * listener only requests another page while this is above 0, so paging starts after the first
     * non-empty page and stops after an empty one until a refresh.
     */
    private int mRealBackCount = 0;
    /**
     * True while an append request is in flight; it blocks further scroll-triggered requests and
     * tells the response code to append rather than replace.
     */
    private boolean mIsLoadedMore = false;

    /**
     * Built in a field initializer, so it runs on the main thread's looper; message 1001 is the
     * single "request finished" signal shared by the success and failure paths.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1001) {
                llLoading.setVisibility(View.GONE);
                // Only one of the two animations can be active, and the one that is running is the
                // one stopped.
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                } else if (smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                }
                refreshData();
            }
            return true;
        }
    });

    /**
     * Undoes the page increment only for an append, e.g. a failed page 2 puts mPage back to 1 so
     * the next scroll retries page 2; a failed refresh keeps page 0 and the old list.
     */
    private void onLoadFailed() {
        if (mIsLoadedMore) {
            mIsLoadedMore = false;
            --mPage;
        }
        handler.sendEmptyMessage(1001);
    }

    private void refreshData() {
        if (mShops == null || mShops.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
            // The adapter is only ever handed a non-empty list; an empty result just shows
            // llEmpty.
            if (mShopAdapter != null) {
                mShopAdapter.refresh(mShops);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        // initView must run first because both later steps dereference the views; initData also
        // starts the first request.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        rvShops = findViewById(R.id.rv_shops);
        llLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    private void initListener() {
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setAccentColorId(R.color.my_red_alpha)
                .setPrimaryColorId(R.color.my_white));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smartRefresh();
            }
        });
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The load-more gesture only stops its footer after 1000 ms; further pages are
                // requested by the scroll listener in initData.
                refreshLayout.finishLoadMore(1000);
            }
        });

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopActivity.this.finish();
            }
        });
    }

    /**
     * Page 0 with the append flag cleared makes the response replace mShops rather than extend it.
     */
    public void smartRefresh() {
        mPage = 0;
        mIsLoadedMore = false;
        executeRequireNearbyShops();
    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvShops.setLayoutManager(manager);
        mShopAdapter = new ShopAdapter(this);
        rvShops.setAdapter(mShopAdapter);
        rvShops.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private static final int THRESHOLD_LOAD_MORE = 10;
            private boolean mIsToBottom = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A load fires only if the last scroll moved down, the finger is no longer
                // dragging, no append is pending, and the last page was not empty.
                if (mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING
                        && !mIsLoadedMore && mRealBackCount > 0) {
                    int lastVisiblePosition = ((LinearLayoutManager) Objects.requireNonNull(
                            recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                    // Counts the items below the last visible row, e.g. 20 items with index 9 last
                    // visible gives 20 - 9 - 1 = 10, which meets the threshold and loads the next
                    // page.
                    int offsetPosition = Objects.requireNonNull(recyclerView.getAdapter())
                            .getItemCount() - lastVisiblePosition - 1;
                    if (offsetPosition <= THRESHOLD_LOAD_MORE) {
                        mIsLoadedMore = true;
                        ++mPage;
                        executeRequireNearbyShops();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records only the direction of the latest scroll delta; a zero or upward delta
                // counts as not heading to the bottom.
                if (dy > 0) {
                    mIsToBottom = true;
                } else {
                    mIsToBottom = false;
                }
            }
        });
        executeRequireNearbyShops();
    }

    private void executeRequireNearbyShops() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                // An empty user id is sent as "-1".
                String myUserId = MyUtils.MyUserId.isEmpty() ? "-1" : MyUtils.MyUserId;
                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_nearby_shops?myUserId=" + myUserId
                        + '&' + "cityId=" + SharedUtils.getCityId(DemoApplication.getGlobalApplication())
                        + '&' + "page=" + mPage + '&' + "size=" + mSize + '&' + "lat="
                        + SharedUtils.getUserLat(DemoApplication.getGlobalApplication())
                        + '&' + "lng=" + SharedUtils.getUserLng(DemoApplication.getGlobalApplication());
                // The full request URL is logged at error level.
                Log.e("Get_Nearby_Shops_Url", url);
                final Request request = new Request.Builder()
                        .url(url).addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = okHttpClient.newCall(request);
                // enqueue runs the callback on an OkHttp thread, so every state change is posted
                // to the handler.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Nearby_Shops_Url onFailure: ");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onLoadFailed();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read whatever the HTTP status is. Gson returns null for an
                        // empty body and throws on malformed JSON, and both cases end in
                        // onLoadFailed.
                        String str = response.body().string();
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the nested generic type so Gson
                        // can build Shop objects inside the list.
                        Type type = new TypeToken<ResponseObject<List<Shop>>>() {
                        }.getType();
                        ResponseObject<List<Shop>> parsed;
                        try {
                            parsed = gson.fromJson(str, type);
                        } catch (JsonParseException e) {
                            parsed = null;
                        }
                        final ResponseObject<List<Shop>> shops = parsed;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (shops == null) {
                                    onLoadFailed();
                                    return;
                                }
                                // State 0 zeroes mRealBackCount, which stops scroll paging, and
                                // leaves the shown list as it is.
                                if (shops.getState() == 0) {
                                    mRealBackCount = 0;
                                } else {
                                    mRealBackCount = shops.getDatas().size();
                                    if (!mIsLoadedMore) {
                                        // A first page replaces the list object; an append adds to
                                        // it and clears the flag so the next scroll can request
                                        // again.
                                        mShops = shops.getDatas();
                                    } else {
                                        mShops.addAll(shops.getDatas());
                                        mIsLoadedMore = false;
                                    }
                                }
                                // The success path joins the failure path here, so the loading
                                // view and refresh animations are finished the same way.
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }
                });
            }
        });
    }
}
