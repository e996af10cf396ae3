/*
 * Lists the circles (QuanziItem) joined by the user whose id arrives in the "userId" extra, and
 * lets the viewer join them from the list. initData attaches an empty list to the adapter and
 * starts a request on Model's thread pool. OkHttp's callback parses the JSON with Gson and passes
 * the list to the main thread through handler message 1001, which replaces mQuanziItems and
 * redraws. A join tap marks the row at once and posts the join request; a failure reverts the
 * mark, and a success sends the "join_quanzi_clicked" local broadcast that the receiver here
 * applies to the matching item. mQuanziItems is shared by the adapter, the receiver, the item
 * click and the revert, and each of them touches it only on the main thread.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UserIntroduceQuanziListActivity extends Activity {
    /**
     * The field is replaced as a whole when data arrives, not filled in place. The adapter reads
     * the field on every call, so swapping it and notifying is enough.
     */
    private List<QuanziItem> mQuanziItems;
    private ImageView ivBackBtn;
    private ImageView ivSettingBtn;
    private ListView lvUserQuanzi;
    private RelativeLayout llEmptyLoading;
    /**
     * The Handler is created during construction on the main thread without an explicit Looper, so
     * handleMessage runs on the UI thread. Messages other than 1001 are consumed and ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001){
                // The cast is unchecked; msg.obj is the list from getDatas in onResponse. Hiding
                // llEmptyLoading here ends the loading state on success.
                mQuanziItems = (List<QuanziItem>) msg.obj;
                llEmptyLoading.setVisibility(View.GONE);
                refreshData();
            }
            return true;
        }
    });
    BroadcastReceiver mJoinQuanziReceiver ;
    LocalBroadcastManager mLBM;
    UserQuanziListAdapter mUserQuanziListAdapter;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_introduce_quanzi_list);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivSettingBtn = findViewById(R.id.iv_setting_btn);
        lvUserQuanzi = findViewById(R.id.lv_user_quanzi_list);
        llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);
    }

    private void initListener() {
        mLBM = LocalBroadcastManager.getInstance(this);
        // LocalBroadcastManager delivers on the main thread, so this receiver can change items and
        // notify the adapter directly.
        mJoinQuanziReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast that arrives before initData has set the list is dropped. Only the
                // first item with the matching id is updated, because the method returns right
                // after it.
                if (mQuanziItems != null) {
                    boolean isJoin = intent.getBooleanExtra("isJoin", false);
                    String quanziId = intent.getStringExtra("quanziId");
                    for (QuanziItem quanziItem :
                            mQuanziItems) {
                        if (quanziItem.getQuanziId().equals(quanziId)) {
                            quanziItem.setJoined(isJoin);
                            mUserQuanziListAdapter.notifyDataSetChanged();
                            return;
                        }
                    }

                }
            }
        };
        mLBM.registerReceiver(mJoinQuanziReceiver, new IntentFilter("join_quanzi_clicked"));
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvUserQuanzi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mQuanziItems directly, since the list has no header rows.
                // The item is passed whole as the "quanzi" extra to QuanziDetailActivity.
                QuanziItem quanziItem = mQuanziItems.get(position);
                Intent intent = new Intent(UserIntroduceQuanziListActivity.this, QuanziDetailActivity.class);
                intent.putExtra("quanzi", quanziItem);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        String userId = getIntent().getStringExtra("userId");
        // The empty list is in place before the request starts, so getCount returns 0 while
        // loading instead of reading a null list.
        mQuanziItems = new ArrayList<>();
        mUserQuanziListAdapter = new UserQuanziListAdapter();
        lvUserQuanzi.setAdapter(mUserQuanziListAdapter);
        executeUserQuanziTask(userId);
    }

    private void refreshData() {
        mUserQuanziListAdapter.notifyDataSetChanged();
    }

    private void executeUserQuanziTask(final String userId) {
        // The pool thread only builds the request; enqueue runs the network call on OkHttp's own
        // threads and invokes the callback there.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                // The target user's id and MyUtils.MyUserId are both query parameters of the GET
                // request.
                String myUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/user_join_quanzi_data?userId="+userId+"&myUserId="+ MyUtils.MyUserId;
                Request request = new Request.Builder().url(myUrl).addHeader("Content-type", "application/json; charset=utf-8").build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("TAG", "MyJoin_Quanzi_Data_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llEmptyLoading.setVisibility(View.GONE);
                                Toast.makeText(UserIntroduceQuanziListActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();

                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body into memory and closes it.
                        String gotResult = response.body().string();
                        ResponseObject myResponseObject = new Gson().fromJson(gotResult, new TypeToken<ResponseObject<List<QuanziItem>>>() {
                        }.getType());
                        // A state of 0 counts as a server-side failure and shows the same toast as
                        // a network failure. Any other state goes on to deliver getDatas.
                        if (myResponseObject.getState() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llEmptyLoading.setVisibility(View.GONE);
                                    Toast.makeText(UserIntroduceQuanziListActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // The UI cannot be touched from the OkHttp callback thread, so the list
                        // goes to the main thread inside a Handler message.
                        handler.obtainMessage(1001, myResponseObject.getDatas()).sendToTarget();
                    }
                });
            }
        });
    }

   /**
    * An inner class, so every method reads the activity's current mQuanziItems. getItemId simply
    * returns the position.
    */
   class UserQuanziListAdapter extends BaseAdapter {

       @Override
       public int getCount() {
           return mQuanziItems.size();
       }

       @Override
       public Object getItem(int position) {
           return mQuanziItems.get(position);
       }

       @Override
       public long getItemId(int position) {
           return position;
       }

       @Override
       public View getView(int position, View convertView, ViewGroup parent) {
           View view;
           final QuanziItem quanzi = mQuanziItems.get(position);
           MyHolder myHolder;
           // A new row is inflated and its child views are cached in a MyHolder on the tag only
           // when no recycled view is offered. Recycled rows reuse the cached lookups.
           if (convertView == null) {
               myHolder = new MyHolder();
               view = LayoutInflater.from(UserIntroduceQuanziListActivity.this).inflate(R.layout.item_guangchang_quanzi_list, null);
               myHolder.ivQuanziImage = view.findViewById(R.id.iv_quanzi_image);
               myHolder.tvQuanziName = view.findViewById(R.id.tv_quanzi_name);
               myHolder.tvQuanziCount = view.findViewById(R.id.tv_quanzi_count);
               myHolder.tvQuanziDistance = view.findViewById(R.id.tv_quanzi_distance);
               myHolder.tvJoinQuanziBtn = view.findViewById(R.id.btn_join_quanzi);
               view.setTag(myHolder);
           } else {
               view = convertView;
               myHolder = (MyHolder) view.getTag();
           }
           // Each bind starts a Glide load into the row's image, fitted to 200×200 with centre
           // crop. The placeholder colour shows until the photo loads.
           Glide.with(UserIntroduceQuanziListActivity.this).load(quanzi.getQuanziPhoto()).
                   override(200, 200).centerCrop().placeholder(R.color.default_image_color_2).into(myHolder.ivQuanziImage);
           myHolder.tvQuanziCount.setText(quanzi.getMembersCount() + "人");
           myHolder.tvQuanziDistance.setText(quanzi.getDistance() + "km");
           myHolder.tvQuanziName.setText(quanzi.getQuanziName());

           // The anonymous listener needs a final reference. The listener is set again on every
           // bind, so a recycled row always acts on its current item.
           final MyHolder finalHolder = myHolder;
           myHolder.tvJoinQuanziBtn.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The row is styled as joined and the item flagged before the request is sent.
                   // If the request fails, revertJoinState clears the flag and the redraw restyles
                   // the row.
                   finalHolder.tvJoinQuanziBtn.setText("已加入");
                   finalHolder.tvJoinQuanziBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                   finalHolder.tvJoinQuanziBtn.setTextColor(Color.GRAY);
                   finalHolder.tvJoinQuanziBtn.setClickable(false);
                   quanzi.setJoined(true);
                   exeJoinQuanziTask(quanzi.getQuanziId());
               }
           });
           // Text, clickability, background and colour are all derived from isJoined on every
           // bind, so a recycled row never keeps the previous item's button state. Joined rows are
           // not clickable, which blocks repeat joins.
           if (quanzi.isJoined()) {
               myHolder.tvJoinQuanziBtn.setText("已加入");
           } else {
               myHolder.tvJoinQuanziBtn.setText("+加入");
           }
           myHolder.tvJoinQuanziBtn.setClickable(!quanzi.isJoined());
           myHolder.tvJoinQuanziBtn.setBackgroundResource(quanzi.isJoined() ? R.drawable.btn_tv_bg_gray : R.drawable.btn_tv_bg);
           myHolder.tvJoinQuanziBtn.setTextColor(quanzi.isJoined() ? Color.GRAY : Color.WHITE);
           return view;
       }
       class MyHolder {
           private ImageView ivQuanziImage;
           private TextView tvQuanziName;
           private TextView tvQuanziCount;
           private TextView tvQuanziDistance;
           private TextView tvJoinQuanziBtn;
       }
   }

    private void exeJoinQuanziTask(final String quanziId) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                // The form body carries the circle id and the viewer's id, encoded with
                // MyUtils.FORM_CONTENT_TYPE.
                String params = "quanziId=" + quanziId + "&myUserId=" + MyUtils.MyUserId;
                RequestBody requestBody = RequestBody.create(params,MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url("http://203.0.113.10:8080/HuoXing_war_exploded/api/join_quanzi").post(requestBody).build();
                Log.e("Join_Quanzi_Url", request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Join_Quanzi_Url onFailure: ");
                        // This call comes from OkHttp's thread, so revertJoinState posts its work
                        // to the UI thread itself.
                        revertJoinState(quanziId);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llEmptyLoading.setVisibility(View.GONE);
                                Toast.makeText(UserIntroduceQuanziListActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is never read, so the response is closed at once. isSuccessful
                        // only checks the status code, which stays readable after close.
                        response.close();
                        if (!response.isSuccessful()) {
                            // A non-2xx reply undoes the optimistic join without a toast, unlike a
                            // network failure.
                            revertJoinState(quanziId);
                            return;
                        }
                        // The broadcast reaches this activity's receiver and any other receiver
                        // registered for "join_quanzi_clicked". The item here is already flagged,
                        // so the receiver only sets it again and redraws.
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                        Intent intent = new Intent("join_quanzi_clicked");
                        intent.putExtra("isJoin", true);
                        intent.putExtra("quanziId", quanziId);
                        localBroadcastManager.sendBroadcast(intent);
                    }
                });
            }
        });

    }
    /**
     * Unlike the receiver, this clears the flag on every item with the id, then redraws once. It
     * is posted to the UI thread because callers run on OkHttp threads.
     */
    private void revertJoinState(final String quanziId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (QuanziItem item : mQuanziItems) {
                    if (item.getQuanziId().equals(quanziId)) {
                        item.setJoined(false);
                    }
                }
                mUserQuanziListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregisters the receiver registered in initListener during onCreate, so each
        // registration has a matching unregister.
        mLBM.unregisterReceiver(mJoinQuanziReceiver);
    }
}
