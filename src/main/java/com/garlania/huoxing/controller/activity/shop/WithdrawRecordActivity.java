/*
 * Shows the user's withdrawal history as a paged list. executeTask fetches one page of 20 records
 * on the shared thread pool and posts the result to the main thread. There, a normal response
 * replaces mWithdrawRecordList and a scroll-triggered one appends to it, and then message 1001 to
 * the handler ends the refresh gestures and redraws. The adapter and view holder read
 * mWithdrawRecordList directly, so that field is the only store of records. The scroll listener
 * advances mPage and sets mIsLoadedMore, which is cleared on response or failure.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.graphics.Rect;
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
import com.garlania.huoxing.model.bean.WithdrawRecord;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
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
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WithdrawRecordActivity extends Activity {
    private ImageView ivBackBtn;
    private RecyclerView rvRecords;
    private LinearLayout llLoading;
    private LinearLayout llEmpty;
    private int mPage = 0;
    /**
     * Page size sent with each request; the scroll threshold below is also 20.
     */
    private int mSize = 20;
    private List<WithdrawRecord> mWithdrawRecordList = new ArrayList<>();
    private WithdrawRecordAdapter mWithdrawRecordAdapter;
    private RefreshLayout smartRefreshLayout;
    /**
     * Starts at 0, so scroll paging stays off until a response with records arrives. It is set to
     * 0 by a state-0 response and to the payload size otherwise.
     */
    private int mRealBackCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        StatusBarUtil.setStatusBar(WithdrawRecordActivity.this,R.color.white,StatusBarUtil.MODE_DARK_ICONS);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        llLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);
        rvRecords = findViewById(R.id.rv_withdraw_record);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 智能刷新控件
        // 设置贝塞尔雷达样式的 Header(顶部水滴下拉)
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this)
                .setAccentColorId(R.color.my_white)
                .setPrimaryColorId(R.color.my_gray_3));
        // 刷新时，初始化列表为第一页
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh goes back to page 0 and clears mIsLoadedMore, so the response
                // replaces the list instead of appending.
                mPage = 0;
                mIsLoadedMore = false;
                executeTask();
            }
        });
        // 设置球脉冲样式的 Footer
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        // 上拉时只在1秒后结束加载动画，分页由滚动监听触发
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
            }
        });

    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvRecords.setLayoutManager(linearLayoutManager);
        mWithdrawRecordAdapter = new WithdrawRecordAdapter();
        rvRecords.setAdapter(mWithdrawRecordAdapter);
        rvRecords.addItemDecoration(new SpacesItemDecoration(10));
        rvRecords.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private static final int THRESHOLD_LOAD_MORE = 20;
            private boolean mIsToBottom = false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Requires a downward last scroll, a scroll state other than dragging, and no page
                // request in flight.
                if(mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING && !mIsLoadedMore){
                    if(mRealBackCount > 0){
                        int lastVisiblePosition = ((LinearLayoutManager)Objects.requireNonNull(recyclerView.getLayoutManager()))
                                .findLastVisibleItemPosition();
                        int currRecordCount = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount();//当前页面上的记录个数
                        // Records left below the last visible row, e.g. 40 records with the last
                        // visible at 19 gives 40 - 19 - 1 = 20. That is not above 20, so the next
                        // page is requested.
                        int residue = currRecordCount - lastVisiblePosition - 1;
                        if(residue <= THRESHOLD_LOAD_MORE){//最后可见项之后的记录数不超过20
                            // Set before the request so repeated scroll events cannot start the
                            // same page twice.
                            mIsLoadedMore = true;
                            mPage = mPage + 1;
                            executeTask();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the latest delta counts; zero is treated as upward.
                if(dy > 0) mIsToBottom = true;//说明向下滑动
                else  mIsToBottom = false;//说明向上滑动
            }
        });
        // Initial load of page 0, replacing the empty starting list.
        executeTask();
    }

    /**
     * True from a scroll-triggered request until its response or failure; it decides between
     * replacing and appending and blocks further page requests.
     */
    private boolean mIsLoadedMore = false;
    /**
     * Created on the main thread, so message 1001 runs there. It hides the loading view, finishes
     * refresh first or else load-more, then redraws; any other code is consumed without effect.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1001){
                llLoading.setVisibility(View.GONE);
                if(smartRefreshLayout.isRefreshing()){
                    smartRefreshLayout.finishRefresh();
                }else {
                    if(smartRefreshLayout.isLoading()){
                        smartRefreshLayout.finishLoadMore();
                    }
                }
                refreshData();
            }
            return true;
        }
    });

    /**
     * Records present: hide the placeholder and rebind all rows from mWithdrawRecordList. Null or
     * empty: only the placeholder is shown and the adapter is not notified.
     */
    private void refreshData() {
        if(mWithdrawRecordList != null && mWithdrawRecordList.size() != 0){
            llEmpty.setVisibility(View.GONE);
            if(mWithdrawRecordAdapter != null){
                mWithdrawRecordAdapter.notifyDataSetChanged();
            }
        }else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the shared pool and enqueues an OkHttp GET. Its callbacks use runOnUiThread, so list
     * and page fields are only changed on the main thread.
     */
    private void executeTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String userId = MyUtils.MyUserId;
                OkHttpClient client = new OkHttpClient();
                String withdraw_Record_url = null;
                try {
                    // User id, page and size are all URL-encoded before being joined into the
                    // query.
                    withdraw_Record_url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/withdraw_record?myUserId=" + URLEncoder.encode(userId,"UTF-8") + "&page="+
                            URLEncoder.encode(String.valueOf(mPage),"UTF-8")+"&size="+ URLEncoder.encode(String.valueOf(mSize),"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("Withdraw_Record_Url",withdraw_Record_url);
                Request request = new Request.Builder()
                        .url(withdraw_Record_url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Withdraw_Record_Url onFailure: " );
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llLoading.setVisibility(View.GONE);
                                // Takes back the page step from the scroll listener and clears the
                                // flag, so a later scroll retries the same page.
                                if(mIsLoadedMore){
                                    mIsLoadedMore = false;
                                    mPage = mPage - 1;
                                }
                                if(smartRefreshLayout.isRefreshing()){
                                    // finishRefresh(false) ends the pull-down as unsuccessful; a
                                    // toast reports the network error.
                                    smartRefreshLayout.finishRefresh(false);
                                }
                                Toast.makeText(WithdrawRecordActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        final ResponseObject<List<WithdrawRecord>> result = gson.fromJson(json, new TypeToken<ResponseObject<List<WithdrawRecord>>>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // State 0 leaves the list as it is and stops further paging.
                                if(result.getState() == 0){
                                    mRealBackCount = 0;
                                }else {
                                    // 加载更多，添加新数据
                                    if(result.getDatas() != null) mRealBackCount = result.getDatas().size();
                                    // A normal response swaps in the new list reference; a
                                    // scroll-triggered one appends to the existing list and clears
                                    // the flag.
                                    if(!mIsLoadedMore){
                                        mWithdrawRecordList = result.getDatas();
                                    }else {
                                        // 两个集合数据合并
                                        if(result.getDatas() != null) mWithdrawRecordList.addAll(result.getDatas());
                                        mIsLoadedMore = false;
                                    }
                                }
                                // Hands control to the handler, which stops the gestures and
                                // redraws.
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }
                });
            }
        });
    }

    // recyclerView间隔设置
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space=space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            outRect.left = 0;
            outRect.right = 0;
            // 3 × space above and below each item, i.e. 30 pixels each for space 10.
            outRect.bottom = 3 * space;
            outRect.top = 3 * space;
        }
    }

    /**
     * Holds no copy of the data; every call reads the activity's current mWithdrawRecordList, so
     * replacing that reference takes effect at the next notify.
     */
    private class WithdrawRecordAdapter extends RecyclerView.Adapter<WithdrawRecordViewHolder> {
        @NonNull
        @Override
        public WithdrawRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_record, parent, false);
            return new WithdrawRecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WithdrawRecordViewHolder holder, int position) {
            WithdrawRecord item = mWithdrawRecordList.get(position);
            // Shows the amount after a yen sign and a space.
            holder.tvAmount.setText("¥ "+item.getAmount());
            holder.tvTime.setText(item.getTime());
            holder.tvPayType.setText(item.getPayType());
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mWithdrawRecordList == null ? 0 : mWithdrawRecordList.size();
        }
    }

    class WithdrawRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAmount;
        public TextView tvTime;
        public TextView tvPayType;

        /**
         * Looks up the three text views once per inflated item view so binding does not repeat
         * findViewById.
         */
        public WithdrawRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPayType = itemView.findViewById(R.id.tv_pay_type);
        }
    }
}
