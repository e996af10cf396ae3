/*
 * Shows the circles the current user has joined. onCreate binds the views, wires the back button
 * and starts one background task. That task builds a GET URL from MyUtils.MyUserId, enqueues it
 * with OkHttp and parses the JSON reply with Gson into mQuanziItems. The callback thread then
 * sends message 1001 to handler, which runs on the main thread, hides the loading view and calls
 * refreshData to show either the empty view or a fresh UserQuanziListAdapter. On a network failure
 * no message is sent; the loading view is hidden and a toast is shown instead.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用户加入的圈子列表
 */
public class MyJoinQuanziActivity extends Activity {
    private ListView lvUserQuanzi;
    private ImageView ivBackBtn;
    private LinearLayout llLoading;
    private LinearLayout llEmpty;
    /**
     * Backing list read by the adapter. onResponse replaces the reference from the OkHttp callback
     * thread instead of changing its contents. It becomes null if the server's datas field is
     * null, which getCount, getItem and refreshData all tolerate.
     */
    private List<QuanziItem> mQuanziItems = new ArrayList<>();

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there. 1001 is
     * the only code this activity sends, and returning true marks each message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                llLoading.setVisibility(View.GONE);
                refreshData();
            }
            return true;
        }
    });

    /**
     * Called only from handler, on the main thread. A null or empty list shows llEmpty and hides
     * the ListView. Otherwise a new adapter is built on each call, reading mQuanziItems as it
     * stands at that moment.
     */
    private void refreshData() {
        if (mQuanziItems == null || mQuanziItems.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            lvUserQuanzi.setVisibility(View.GONE);
        } else {
        /*    为列表设置adapter*/
            mUserQuanziListAdapter = new UserQuanziListAdapter();
            lvUserQuanzi.setAdapter(mUserQuanziListAdapter);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_join_quanzi);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        /*初始化控件*/
        ivBackBtn = findViewById(R.id.iv_back_btn);
        lvUserQuanzi = findViewById(R.id.lv_user_quanzi_list);
        llLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);
    }

    private void initListener() {
        /*初始化事件*/
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyJoinQuanziActivity.this.finish();
            }
        });

    }

    private void initData() {
        executeUserJoinQuanziTask();

    }


    /**
     * The pool thread only builds the request. enqueue hands the call to OkHttp's own threads, so
     * onFailure and onResponse run off the main thread and must reach views through runOnUiThread
     * or handler.
     */
    private void executeUserJoinQuanziTask() {
        //联网请求数据并填充布局
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String url = null;
                try {
                    // The user id is URL-encoded as UTF-8 so that characters such as spaces or &
                    // stay inside the query value.
                    url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/" + "myjoin_quanzi" + "?userId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("MyJoin_Quanzi_Data_Url", url);
                Request okGetRequest = new Request.Builder().url(url).addHeader(
                        "Content-type", "application/json; charset=utf-8").build();
                okHttpClient.newCall(okGetRequest).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //失败了该做点啥
                        Log.e("TAG", "MyJoin_Quanzi_Data_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llLoading.setVisibility(View.GONE);
                                Toast.makeText(MyJoinQuanziActivity.this, "网络出了点小差，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });


                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body once; the body cannot be read a second
                        // time after this.
                        String responseJson = response.body().string();
                        //转换为ResponseObject<List<QuanziItem>>类型
                        Type listType = new TypeToken<ResponseObject<List<QuanziItem>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ResponseObject<List<QuanziItem>> responseObject = null;
                        try {
                            responseObject = gson.fromJson(responseJson, listType);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }

                        // A parse failure (null) and state 0 both fall back to an empty list, so
                        // the screen ends on the empty view and the loading view does not stay up.
                        if (responseObject == null || responseObject.getState() == 0) {
                            mQuanziItems = new ArrayList<>();
                        } else {
                            mQuanziItems = responseObject.getDatas();
                        }
                        // Message 1001 moves the UI update to the main thread, because views must
                        // not be touched from this callback thread.
                        handler.sendEmptyMessage(1001);
                    }
                });
            }
        });

    }

    UserQuanziListAdapter mUserQuanziListAdapter;

    /**
     * Binds each QuanziItem to a row of item_guangchang_quanzi_list and reuses recycled rows
     * through the MyHolder stored as the view tag.
     */
    class UserQuanziListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mQuanziItems == null ? 0 : mQuanziItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mQuanziItems == null ? null : mQuanziItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final QuanziItem quanzi = mQuanziItems.get(position);
            final MyHolder holder;
            // A new row is inflated and its child views are looked up once. Recycled rows reuse
            // the holder from getTag, so findViewById is not repeated while scrolling.
            if (convertView == null) {
                holder = new MyHolder();
                convertView = LayoutInflater.from(MyJoinQuanziActivity.this).inflate(R.layout.item_guangchang_quanzi_list, null);
                //初始化控件
                holder.ivQuanziImage = convertView.findViewById(R.id.iv_quanzi_image);
                holder.tvQuanziName = convertView.findViewById(R.id.tv_quanzi_name);
                holder.tvQuanziCount = convertView.findViewById(R.id.tv_quanzi_count);
                holder.tvQuanziDistance = convertView.findViewById(R.id.tv_quanzi_distance);
                holder.btnJoinQuanzi = convertView.findViewById(R.id.btn_join_quanzi);
                holder.llQuanziItem = convertView.findViewById(R.id.ll_nearby_quanzi_item);

                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            //填充数据
            Glide.with(MyJoinQuanziActivity.this).load(quanzi.getQuanziPhoto()).override(200, 200)
                    .centerCrop().placeholder(R.color.default_image_color_2).into(holder.ivQuanziImage);
            // Count and distance get fixed suffixes; for example, 12 members and a distance of 3.5
            // become "12人" and "3.5km".
            holder.tvQuanziCount.setText(quanzi.getMembersCount() + "人");
            holder.tvQuanziDistance.setText(quanzi.getDistance() + "km");
            holder.tvQuanziName.setText(quanzi.getQuanziName());
            // The join button from the shared row layout is hidden with INVISIBLE, so it still
            // takes up its space and the row keeps its layout.
            holder.btnJoinQuanzi.setVisibility(View.INVISIBLE);
            // The listener is set on every bind, not only when the row is inflated, so a recycled
            // row opens the circle it now shows. QuanziDetailActivity receives that circle's id
            // under the key "quanziId".
            holder.llQuanziItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent(MyJoinQuanziActivity.this, QuanziDetailActivity.class);
                        intent.putExtra("quanziId", quanzi.getQuanziId());
                        startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches the child views of one row; its fields are filled once, when the row is inflated.
         */
        class MyHolder {
            private ImageView ivQuanziImage;
            private TextView tvQuanziName;
            private TextView tvQuanziCount;
            private TextView tvQuanziDistance;
            private TextView btnJoinQuanzi;
            private RelativeLayout llQuanziItem;
        }
    }

}
