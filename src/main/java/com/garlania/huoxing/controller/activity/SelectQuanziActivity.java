/*
 * Lets the user choose which of their joined circles a post goes to, and hands that choice back to
 * the calling screen. onCreate reads the caller's earlier selection from the intent, then an
 * AsyncTask enqueues a request for the user's circle list. The OkHttp callback stores the list in
 * mQuanziList and posts message 1001; the main-thread handler then ticks the rows that were chosen
 * before and builds the adapter. The save button collects the adapter's flags by index into
 * SelectQuanziItems and finishes with RESULT_OK. Before the adapter exists, save returns the
 * incoming selection unchanged and the toggle does nothing.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.SelectQuanziAdapter;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SelectQuanziActivity extends Activity {
    private ImageView ivBackBtn;
    private ListView lvMyJoinQuanzi;
    private TextView tvIsSelectAllBtn;
    private LinearLayout llLoading;
    private LinearLayout llEmpty;
    private TextView tvSave;
    /**
     * True means the next toggle click selects every row, and false means it clears them; the flag
     * and the button text flip together on each click.
     */
    private boolean mIsSelectAll = true;
    /**
     * Starts empty and is replaced only by a successful server reply, so after a failed parse or a
     * zero state the handler sees an empty list and shows the empty view.
     */
    private List<QuanziItem> mQuanziList = new ArrayList<>(); //自己加入的圈子列表
    private SelectQuanziAdapter mAdapter;
    /**
     * Holds the caller's selection until save overwrites it with the rows ticked here; it is also
     * the object sent back as the result.
     */
    private SelectQuanziItems mSelectQuanziItems;
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_select_quanzi);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initData();
        initListener();
        // initData must run before this so that mSelectQuanziItems exists when message 1001 reads
        // it.
        new MyJoinQuanziDataTask().execute(MyUtils.MyUserId);
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        lvMyJoinQuanzi = findViewById(R.id.lv_myjoin_quanzi);
        tvIsSelectAllBtn = findViewById(R.id.tv_is_select_all_btn);
        tvSave = findViewById(R.id.tv_save);
        llLoading = findViewById(R.id.ll_refresh);
        llEmpty = findViewById(R.id.ll_empty);
    }

    private void initData() {
        mSelectQuanziItems = new SelectQuanziItems();
        // The caller passes its current selection as a serializable list under this key, and it
        // decides which rows start ticked.
        List<QuanziItem> selectQuanziItems = (List<QuanziItem>) getIntent().getSerializableExtra("article_select_quanzi_param");
        mSelectQuanziItems.setSelectQuanziItems(selectQuanziItems);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<QuanziItem> selectedQuanziItems = new ArrayList<>();
                // mAdapter is null when the list was empty or never loaded, and then the loop is
                // skipped. Flag i in the adapter matches item i in mQuanziList because the handler
                // built both from the same list.
                for (int i = 0; mAdapter != null && i < mQuanziList.size(); i++) {
                    if (mAdapter.getQuanziItemIsSelect().get(i)) {
                        selectedQuanziItems.add(mQuanziList.get(i));
                    }
                }
                // Without an adapter the incoming selection is kept, so pressing save on an empty
                // screen returns what the caller sent.
                if (mAdapter != null) mSelectQuanziItems.setSelectQuanziItems(selectedQuanziItems);
                Intent data=new Intent();
                data.putExtra("article_select_quanzi",mSelectQuanziItems);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        tvIsSelectAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch applies the current flag to all rows and redraws, then flips the
                // flag and the label, so clicks alternate between select-all and clear-all.
                if (mAdapter != null && mIsSelectAll) {
                    mAdapter.setAllQuanziItem(mIsSelectAll);
                    mAdapter.notifyDataSetChanged();
                    tvIsSelectAllBtn.setText("取消全选"); //切换状态
                    mIsSelectAll = false; //切换状态
                } else if (mAdapter != null && !mIsSelectAll) {
                    mAdapter.setAllQuanziItem(mIsSelectAll);
                    mAdapter.notifyDataSetChanged();
                    tvIsSelectAllBtn.setText("全选"); //切换状态
                    mIsSelectAll = true; //切换状态
                }
            }
        });
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may touch views; the network callback thread only sends message 1001.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                // Starts with one false flag per loaded circle, then each incoming item sets the
                // flag of the first loaded circle with the same id. Example: incoming ids {5} and
                // loaded ids [3, 5, 7] give [false, true, false]; an incoming id that is not in
                // the list marks nothing.
                List<Boolean> isSelect = new ArrayList<>(Collections.nCopies(mQuanziList.size(), false));
                for (int i = 0; i < mSelectQuanziItems.getSelectQuanziItems().size(); i++) {
                    for (int j = 0; j < mQuanziList.size(); j++) {
                        if (mSelectQuanziItems.getSelectQuanziItems().get(i).getQuanziId().equals(mQuanziList.get(j).getQuanziId())) {
                            isSelect.set(j, true);
                            break;
                        }
                    }
                }
                if (mQuanziList != null && mQuanziList.size() != 0) {
                    mAdapter = new SelectQuanziAdapter(SelectQuanziActivity.this, mQuanziList, isSelect);
                    lvMyJoinQuanzi.setAdapter(mAdapter);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    lvMyJoinQuanzi.setVisibility(View.GONE);
                    tvIsSelectAllBtn.setVisibility(View.GONE);
                }
                // The loading indicator is hidden in both the list case and the empty case.
                llLoading.setVisibility(View.GONE);
            }
            return true;
        }
    });


    class MyJoinQuanziDataTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            // The user id is appended unencoded as the userId query parameter.
            String MY_JOIN_QUANZI_DATA_URL = "http://203.0.113.10:8080/HuoXing_war_exploded/api/select_quanzi_list" + "?userId=" + strings[0];
            Request request = new Request.Builder().url(MY_JOIN_QUANZI_DATA_URL).addHeader("Content-type","application/json; charset=utf-8").build();
            Call call = client.newCall(request);
            // doInBackground only enqueues the call and returns at once; the reply arrives on an
            // OkHttp thread, not on the AsyncTask's thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("TAG", "Select_Quanzi_Data_Url onFailure: ");
                    // The failure path hides the loader and shows a toast but sends no 1001, so
                    // neither the list nor the empty view appears.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoading.setVisibility(View.GONE);
                            Toast.makeText(SelectQuanziActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();
                    Gson gson = new Gson();
                    ResponseObject<List<QuanziItem>> result = null;
                    try {
                        // A reply that does not parse is logged and leaves result null.
                        result = gson.fromJson(responseData, new TypeToken<ResponseObject<List<QuanziItem>>>(){}.getType());
                    } catch (JsonParseException e) {
                        Log.e("TAG", "Select_Quanzi_Data_Url parse error: ", e);
                    }
                    // Only a nonzero state with non-null data counts as success and replaces the
                    // list.
                    if (result != null && result.getState() != 0 && result.getDatas() != null) mQuanziList = result.getDatas();
                    handler.sendEmptyMessage(1001); //更改UI的消息
                }
            });
            return null;
        }
    }
}
