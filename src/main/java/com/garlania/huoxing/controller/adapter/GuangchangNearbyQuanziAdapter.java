/*
 * Binds circle ("quanzi") items to list rows that show the photo, member count, distance and name,
 * plus a join button; tapping the row opens the detail screen for logged-in users and the
 * fast-login page otherwise. Joining is optimistic: the click flips the button and the item's
 * joined flag on the UI thread, then exeJoinQuanziTask posts a form request from the global thread
 * pool. A failed call or a non-success status runs revertJoin, which clears the flag on the main
 * thread and redraws. A successful call sends a local "join_quanzi_clicked" broadcast carrying the
 * item. Each bind redraws the button from the item's flag, so the item, not the row view, owns the
 * joined state.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.QuanziDetailActivity;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GuangchangNearbyQuanziAdapter extends BaseAdapter {
    private Context mContext;
    private List<QuanziItem> mNearbyQuanziList;

    public GuangchangNearbyQuanziAdapter(Context context, List<QuanziItem> nearbyQuanziList) {
        this.mContext = context;
        this.mNearbyQuanziList = nearbyQuanziList;
    }

    /**
     * Replaces the list reference rather than copying it, so later changes to the caller's list
     * show up on the next redraw; passing null makes getCount return 0.
     */
    public void refreshData(List<QuanziItem> quanziList) {
        this.mNearbyQuanziList = quanziList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNearbyQuanziList == null ? 0 : mNearbyQuanziList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNearbyQuanziList == null ? null : mNearbyQuanziList.get(position);
    }

    /**
     * Row ids are just positions, so they do not stay tied to an item across refreshData.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView through the holder kept in its tag, so findViewById runs only once per
     * inflated row. Every bind then rewrites the image, the texts, both listeners and the button
     * state, because a recycled row still carries the previous item's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mNearbyQuanziList == null || mNearbyQuanziList.size() == 0) return null;

        final QuanziItem quanzi = mNearbyQuanziList.get(position);

        MyHolder holder;
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_guangchang_quanzi_list, null);
            holder.ivQuanziImage = convertView.findViewById(R.id.iv_quanzi_image);
            holder.tvQuanziName = convertView.findViewById(R.id.tv_quanzi_name);
            holder.tvQuanziCount = convertView.findViewById(R.id.tv_quanzi_count);
            holder.tvQuanziDistance = convertView.findViewById(R.id.tv_quanzi_distance);
            holder.tvJoinQuanziBtn = convertView.findViewById(R.id.btn_join_quanzi);
            holder.rlQuanziItem = convertView.findViewById(R.id.ll_nearby_quanzi_item);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        Glide.with(mContext)
                .load(quanzi.getQuanziPhoto())
                .override(200, 200)
                .centerCrop()
                .placeholder(R.color.default_image_color_2) //占位图
                .error(R.color.default_image_color_2) //加载失败时显示
                .into(holder.ivQuanziImage);
        holder.tvQuanziCount.setText(quanzi.getMembersCount() + "人");
        holder.tvQuanziDistance.setText(quanzi.getDistance() + "km");
        holder.tvQuanziName.setText(quanzi.getQuanziName());

        holder.rlQuanziItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    Intent intent = new Intent(mContext, QuanziDetailActivity.class);
                    intent.putExtra("quanzi", quanzi);
                    mContext.startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });

        // The anonymous listener can only capture effectively final locals, and holder is assigned
        // in two branches above, hence this copy.
        final MyHolder finalHolder = holder;
        holder.tvJoinQuanziBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    // These four calls match the joined branch of the redraw below, so the button
                    // changes at once without waiting for notifyDataSetChanged.
                    finalHolder.tvJoinQuanziBtn.setText("已加入");
                    finalHolder.tvJoinQuanziBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                    finalHolder.tvJoinQuanziBtn.setTextColor(Color.GRAY);
                    finalHolder.tvJoinQuanziBtn.setClickable(false);
                    // Setting the flag before the request starts means a redraw during the call
                    // already shows the row as joined; revertJoin undoes it if the call fails.
                    quanzi.setJoined(true);
                    exeJoinQuanziTask(quanzi);
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });
        // Runs on every bind after the listeners are set. A joined item gets a gray, unclickable
        // 已加入 button; any other item gets +加入 in white on the normal background.
        holder.tvJoinQuanziBtn.setText(quanzi.isJoined() ? "已加入" : "+加入");
        holder.tvJoinQuanziBtn.setClickable(!quanzi.isJoined());
        holder.tvJoinQuanziBtn.setBackgroundResource(quanzi.isJoined() ? R.drawable.btn_tv_bg_gray : R.drawable.btn_tv_bg);
        holder.tvJoinQuanziBtn.setTextColor(quanzi.isJoined() ? Color.GRAY : Color.WHITE);

        return convertView;
    }

    /**
     * Member class that shadows the package-level MyHolder inside this adapter; it caches one
     * row's views and lives in that row's tag.
     */
    class MyHolder {
        private ImageView ivQuanziImage;
        private TextView tvQuanziName;
        private TextView tvQuanziCount;
        private TextView tvQuanziDistance;
        private TextView tvJoinQuanziBtn;
        private RelativeLayout rlQuanziItem;
    }

    /**
     * OkHttp delivers callbacks on a background thread, so the flag reset and notifyDataSetChanged
     * are posted to the main looper, where adapter changes belong. The redraw then restores the
     * +加入 button through the isJoined check in getView.
     */
    private void revertJoin(final QuanziItem quanziItem) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                quanziItem.setJoined(false);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Hands the work to the global thread pool and returns at once; the outcome is handled only in
     * the enqueued callback, never reported back to the caller.
     */
    private void exeJoinQuanziTask(QuanziItem quanziItem) {
        Model.getInstance()
                .getGlobalThreadPool()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        String myUserId = MyUtils.MyUserId;
                        // Builds a form body with MyUtils.MyUserId as the user; for example, item
                        // id 42 and user id 7 give "quanziId=42&myUserId=7", sent as
                        // MyUtils.FORM_CONTENT_TYPE.
                        String joinValues = "quanziId=" + quanziItem.getQuanziId()
                                + "&myUserId=" + myUserId;
                        RequestBody requestBody =
                                RequestBody.Companion.create(joinValues, MyUtils.FORM_CONTENT_TYPE);
                        Request request = new Request.Builder()
                                .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/join_quanzi")
                                .post(requestBody)
                                .build();
                        Log.e("Join_Quanzi_Url",request.toString());
                        // enqueue makes the call asynchronous, so neither callback runs on the
                        // pool thread or on the UI thread.
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e("TAG", "Join_Quanzi_Url onFailure: ");
                                revertJoin(quanziItem);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The status is read before close so the response is released on
                                // both paths; only a success status leads on to the broadcast.
                                boolean ok = response.isSuccessful();
                                response.close();
                                if (!ok) {
                                    revertJoin(quanziItem);
                                    return;
                                }
                                // Receivers registered for "join_quanzi_clicked" get isJoin true,
                                // the item id and the whole item, so other screens can update once
                                // the server has accepted the join.
                                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                                Intent intent = new Intent("join_quanzi_clicked");
                                intent.putExtra("isJoin", true);
                                intent.putExtra("quanziId", quanziItem.getQuanziId());
                                intent.putExtra("quanzi", quanziItem);
                                localBroadcastManager.sendBroadcast(intent);
                            }
                        });
                    }
                });
    }
}
