/*
 * Runs a keyword search for quanzi items and shows the results in a paged list, with an empty view
 * when nothing is found. A search clears the list and page, then a pooled thread builds the query
 * URL and OkHttp sends it; the reply is parsed with Gson, merged on the UI thread, and message
 * 1001 hides the loading overlay and redraws. When a scroll stops near the end of the list, the
 * next page is requested, and only one page request is in flight at a time. Every onStop writes
 * the search state to a private file, onCreate reloads it when the crash flag is set and the file
 * exists, and onDestroy deletes it.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.NearbyQuanziListAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.creash.QuanziSearchActivityData;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SaveCrashData;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QuanziSearchActivity extends Activity {

    /**
     * Name of the snapshot file in app-private storage. It is written in onStop, read by
     * openFileInput in startReserveCrashData, and deleted in onDestroy.
     */
    String mCrashDataFile = "crash_quanzi_search_activity_data.txt";
    QuanziSearchActivityData mQuanziSearchActivityData;
    /**
     * First visible list row, recorded whenever scrolling stops; it is saved in the snapshot and
     * scrolled back to after a restore.
     */
    int mCurrentListPos = 0;

    private ImageView ivBackBtn;
    private TextView tvSearchBtn;
    private EditText etSearchQuanziName;
    private ListView lvSearchQuanziList;
    private RelativeLayout rlLoading;
    private LinearLayout llEmpty;

    NearbyQuanziListAdapter mNearbyQuanziListAdapter;
    /**
     * A new list replaces this one on each search or restore, and request callbacks compare list
     * identity against it to drop stale replies.
     */
    private List<QuanziItem> mQuanziItems = new ArrayList<>();

    /**
     * Zero-based page index sent with each request. It goes up by one before a load-more request
     * and back down when that request fails or returns state 0.
     */
    private int mPage = 0;
    private int mSize = 10;
    private String mKeyWord = null;
    /**
     * True while a next-page request is pending; it blocks further scroll-triggered requests until
     * a reply or failure clears it.
     */
    private boolean mIsLoadMore = false;
    /**
     * Load-more threshold: the next page is fetched when fewer than this many items lie at or
     * after the last visible row.
     */
    int mRefreshCount = 2;

    /**
     * Built on the main thread, so messages are handled there. Message 1001 is sent after a reply
     * has been merged into the list.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                rlLoading.setVisibility(View.GONE);
                refreshData();
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_search);
        StatusBarUtil.setStatusBar(this);

        initView();
        initListener();
        initData();

        // On a restore the keyboard is not raised; otherwise the field gets focus and the soft
        // keyboard after 200 ms so that the view is in place first.
        if (SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication()) && MyUtils.existFile(mCrashDataFile)) {
            //数据还原
            startReserveCrashData(mCrashDataFile);
        } else {
            etSearchQuanziName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etSearchQuanziName.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) etSearchQuanziName.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.showSoftInput(etSearchQuanziName, 0);
                    }
                }
            }, 200);
        }
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        tvSearchBtn = findViewById(R.id.tv_search_btn);
        etSearchQuanziName = findViewById(R.id.et_search_nearby_quanzi);
        lvSearchQuanziList = findViewById(R.id.lv_nearby_quanzi_searched);
        rlLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });

        etSearchQuanziName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting to ACTION_DOWN only makes one Enter press start one search. Returning
                // false lets the key event go on to default handling.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    startSearch();

                }
                return false;
            }
        });

        etSearchQuanziName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager inputManager = (InputMethodManager) etSearchQuanziName.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });

        lvSearchQuanziList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set when scrolling stops: true if the last visible row index is above 0. For an
            // empty list that index is -1, so load-more never fires there.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:    //表示拖动滚屏
                        view.getLastVisiblePosition();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:     //滚动停止状态
                        if (view.getLastVisiblePosition() > 0) {
                            isSlidingToLast = true;
                        } else {
                            isSlidingToLast = false;
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    default:
                        break;
                }
                // Example with 10 items: if the last visible index is 8, 10 - 8 = 2 is not below 2
                // and nothing happens; at index 9, 1 < 2 triggers a request for the next page.
                if (scrollState == SCROLL_STATE_IDLE) {
                    int totalItemCount;
                    int lastVisibleItemPosition;
                    lastVisibleItemPosition = lvSearchQuanziList.getLastVisiblePosition();
                    totalItemCount = mQuanziItems.size();
                    mCurrentListPos = lvSearchQuanziList.getFirstVisiblePosition();
                    //剩余item少于mRefreshCount个时开始预加载，isSlidingToLast要求最后可见项的索引大于0
                    if (totalItemCount - lastVisibleItemPosition < mRefreshCount && isSlidingToLast && !mIsLoadMore) {
                        mIsLoadMore = true;
                        // The page is advanced before the request is built, because the request
                        // reads mPage when the URL is created.
                        mPage++;
                        executeSearchQuanziTask(mKeyWord);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void startSearch() {
        // Only the trimmed text is checked for emptiness; the keyword that gets sent keeps any
        // spaces as typed.
        if (TextUtils.isEmpty(etSearchQuanziName.getText().toString().trim())) {
            Toast.makeText(this, "输入内容不能为空", Toast.LENGTH_LONG).show();
        } else {
            // A fresh list instance makes callbacks from earlier searches fail their identity
            // check and discard their results.
            mQuanziItems = new ArrayList<>();
            mPage = 0;
            mIsLoadMore = false;
            mKeyWord = etSearchQuanziName.getText().toString();
            executeSearchQuanziTask(mKeyWord);
            // The overlay stays up until message 1001 arrives or the failure callback hides it.
            rlLoading.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The adapter starts with the initial list; later lists reach it through its refreshData.
        mNearbyQuanziListAdapter = new NearbyQuanziListAdapter(this, mQuanziItems);
        lvSearchQuanziList.setAdapter(mNearbyQuanziListAdapter);
    }

    private void refreshData() {
        // An empty result hides the list and shows the empty view. The adapter is only refreshed
        // when there are items to show.
        if ((mQuanziItems == null) || (mQuanziItems.size() == 0)) {
            llEmpty.setVisibility(View.VISIBLE);
            lvSearchQuanziList.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            lvSearchQuanziList.setVisibility(View.VISIBLE);
            mNearbyQuanziListAdapter.refreshData(mQuanziItems);
        }
    }

    private void executeSearchQuanziTask(final String keyWord) {
        // Captures the list in use when the request starts, so the callbacks can tell whether a
        // newer search has replaced it since.
        final List<QuanziItem> targetItems = mQuanziItems;
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                // An empty user id is sent as "-1".
                if (myUserId.isEmpty()) {
                    myUserId = "-1";
                }
                String url = null;
                try {
                    // Text parameters are URL-encoded; page and size are plain integers and are
                    // appended directly.
                    url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/search_quanzi?myUserId="
                            + URLEncoder.encode(myUserId, "UTF-8") + "&cityId="
                            + URLEncoder.encode(SharedUtils.getCityId(DemoApplication.getGlobalApplication()), "UTF-8")
                            + "&lat=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLat(DemoApplication.getGlobalApplication())), "UTF-8")
                            + "&lng=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLng(DemoApplication.getGlobalApplication())), "UTF-8")
                            + "&keyWord=" + URLEncoder.encode(keyWord, "UTF-8")
                            + "&page=" + mPage + "&size=" + mSize;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("Search_Quanzi_Url", url);
                Request request = new Request.Builder().url(url).addHeader("Content-type", "application/json; charset=utf-8").build();
                Call call = client.newCall(request);
                // OkHttp runs the callbacks off the UI thread, so every change to fields and views
                // is posted through runOnUiThread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("Search_Quanzi_Url", "Search_Quanzi_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (targetItems != mQuanziItems) {
                                    return;
                                }
                                // Undoes the page step taken in the scroll listener, so the next
                                // scroll asks for the same page again. For example, if page 2
                                // fails, mPage returns to 1 and the next trigger requests 2 again.
                                if (mIsLoadMore) {
                                    mIsLoadMore = false;
                                    mPage--;
                                }
                                rlLoading.setVisibility(View.GONE);
                                Toast.makeText(QuanziSearchActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read and parsed on the network thread; only the parsed
                        // object is passed to the UI thread.
                        String responseInfo = response.body().string();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResponseObject<List<QuanziItem>>>() {
                        }.getType();
                        final ResponseObject<List<QuanziItem>> responseObject = gson.fromJson(responseInfo, type);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (targetItems != mQuanziItems) {
                                    return;
                                }
                                // A non-zero state counts as a result and its data is appended.
                                // State 0 adds nothing and rolls back a load-more page step; in
                                // both cases message 1001 follows and hides the overlay.
                                if (responseObject.getState() != 0) {
                                    if (mIsLoadMore) {
                                        mIsLoadMore = false;
                                    }
                                    mQuanziItems.addAll(responseObject.getDatas());
                                } else if (mIsLoadMore) {
                                    mIsLoadMore = false;
                                    mPage--;
                                }
                                // The redraw goes through the handler as message 1001, which also
                                // hides the loading overlay.
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Leaves the bundle untouched, so the framework does not store view state here; restoring
     * relies on the file written in onStop.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Runs on every stop, including ordinary backgrounding, so the file always holds the latest
     * state until onDestroy deletes it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop", "QuanziSearchActivity");
        mQuanziSearchActivityData = new QuanziSearchActivityData();
        mQuanziSearchActivityData.setLoadMore(mIsLoadMore);
        mQuanziSearchActivityData.setPage(mPage);
        mQuanziSearchActivityData.setSize(mSize);
        mQuanziSearchActivityData.setRefreshCount(mRefreshCount);
        // The keyword is taken from the field's current text, so the restored field shows what was
        // typed even if no search was run for it.
        mQuanziSearchActivityData.setKeyWord(etSearchQuanziName.getText().toString());
        mQuanziSearchActivityData.setCurrentListPos(mCurrentListPos);
        mQuanziSearchActivityData.setQuanziItems(mQuanziItems);
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(mQuanziSearchActivityData);
        SaveCrashData.saveData(mCrashDataFile, json);
    }

    /**
     * Rebuilds paging, keyword, list contents and scroll position from the JSON snapshot written
     * in onStop. It is called from onCreate after the adapter already exists.
     */
    private void startReserveCrashData(String fileName) {
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            inputStream = DemoApplication.getGlobalApplication().openFileInput(fileName);
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line = "";
            // The lines are joined without separators, which is enough for the single JSON object
            // that onStop writes.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String json = sb.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<QuanziSearchActivityData>() {
            }.getType();
            QuanziSearchActivityData quanziSearchActivityData = gson.fromJson(json, type);
            mIsLoadMore = quanziSearchActivityData.isLoadMore();
            mPage = quanziSearchActivityData.getPage();
            mSize = quanziSearchActivityData.getSize();
            // Replacing the list here also makes callbacks from any earlier request fail their
            // identity check.
            mQuanziItems = quanziSearchActivityData.getQuanziItems();
            mRefreshCount = quanziSearchActivityData.getRefreshCount();
            mKeyWord = quanziSearchActivityData.getKeyWord();
            mCurrentListPos = quanziSearchActivityData.getCurrentListPos();
            etSearchQuanziName.setText(mKeyWord);
            if (mNearbyQuanziListAdapter != null) {
                mNearbyQuanziListAdapter.refreshData(mQuanziItems);
            }
            // The list has no rows until its first layout pass, so the saved position is applied
            // then. The isFirst flag makes this run once, even though the listener stays
            // registered.
            lvSearchQuanziList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                boolean isFirst = true;

                @Override
                public void onLayoutChange(View v,
                                           int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (isFirst) {
                        lvSearchQuanziList.setSelection(mCurrentListPos);
                        isFirst = false;
                        Log.e("QuanziSearchActivity", "跳转成功" + mCurrentListPos);
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader and the streams it wraps are each closed in reverse order of opening, and
            // every close has its own catch so that one failure does not skip the others.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the snapshot means the next launch starts fresh after a normal exit. The file
        // survives only if the activity stops without being destroyed.
        DemoApplication.getGlobalApplication().deleteFile(mCrashDataFile);
    }
}
