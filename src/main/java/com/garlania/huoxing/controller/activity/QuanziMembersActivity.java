/*
 * Lists the members of one quanzi in a ListView and opens a member's profile when a row is tapped.
 * The quanzi id comes from the launching intent. executeTask fetches a page of 20 on the shared
 * thread pool through OkHttp. On the main thread it stores or appends the users, then posts
 * message 1001 so handler hides the loading view and builds or refreshes the adapter. The scroll
 * listener asks for the next page once fewer than 10 rows lie past the first visible one. mPage,
 * mIsLoadedMore and mRealCount coordinate the listener with the callbacks.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.Intent;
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

import androidx.annotation.NonNull;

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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QuanziMembersActivity extends Activity {
    private ImageView ivBackBtn;
    private ImageView ivSettingBtn;
    private ListView lvMembers;
    private LinearLayout llEmptyLoading;

    private String mQuanziId;
    private List<User> mMembers;
    private UsersItemAdapter mAdapter;

    /**
     * Zero-based page index, sent with each request; a failed load-more lowers it again.
     */
    private int mPage = 0;
    private int mSize = 20;
    /**
     * Parsed from the count field of the last state-1 response. Starting at 0 means no load-more
     * can be made before the first reply, and paging needs it to be at least mSize (20).
     */
    private int mRealCount = 0;
    int mRefreshCount = 10; // 剩余几条再刷新

    /**
     * Set when a next-page request is sent and cleared once its users are appended or it fails; it
     * blocks overlapping requests and makes the response append instead of replace.
     */
    private boolean mIsLoadedMore = false;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_members);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn=findViewById(R.id.iv_back_btn);
        ivSettingBtn=findViewById(R.id.iv_setting_btn);
        lvMembers=findViewById(R.id.lv_quanzi_members);
        llEmptyLoading=findViewById(R.id.ll_pre_empty_loading);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        lvMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A row's position indexes straight into mMembers because the adapter is built
                // from that list; mMembers stays null until the first state-1 response.
                String id=mMembers.get(position).getUserId();
                Intent intent=new Intent(QuanziMembersActivity.this, UserInfoIntroduceActivity.class);
                intent.putExtra("userId",id);
                startActivity(intent);
            }
        });
        // 配置加载更多
        lvMembers.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated only when scrolling stops, from the last visible row.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if ((scrollState == SCROLL_STATE_IDLE)) {
                    // 如果大于0说明滑动
                    if (view.getLastVisiblePosition() > 0) {
                        isSlidingToLast = true;
                    } else {
                        isSlidingToLast = false;
                    }
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    int lastIndex = view.getLastVisiblePosition();
                }
                // 加载更多
                if (scrollState == SCROLL_STATE_IDLE) {
                    int firstPosition = lvMembers.getFirstVisiblePosition();
                    // Counts rows from the first visible one, not the last. Example: with 40
                    // members loaded and the first visible at 32, 40 - 32 = 8 is below 10, so page
                    // mPage + 1 is requested if mRealCount is at least 20.
                    if ((mMembers.size() - firstPosition) < mRefreshCount && isSlidingToLast && !mIsLoadedMore) {
                        if (mRealCount >= mSize) {
                            mIsLoadedMore = true;
                            mPage++;
                            executeTask();
                        }
                    }
                }
            }

            // firstVisibleItem: 第一个可视item的位置
            // visibleItemCount: 屏幕可见item的条数
            // totalItemCount: 总共的item数量
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initData() {
        // 从上一个传递过来
        mQuanziId=getIntent().getStringExtra("quanziId");
        executeTask();
    }

    /**
     * The first call creates the adapter from mMembers; later calls hand the current list to
     * refresh.
     */
    private void refreshData() {
       if (mAdapter == null) {
           mAdapter=new UsersItemAdapter(this,mMembers,false,true);
           lvMembers.setAdapter(mAdapter);
       } else {
           mAdapter.refresh(mMembers);
       }
    }

    private void executeTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient=new OkHttpClient();

                // Also passed to URLEncoder.encode, so it must not be null when the request is
                // built.
                String myUserId= MyUtils.MyUserId;
                String quanziMembersUrl = null;
                try {
                    quanziMembersUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/quanzi_members?" +
                            "quanziId=" + URLEncoder.encode(mQuanziId,"UTF-8") +
                            "&myUserId=" + URLEncoder.encode(myUserId,"UTF-8") +
                            "&page=" + URLEncoder.encode(String.valueOf(mPage),"UTF-8") +
                            "&size=" + URLEncoder.encode(String.valueOf(mSize),"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported, so this branch is not expected; if it ran,
                    // quanziMembersUrl would stay null.
                    e.printStackTrace();
                }
                Log.e("Quanzi_Members_Url",quanziMembersUrl);
                Request request=new Request.Builder()
                        .url(quanziMembersUrl)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                // Callbacks arrive on OkHttp's thread; list changes and UI work are moved to
                // runOnUiThread.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG","Quanzi_Members_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Undoes the page step from the scroll listener so the same page
                                // is asked for on the next try.
                                if (mIsLoadedMore) {
                                    mIsLoadedMore = false;
                                    mPage--;
                                }
                                llEmptyLoading.setVisibility(View.GONE);
                                Toast.makeText(QuanziMembersActivity.this,"网络出了点小差",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        Gson gson = new Gson();
                        Type newType = new TypeToken<ResponseObject<List<User>>>() {
                        }.getType();
                        ResponseObject<List<User>> responseObject = null;
                        try {
                            responseObject = gson.fromJson(body, newType);
                        } catch (JsonParseException e) {
                            Log.e("TAG", "Quanzi_Members_Url parse error", e);
                        }
                        if (responseObject == null) {
                            // An empty or unparseable body is handled like a network failure: the
                            // same rollback, hidden loading view and toast.
                            onFailure(call, new IOException("invalid response"));
                            return;
                        }

                        // State 0 only shows a toast saying there is no more member data; states
                        // other than 0 and 1 do nothing.
                        if (responseObject.getState() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(QuanziMembersActivity.this, "没有圈子成员数据了", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (responseObject.getState() == 1) {
                            // Integer.parseInt throws NumberFormatException if count is null or
                            // not numeric; this happens on the OkHttp thread, before any UI
                            // update.
                            mRealCount = Integer.parseInt(responseObject.getCount());
                            final List<User> datas = responseObject.getDatas();
                            // mMembers is changed on the main thread, where the scroll listener
                            // and item clicks also read it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mIsLoadedMore) {
                                        mMembers.addAll(datas);
                                        mIsLoadedMore = false;
                                    } else {
                                        // A first load replaces the reference; refreshData then
                                        // builds the adapter from this list.
                                        mMembers = datas;
                                    }
                                    // Sent from the main thread, so the refresh runs after this
                                    // runnable returns and sees the updated list.
                                    handler.sendEmptyMessage(1001);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Created with the activity on the main thread; message 1001 hides the loading view and then
     * refreshes the list.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1001) {
                llEmptyLoading.setVisibility(View.GONE);
                refreshData();
            }
            return true;
        }
    });
}
