/*
 * Shows nearby QuanziItem groups with image, member count, distance, introduction and a join
 * button. Joining is optimistic: a tap marks the item joined and restyles the button at once, then
 * exeJoinQuanziTask posts a form request through OkHttp from the app's global thread pool. A
 * network failure or non-success status makes revertJoin clear the joined flag on the main thread
 * and redraw; a success sends a local "join_quanzi_clicked" broadcast carrying the item. Both the
 * join button and a row tap send users who are not logged in to the fast login page instead.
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

public class NearbyQuanziListAdapter extends BaseAdapter {
    private Context mContext;
    private List<QuanziItem> mNearbyQuanziList;

    public NearbyQuanziListAdapter(Context context, List<QuanziItem> nearbyQuanziList) {
        mContext = context;
        mNearbyQuanziList = nearbyQuanziList;
    }

    /**
     * Keeps the given list reference and redraws every visible row.
     */
    public void refreshData(List<QuanziItem> nearbyQuanziList) {
        mNearbyQuanziList = nearbyQuanziList;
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mNearbyQuanziList == null || mNearbyQuanziList.size() == 0) {
            return null;
        }
        View view;
        // Final because the join click listener restyles the button through this holder.
        final MyHolder holder;
        final QuanziItem quanzi = mNearbyQuanziList.get(position);

        if (convertView == null) {
            holder = new MyHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_nearby_quanzi_list, null);
            holder.ivQuanziImage = view.findViewById(R.id.iv_quanzi_image);
            holder.tvQuanziName = view.findViewById(R.id.tv_quanzi_name);
            holder.tvQuanziCount = view.findViewById(R.id.tv_quanzi_count);
            holder.tvQuanziDistance = view.findViewById(R.id.tv_quanzi_distance);
            holder.btnJoinQuanzi = view.findViewById(R.id.btn_join_quanzi);
            holder.llQuanziItem = view.findViewById(R.id.ll_nearby_quanzi_item);
            holder.tvQuanziIntroduce = view.findViewById(R.id.tv_quanzi_introduce);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyHolder) convertView.getTag();
        }


        Glide.with(mContext)
                .load(quanzi.getQuanziPhoto())
                .override(200, 200)
                .centerCrop()
                .placeholder(R.color.default_image_color_2)
                .error(R.color.default_image_color_2)
                .into(holder.ivQuanziImage);
        // Count gets a people suffix and distance a "km" suffix, e.g. 12 members and 3.5 give
        // "12人" and "3.5km".
        holder.tvQuanziCount.setText(quanzi.getMembersCount() + "人");
        holder.tvQuanziDistance.setText(quanzi.getDistance() + "km");
        holder.tvQuanziIntroduce.setText(quanzi.getQuanziIntroduce());
        holder.tvQuanziName.setText(quanzi.getQuanziName());
        // The click restyles this row's button directly and also sets joined on the item, so later
        // binds of the same item keep the joined look.
        holder.btnJoinQuanzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    holder.btnJoinQuanzi.setText("已加入");
                    holder.btnJoinQuanzi.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                    holder.btnJoinQuanzi.setTextColor(Color.GRAY);
                    holder.btnJoinQuanzi.setClickable(false);
                    quanzi.setJoined(true);
                    exeJoinQuanziTask(quanzi);
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }

            }
        });
        // Button state is derived from isJoined on every bind, so a recycled row reflects its own
        // item; setClickable must follow setOnClickListener, which re-enables clicks.
        holder.btnJoinQuanzi.setText(quanzi.isJoined() ? "已加入" : "+加入");
        holder.btnJoinQuanzi.setClickable(!quanzi.isJoined());
        holder.btnJoinQuanzi.setBackgroundResource(quanzi.isJoined() ? R.drawable.btn_tv_bg_gray : R.drawable.btn_tv_bg);
        holder.btnJoinQuanzi.setTextColor(quanzi.isJoined() ? Color.GRAY : Color.WHITE);
        // A row tap opens the detail screen with the item as an extra, but only for a logged-in
        // user.
        holder.llQuanziItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    Intent intent = new Intent(mContext, QuanziDetailActivity.class);
                    intent.putExtra("quanzi", quanzi);
                    mContext.startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }

            }
        });

        return view;
    }

    /**
     * Builds the request on a pool thread; enqueue then runs the call asynchronously, and its
     * callbacks arrive off the main thread.
     */
    private void exeJoinQuanziTask(final QuanziItem quanziItem) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/join_quanzi";
                OkHttpClient httpClient = new OkHttpClient();
                String userId = MyUtils.MyUserId;
                // Form body built by concatenation, e.g. quanziId 42 and user u1 give
                // "quanziId=42&myUserId=u1".
                String requestBodyContent = "quanziId=" + quanziItem.getQuanziId() + "&myUserId=" + userId;
                RequestBody requestBody = RequestBody.Companion.create(requestBodyContent, MyUtils.FORM_CONTENT_TYPE);
                final Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                Log.e("Join_Quanzi_Url", request.toString());
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Join_Quanzi_Url onFailure: ");
                        revertJoin(quanziItem);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // A non-success status also undoes the join; the return still passes
                            // through finally, which closes the response.
                            if (!response.isSuccessful()) {
                                revertJoin(quanziItem);
                                return;
                            }
                            // On success other components learn of the join through a local
                            // broadcast carrying the isJoin flag, the quanzi id and the item.
                            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                            Intent intent = new Intent("join_quanzi_clicked");
                            intent.putExtra("isJoin",true);
                            intent.putExtra("quanziId", quanziItem.getQuanziId());
                            intent.putExtra("quanzi",quanziItem);
                            mLocalBroadcastManager.sendBroadcast(intent);
                        } finally {
                            // Closing in finally releases the response on both the error and
                            // success paths.
                            response.close();
                        }

                    }
                });
            }
        });
    }

    /**
     * Posts to the main looper because notifyDataSetChanged must run on the UI thread; clearing
     * joined first makes the rebind show the "+加入" label, blue background and a clickable button
     * again.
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
     * Cached child views of one inflated row, stored in that row's tag.
     */
    class MyHolder {
        private ImageView ivQuanziImage;
        private TextView tvQuanziName;
        private TextView tvQuanziCount;
        private TextView tvQuanziDistance;
        private TextView tvQuanziIntroduce;
        private TextView btnJoinQuanzi;
        private RelativeLayout llQuanziItem;
    }
}
