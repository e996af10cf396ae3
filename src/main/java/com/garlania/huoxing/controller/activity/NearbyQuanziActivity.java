/*
 * Shows a paged list of nearby circles that the server picks from the user id, city and stored
 * coordinates. `initData` starts the first request, and `executeNearbyQuanziTask` builds the GET
 * URL on the shared thread pool and enqueues it with OkHttp. The parsed reply is applied on the UI
 * thread, after which message 1001 makes the handler stop the spinners and choose between the
 * empty view and the list. The page number, the in-flight flag and the last reply's item count are
 * shared by the scroll listener, pull-to-refresh and the network callbacks to decide whether to
 * replace the list, append to it or stop paging. A local broadcast flips one item's joined flag;
 * its receiver is registered in `initListener` and removed in `onDestroy`.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.NearbyQuanziListAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NearbyQuanziActivity extends Activity {

    private ImageView ivBackBtn;
    private TextView tvSearchBtn;
    private ListView lvNearbyQuanzi;
    private NearbyQuanziListAdapter mNearbyQuanziListAdapter;
    private List<QuanziItem> mNearbyQuanziList;
    private RelativeLayout rlLoading;
    private LinearLayout llEmpty;
    private RefreshLayout smartRefreshLayout;
    /**
     * Zero-based page number sent in the query. The scroll listener raises it before a next-page
     * request, a failed next-page request lowers it again, and `smartRefresh` resets it to 0.
     */
    private int mNearbyQuanziListPage = 0;
    /**
     * Page size sent as `size`. It is also the bar for paging on: only a reply holding at least
     * this many items lets the scroll listener ask for another page.
     */
    private int mNearbyQuanziSize = 20;
    /**
     * Number of items in the last applied reply. It is 0 when the reply was missing or rejected,
     * which stops further paging until a pull-to-refresh.
     */
    private int mNearbyQuanziRealCount;
    /**
     * Prefetch distance in rows. With 20 loaded items and the first visible row at index 6, 20 - 6
     * = 14 < 15, so the next page is requested.
     */
    int mRefreshCount = 15;
    /**
     * True while a next-page request is in flight. It blocks a second concurrent page load and
     * tells the response handler to append rather than replace.
     */
    private boolean mIsLoadedMore = false;
    LocalBroadcastManager mLBM;
    BroadcastReceiver mJoinQuanziReceiver;
    /**
     * Created while the activity is being built, so it handles messages on the main thread. Only
     * the success callback sends 1001, so a network failure leaves the spinners to their own
     * timeouts.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                // Only one indicator is closed: the load-more footer if it is active, otherwise
                // the refresh header.
                if (smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                rlLoading.setVisibility(View.GONE);
                refreshData();
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_quanzi);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        // `initView` must run first because the listeners and adapter attach to the views it
        // finds. `initData` goes last because the request it starts calls back into those views.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        tvSearchBtn = findViewById(R.id.tv_search_nearby_quanzi);
        lvNearbyQuanzi = findViewById(R.id.lv_nearby_quanzi);
        rlLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);
        smartRefreshLayout = findViewById(R.id.smart_refresh_quanzi);
    }

    private void initListener() {
        mLBM = LocalBroadcastManager.getInstance(this);
        // Finds the first list item whose id matches the broadcast id, sets its joined flag and
        // redraws the adapter. When the id is absent nothing changes, and the extra defaults to
        // false when `isJoin` is missing.
        mJoinQuanziReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mNearbyQuanziList != null) {
                    boolean isJoin = intent.getBooleanExtra("isJoin", false);
                    String quanziId = intent.getStringExtra("quanziId");
                    for (QuanziItem item : mNearbyQuanziList) {
                        if (item.getQuanziId().equals(quanziId)) {
                            item.setJoined(isJoin);
                            mNearbyQuanziListAdapter.refreshData(mNearbyQuanziList);
                            break;
                        }
                    }
                }
            }
        };
        // The receiver is registered with the in-process local broadcast manager, so only
        // broadcasts sent through that manager reach it.
        mLBM.registerReceiver(mJoinQuanziReceiver, new IntentFilter("join_quanzi_clicked"));
        //设置 Header 为 贝塞尔雷达 样式
        smartRefreshLayout.setRefreshHeader(
                new BezierRadarHeader(this).setAccentColorId(R.color.my_white).setPrimaryColorId(R.color.my_gray_3));
        //设置 Footer
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smartRefresh();
            }
        });
        // The footer only closes itself after 1000 ms and fetches nothing. Further pages come from
        // the scroll listener below.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
            }
        });
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearbyQuanziActivity.this, QuanziSearchActivity.class);
                startActivity(intent);
            }
        });
        // When the list stops scrolling, `isSlidingToLast` records whether the last visible
        // position is beyond index 0, and the prefetch check then runs.
        lvNearbyQuanzi.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://滑动
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://停止滑动
                        if (view.getLastVisiblePosition() > 0) {
                            isSlidingToLast = true;
                        } else {
                            isSlidingToLast = false;
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://拖动
                        int lastIndex = view.getLastVisiblePosition();
                        break;
                }

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int firstIndex = lvNearbyQuanzi.getFirstVisiblePosition();
                    int totalItemCount = mNearbyQuanziList.size();
                    Log.e("firstIndex", "" + firstIndex);
                    Log.e("totalItemCount", "" + totalItemCount);
                    // Both conditions must hold: fewer than `mRefreshCount` items remain after the
                    // first visible row, and the list is not showing only its first row.
                    if (totalItemCount - firstIndex < mRefreshCount && isSlidingToLast) {
                        // A reply shorter than the page size marks the end. For example, after
                        // receiving 12 of 20 items no further page is requested.
                        if (!mIsLoadedMore && mNearbyQuanziRealCount >= mNearbyQuanziSize) {
                            mIsLoadedMore = true;
                            // The page is raised before the task starts because the background
                            // runnable reads the field when it builds the URL.
                            mNearbyQuanziListPage += 1;
                            //加载数据
                            executeNearbyQuanziTask();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void initData() {
        // The adapter receives this list now, but a refresh later replaces the field with the
        // reply's list. That is why `refreshData` passes the current reference to the adapter each
        // time.
        mNearbyQuanziList = new ArrayList<>();
        mNearbyQuanziListAdapter = new NearbyQuanziListAdapter(NearbyQuanziActivity.this, mNearbyQuanziList);
        lvNearbyQuanzi.setAdapter(mNearbyQuanziListAdapter);
        executeNearbyQuanziTask();
    }

    private void refreshData() {
        // A null or empty list switches to the empty view and hides the list. Otherwise the list
        // is shown and rebound.
        if (mNearbyQuanziList == null || mNearbyQuanziList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            lvNearbyQuanzi.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            lvNearbyQuanzi.setVisibility(View.VISIBLE);
            mNearbyQuanziListAdapter.refreshData(mNearbyQuanziList);
        }
    }

    /**
     * Clears the in-flight flag and restarts from page 0, so the reply replaces the list. The 2000
     * ms timer closes the header if no reply has finished it, which covers network failures.
     */
    public void smartRefresh() {
        mIsLoadedMore = false;
        mNearbyQuanziListPage = 0;
        executeNearbyQuanziTask();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        }, 2000);
    }

    private void executeNearbyQuanziTask() {
        // The URL is built on a pool thread from the page field's value at that moment. A new
        // `OkHttpClient` is made per request, and `enqueue` delivers the callbacks on OkHttp's own
        // threads, so every view change is posted with `runOnUiThread`.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String uId = MyUtils.MyUserId;
                // An empty user id is sent as -1.
                if (uId.isEmpty()) {
                    uId = "-1";
                }
                String url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/new_nearby_quanzi?userId=" + uId + "&cityId=" + SharedUtils.getCityId(DemoApplication.getGlobalApplication())
                        + "&lat=" + SharedUtils.getUserLat(DemoApplication.getGlobalApplication()) + "&lng=" + SharedUtils.getUserLng(DemoApplication.getGlobalApplication())
                        + "&page=" + mNearbyQuanziListPage + "&size=" + mNearbyQuanziSize;
                Log.e("Nearby_Quanzi_Data_Url", url);
                Request request = new Request.Builder().addHeader("Content-type", "application/json; charset=utf-8")
                        .url(url)
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Nearby_Quanzi_Data_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlLoading.setVisibility(View.GONE);
                                // Only a failed next-page request is rolled back. The page goes
                                // back down by one and the flag is cleared, so the next scroll to
                                // the end asks for the same page again.
                                if (mIsLoadedMore) {
                                    mIsLoadedMore = false;
                                    mNearbyQuanziListPage -= 1;
                                }
                                Toast.makeText(NearbyQuanziActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read before the status is checked. Parsing happens only for
                        // a successful status, and a `JsonParseException` leaves `parsed` null,
                        // which the UI step treats as an empty reply.
                        String responseJson = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<QuanziItem>> parsed = null;
                        if (response.isSuccessful()) {
                            try {
                                parsed = gson.fromJson(responseJson, new TypeToken<ResponseObject<List<QuanziItem>>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                Log.e("TAG", "Nearby_Quanzi_Data_Url parse error");
                            }
                        }
                        // A final copy is needed so the anonymous runnable can capture the result.
                        final ResponseObject<List<QuanziItem>> rObj = parsed;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null reply, state 0 or missing data counts as nothing
                                // returned. The count becomes 0 so paging stops, while the current
                                // list is kept.
                                if (rObj == null || rObj.getState() == 0 || rObj.getDatas() == null) {
                                    mNearbyQuanziRealCount = 0;
                                    mIsLoadedMore = false;
                                } else {
                                    mNearbyQuanziRealCount = rObj.getDatas().size();
                                    // A next-page reply is appended to the existing list. Any
                                    // other reply replaces it with the reply's list object.
                                    if (mIsLoadedMore) {
                                        mNearbyQuanziList.addAll(rObj.getDatas());
                                        mIsLoadedMore = false;
                                    } else {
                                        mNearbyQuanziList = rObj.getDatas();
                                    }
                                }
                                // Sent in both branches, so the indicators close and the view is
                                // rebuilt even when the reply was rejected.
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the broadcast receiver that `initListener` registered, so no broadcast
        // reaches this activity once it is destroyed.
        if (mLBM != null) {
            mLBM.unregisterReceiver(mJoinQuanziReceiver);
        }
    }
}
