/*
 * Shows a list of QuanziItem rows (photo, member count, distance, introduction, name) with a join
 * button, and reports row taps to an OnItemClickListener. A join tap by a logged-in user updates
 * the item and button at once. exeJoinQuanziTask then posts a form request from the global thread
 * pool through OkHttp. A failure or non-success response makes revertJoin undo the flag and count
 * on the main looper and redraw. A success sends a local "join_quanzi_clicked" broadcast carrying
 * the item. The item objects are shared with whoever supplied the list, so these changes are
 * visible to them.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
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

public class RecommendQuanziItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; Glide and the login page both use it.
     */
    private Context mContext;
    /**
     * Holds the caller's list reference, not a copy; null is allowed and counts as zero rows.
     */
    private List<QuanziItem> mNearbyQuanziList;
    private OnItemClickListener mOnItemClickListener;

    public RecommendQuanziItemsAdapter() {
    }

    public RecommendQuanziItemsAdapter(List<QuanziItem> mNearbyQuanziList) {
        this.mNearbyQuanziList = mNearbyQuanziList;
    }

    /**
     * Swaps the reference and redraws every row; the new list's items become the ones that join
     * and revert mutate.
     */
    public void refreshData(List<QuanziItem> nearbyQuanziList) {
        mNearbyQuanziList = nearbyQuanziList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_quanzi_list, parent, false);
        return new MyRecommendQuanziHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //获取数据对象
        final MyRecommendQuanziHolder finalHolder = (MyRecommendQuanziHolder) holder;
        // Reads the item at the bound position of the current list; the anonymous listeners below
        // capture it as final.
        final QuanziItem quanzi = mNearbyQuanziList.get(position);

        //设置控件值/显示内容
        Glide
                .with(mContext)
                .load(quanzi.getQuanziPhoto())
                .override(200, 200)
                .centerCrop()
                .placeholder(R.color.default_image_color_2)
                .into(finalHolder.ivQuanziImage);

        // Appends fixed suffixes to the raw values: a member count of 12 shows "12人", a distance
        // of 3.5 shows "3.5km".
        finalHolder.tvQuanziCount.setText(quanzi.getMembersCount() + "人");
        finalHolder.tvQuanziDistance.setText(quanzi.getDistance() + "km");
        finalHolder.tvQuanziIntroduce.setText(quanzi.getQuanziIntroduce());
        finalHolder.tvQuanziName.setText(quanzi.getQuanziName());

        // Re-attached on every bind so a recycled holder acts on its current item, not on the item
        // it showed before.
        finalHolder.btnJoinQuanzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state is read with the application context. When logged out, the fast
                // login page opens and the item is left unchanged.
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    finalHolder.btnJoinQuanzi.setText("已加入");
                    finalHolder.btnJoinQuanzi.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                    finalHolder.btnJoinQuanzi.setTextColor(Color.GRAY);
                    finalHolder.btnJoinQuanzi.setClickable(false);
                    //更新数据源
                    quanzi.setJoined(true);
                    // Optimistic count: 12 becomes 13 on screen immediately. If the request fails,
                    // revertJoin subtracts the one back to 12.
                    quanzi.setMembersCount(quanzi.getMembersCount() + 1);
                    finalHolder.tvQuanziCount.setText(quanzi.getMembersCount() + "人");
                    //执行加入圈子网络请求
                    exeJoinQuanziTask(quanzi);
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });


        //控制按钮状态
        finalHolder.btnJoinQuanzi.setText(quanzi.isJoined() ? "已加入" : "+加入");
        // Restores the button from the item on every bind, because a recycled holder may still
        // show another row's joined look. Joined items get the gray background and a non-clickable
        // button.
        finalHolder.btnJoinQuanzi.setClickable(!quanzi.isJoined());
        finalHolder.btnJoinQuanzi.setBackgroundResource(quanzi.isJoined() ? R.drawable.btn_tv_bg_gray : R.drawable.btn_tv_bg);
        finalHolder.btnJoinQuanzi.setTextColor(quanzi.isJoined() ? Color.GRAY : Color.WHITE);

        finalHolder.llQuanziItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the tapped item to the listener, which is expected to have been set
                // through setOnItemClickListener.
                mOnItemClickListener.onItemClicked(quanzi);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mNearbyQuanziList == null ? 0 : mNearbyQuanziList.size();
    }

    /**
     * 执行加入圈子网络请求
     */
    private void exeJoinQuanziTask(final QuanziItem quanziItem) {

        // Runs on the shared pool instead of the main thread. The runnable only builds and
        // enqueues the call; OkHttp delivers the result on its own thread.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final OkHttpClient client = new OkHttpClient();

                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/join_quanzi";
                String quanziId = quanziItem.getQuanziId();

                // Form-encoded body: an id of "7" and a user id of "u1" give
                // "quanziId=7&myUserId=u1".
                String requestBody = "quanziId=" + quanziId + "&myUserId=" + MyUtils.MyUserId;
                RequestBody body = RequestBody.Companion.create(requestBody, MyUtils.FORM_CONTENT_TYPE);  //post体
                final Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                Log.e("Join_Quanzi_Url", request.toString());

                //执行请求
                Call call = client.newCall(request);
                // Asynchronous call. Both callbacks run off the main thread, which is why
                // revertJoin posts its UI work to the main looper.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Join_Quanzi_Url onFailure: ");
                        revertJoin(quanziItem);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Any status outside 2xx is handled like a network failure and undoes
                            // the optimistic join.
                            if (!response.isSuccessful()) {
                                revertJoin(quanziItem);
                                return;
                            }
                            //广播加入圈子状态
                            LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication())
                                    .sendBroadcast(new Intent("join_quanzi_clicked")
                                            .putExtra("isJoin", true)
                                            .putExtra("quanziId", quanziItem.getQuanziId())
                                            .putExtra("quanzi", quanziItem));
                        } finally {
                            // Closes the response on every path, including the early return after
                            // a revert.
                            response.close();
                        }
                    }
                });
            }
        });
    }

    /**
     * Undoes the join made in the click handler: clears the flag and takes one member back off. It
     * runs on the main thread because it touches adapter state and calls notifyDataSetChanged.
     */
    private void revertJoin(final QuanziItem quanziItem) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                quanziItem.setJoined(false);
                quanziItem.setMembersCount(quanziItem.getMembersCount() - 1);
                // Redraws all rows because the item's position is not tracked. The bind step then
                // restores the "+加入" label and makes the button clickable again.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Callback for whole-row taps; receives the bound item.
     */
    public interface OnItemClickListener {
        void onItemClicked(QuanziItem quanziItem);
    }
}
