/*
 * Shows the accounts the current user follows as a list that grows page by page while scrolling.
 * onCreate looks up the views and wires the listeners, then initData creates the backing list and
 * adapter and fetches page 0. Each fetch is submitted to the shared thread pool and sent with
 * OkHttp. The parsed page goes to a main-thread handler, which appends it to mUsers and redraws
 * the adapter. mPage, mCanLoadedMore and mLoading let the scroll listener start a fetch only when
 * none is running and more pages remain. A local broadcast keeps each row's followed flag in step
 * with follow taps made elsewhere.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.UsersItemAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.utils.MyUtils;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyFansActivity extends Activity {

    private RefreshLayout smartRefreshLayout;
    private ImageView ivBackBtn;
    private ImageView ivSettingBtn;
    private ListView lvUsers;

    private LinearLayout llLoading;
    private LinearLayout llEmpty;

    /**
     * Zero-based page index sent to the server. The scroll listener increments it before each
     * fetch and the failure path decrements it, so a failed page is asked for again on the next
     * qualifying scroll.
     */
    private int mPage = 0;
    /**
     * Page size sent as the size parameter. A page with fewer than 10 users, e.g. 7, is taken as
     * the last one and clears mCanLoadedMore.
     */
    private int mSize = 10;
    /**
     * Cleared once the server answers with state 0 or returns a null or short page; after that no
     * scroll starts another fetch.
     */
    private boolean mCanLoadedMore = true;
    /**
     * Set when a fetch starts and cleared on the main thread when it ends either way, so the
     * scroll listener does not start overlapping requests.
     */
    private boolean mLoading = false;

    private UsersItemAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; fetched pages are only ever appended to it, on the main
     * thread.
     */
    private List<User> mUsers;

    LocalBroadcastManager mLBM;
    BroadcastReceiver mFollowClickedReceiver;

    /**
     * Created while the activity is constructed, so it uses the main looper and this callback runs
     * on the UI thread; network callbacks post message 1001 here to reach views and mUsers.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1001) {
                mLoading = false;
                // A null payload (state 0 or an unrecognised state) still runs the steps below, so
                // the spinner and the loading flag are cleared.
                if (msg.obj != null) {
                    mUsers.addAll((List<User>) msg.obj);
                }
                llLoading.setVisibility(View.GONE);
                // Stops whichever SmartRefresh animation is active; each listener also stops its
                // own animation after 1000 ms.
                if(smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                } else if (smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                }
                refreshData();
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);

        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivSettingBtn = findViewById(R.id.iv_setting_btn);
        lvUsers = findViewById(R.id.lv_users);

        llLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);

        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    private void initListener() {
        /* 初始化smartRefreshLayout */
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setAccentColorId(R.color.my_white).setPrimaryColorId(R.color.my_gray_4));
        // Pull-down and pull-up only play their animation for 1000 ms and reload nothing; new
        // pages come only from the scroll listener.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
            }
        });
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
            }
        });

        mLBM = LocalBroadcastManager.getInstance(this);
        mFollowClickedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every entry whose id equals the broadcast's user_id gets the is_follow value
                // (false when that extra is absent), then the adapter redraws the whole list.
                if(mUsers != null) {
                    String userId = intent.getStringExtra("user_id");
                    boolean isFollow = intent.getBooleanExtra("is_follow", false);

                    for(User user: mUsers) {
                        if(user.getUserId().equals(userId)) {
                            user.setFollowed(isFollow);
                        }
                    }
                    mAdapter.refresh(mUsers);
                }
            }
        };
        // Stays registered until onDestroy, so updates still arrive while this activity is stopped
        // behind another one.
        mLBM.registerReceiver(mFollowClickedReceiver, new IntentFilter("follow_clicked"));


        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("CLICK", "dds");
                // No header views are added, so the click position indexes mUsers directly; the
                // chosen user's id goes out as the userId extra.
                String targetUserId = mUsers.get(position).getUserId();
                Intent intent = new Intent(MyFansActivity.this, UserInfoIntroduceActivity.class);
                intent.putExtra("userId", targetUserId);
                startActivity(intent);
            }
        });

        lvUsers.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Kept between callbacks; set each time scrolling settles to whether any row past
            // index 0 is visible.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        int lastVisiblePosition = view.getLastVisiblePosition();//可见item的下标
                        break;
                    case SCROLL_STATE_FLING://快速滚动，惯性/猛甩
                        break;
                    case SCROLL_STATE_IDLE://空闲状态
                        if (view.getLastVisiblePosition() > 0) {
                            isSlidingToLast = true;
                        } else {
                            isSlidingToLast = false;
                        }
                        break;
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int mFirstVisibleItem = lvUsers.getFirstVisiblePosition();
                    // Prefetch rule: when scrolling stops and fewer than 15 loaded users sit at or
                    // below the first visible row, the next page is asked for. Example: 20 loaded,
                    // first visible 8, 20 - 8 = 12 < 15, so page mPage + 1 is fetched, provided
                    // more remain and none is loading.
                    if (mUsers.size() - mFirstVisibleItem < 15 && isSlidingToLast) {
                        if(mCanLoadedMore && !mLoading) {
                            mPage += 1;
                            executeMyFansUsersTask();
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
        mUsers = new ArrayList<>();
        mAdapter = new UsersItemAdapter(this , mUsers, true);
        lvUsers.setAdapter(mAdapter);

        // Page 0 is fetched here without the mCanLoadedMore and mLoading checks the scroll
        // listener applies.
        executeMyFansUsersTask();
    }

    private void refreshData() {
        // With nothing loaded the empty placeholder replaces the list; otherwise the adapter
        // redraws from the same mUsers list.
        if(mUsers == null || mUsers.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            lvUsers.setVisibility(View.GONE);
        } else {
            mAdapter.refresh(mUsers);
        }
    }

    private void executeMyFansUsersTask() {
        // Set on the calling thread before the task is queued, so a second idle-scroll event
        // cannot start another fetch in the gap.
        mLoading = true;
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String myFansUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/my_fans";
                String Url = null;
                try {
                    // Query carries MyUtils.MyUserId plus mPage and mSize, each URL-encoded; mPage
                    // is read when the task runs, not when it was queued.
                    Url = myFansUrl + "?myUserId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8") +
                            "&page=" + URLEncoder.encode(String.valueOf(mPage), "UTF-8") +
                            "&size=" + URLEncoder.encode(String.valueOf(mSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("My_Follow_Url", Url);

                Request request = new Request.Builder()
                        .url(Url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = okHttpClient.newCall(request);
                // enqueue runs the request on OkHttp's threads, so both callbacks arrive off the
                // UI thread and reach views only through runOnUiThread or the handler.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "My_Fans_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Undoes the page increment and clears mLoading so the same page
                                // can be retried; mCanLoadedMore keeps its value.
                                mLoading = false;
                                mPage -= 1;
                                llLoading.setVisibility(View.GONE);
                                Toast.makeText(MyFansActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //解析response
                        String strJson = response.body().string();
                        // The whole body is read as one string and parsed into
                        // ResponseObject<List<User>>; a JsonParseException leaves responseObject
                        // null.
                        Gson gson = new Gson();
                        ResponseObject<List<User>> responseObject = null;
                        try {
                            responseObject = gson.fromJson(strJson, new TypeToken<ResponseObject<List<User>>>(){}.getType());
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // An unparseable body is handled like a network failure, reusing onFailure
                        // to roll back mPage and show the toast.
                        if (responseObject == null) {
                            onFailure(call, new IOException("Unexpected response"));
                            return;
                        }
                        List<User> datas = null;
                        // State 0 ends paging with no data. State 1 delivers the page and ends
                        // paging when it is null or shorter than mSize, e.g. 10 asked and 4
                        // returned. Any other state sends null and leaves paging enabled.
                        if(responseObject.getState() == 0) {
                            mCanLoadedMore = false;
                        } else if (responseObject.getState() == 1) {
                            if(responseObject.getDatas() == null || responseObject.getDatas().size() < mSize) {
                                mCanLoadedMore = false;
                            }
                            datas = responseObject.getDatas();
                        }
                        // Posts message 1001 whenever parsing succeeded, so the main thread clears
                        // mLoading and the animations even when no users came back.
                        handler.obtainMessage(1001, datas).sendToTarget();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the follow receiver so the LocalBroadcastManager stops holding and calling
        // into this activity.
        if(mLBM != null) {
            mLBM.unregisterReceiver(mFollowClickedReceiver);
        }
    }
}
