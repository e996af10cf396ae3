/*
 * Loads the couriers who applied for one order and lets the owner pick one. onCreate reads
 * "orderId", sets up the list and starts a GET whose result replaces mMembers; tapping a row's
 * button posts that user's id with the order id, and the outcome comes back as message 1002. Both
 * network callbacks run off the main thread and reach the views only through the handler, which
 * shows the empty view or the list for 1001 and a toast for 1002.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The couriers who applied to deliver the order "orderId"; the shop owner agrees to one of them.
 */
public class ShundaiOrderApplyMembersActivity extends Activity {

    private static final String TAG = "ShundaiOrderApplyMembersActivity";

    private ImageView ivBackBtn;
    private RecyclerView rvApplyMembers;
    private LinearLayout llEmpty;
    private String mOrderId;
    private List<User> mMembers = new ArrayList<>();
    private ApplyMembersAdapter mApplyMembersAdapter;

    /**
     * Created along with the activity, so it is bound to the main thread's looper; the OkHttp
     * callbacks post here because views may only be touched on that thread. Message 1001 means the
     * member list is ready, 1002 carries the agree result string in obj.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                // Runs after every load response, even one with a bad state, so an order with no
                // applicants or a server state other than 1 shows the empty view. For example, 3
                // users returned: empty view gone, 3 rows shown.
                llEmpty.setVisibility(mMembers.size() == 0 ? View.VISIBLE : View.GONE);
                mApplyMembersAdapter.notifyDataSetChanged();
            } else if (msg.what == 1002) {
                // Only the exact string "1" counts as success; the failure callback sends "-1",
                // and any other server reply also lands in the failure toast.
                if ("1".equals(msg.obj)) {
                    Toast.makeText(ShundaiOrderApplyMembersActivity.this, "已同意该顺带申请", Toast.LENGTH_SHORT).show();
                    // After a successful pick the screen closes; on failure it stays open so the
                    // owner can tap again.
                    finish();
                } else {
                    Toast.makeText(ShundaiOrderApplyMembersActivity.this, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shundai_order_apply_members);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        // The order id read here is sent with both the list request and every agree request.
        mOrderId = getIntent().getStringExtra("orderId");
        ivBackBtn = findViewById(R.id.iv_back_btn);
        rvApplyMembers = findViewById(R.id.rv_apply_members);
        llEmpty = findViewById(R.id.ll_empty);
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvApplyMembers.setLayoutManager(new LinearLayoutManager(this));
        mApplyMembersAdapter = new ApplyMembersAdapter();
        rvApplyMembers.setAdapter(mApplyMembersAdapter);
        // The adapter starts on the empty mMembers list, so no rows show until the load's 1001
        // message.
        executeRequireApplyMembers();
    }

    private void executeRequireApplyMembers() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // orderId goes into the query string as is, without URL encoding, unlike the form
                // fields of the agree request.
                String url = Constant.Get_Order_Applying_Shundai_Members_Url + "?orderId=" + mOrderId;
                Log.e(TAG, url);
                Request request = new Request.Builder().url(url).build();
                // The pool thread only enqueues; the request runs on OkHttp's own threads, and a
                // failure is only logged, so no message is sent and the screen keeps its current
                // list.
                new OkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "Get_Order_Applying_Shundai_Members_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ResponseObject<List<User>> responseObject = new Gson().fromJson(response.body().string(),
                                new TypeToken<ResponseObject<List<User>>>(){}.getType());
                        if (responseObject.getState() == 1 && responseObject.getDatas() != null) {
                            // Swaps in the new list reference rather than filling the old one;
                            // when state is not 1 or datas is null, the previous list stays.
                            mMembers = responseObject.getDatas();
                        }
                        handler.sendEmptyMessage(1001);
                    }
                });
            }
        });
    }

    private void executeAgreeApply(String shundaiUserId) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String content = null;
                try {
                    // Form fields are URL-encoded in UTF-8, e.g. an id "a b" is sent as "a+b".
                    content = "orderId=" + URLEncoder.encode(mOrderId, "UTF-8")
                            + "&userId=" + URLEncoder.encode(shundaiUserId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url(Constant.Agree_Apply_Shundai_Url).post(requestBody).build();
                new OkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "Agree_Apply_Shundai_Url onFailure: ");
                        handler.obtainMessage(1002, "-1").sendToTarget();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The whole body is parsed by Gson as one JSON string, such as "1", which
                        // is passed on as the message object.
                        String result = new Gson().fromJson(response.body().string(), new TypeToken<String>(){}.getType());
                        handler.obtainMessage(1002, result).sendToTarget();
                    }
                });
            }
        });
    }

    private class ApplyMemberViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivUserPhoto;
        public TextView tvUserName, tvUserDesc, tvAgreeBtn;

        public ApplyMemberViewHolder(@NonNull View itemView) {
            super(itemView);
            ivUserPhoto = itemView.findViewById(R.id.iv_user_photo);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvUserDesc = itemView.findViewById(R.id.tv_user_desc);
            // The agree button is the tv_follow_btn view of the shared item_users row layout,
            // relabelled during binding.
            tvAgreeBtn = itemView.findViewById(R.id.tv_follow_btn);
        }
    }

    private class ApplyMembersAdapter extends RecyclerView.Adapter<ApplyMemberViewHolder> {

        @NonNull
        @Override
        public ApplyMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ApplyMemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_users, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ApplyMemberViewHolder holder, int position) {
            User user = mMembers.get(position);
            Glide.with(ShundaiOrderApplyMembersActivity.this).load(user.getPhoto())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.default_photo_small).error(R.drawable.default_photo_small)
                    .into(holder.ivUserPhoto);
            holder.tvUserName.setText(user.getName());
            holder.tvUserDesc.setText("电话：" + user.getTelephone());
            holder.tvAgreeBtn.setText("选TA");
            // The listener is replaced on every bind, so a recycled row always agrees to the user
            // now bound at that position; each tap sends another request.
            holder.tvAgreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    executeAgreeApply(user.getUserId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMembers.size();
        }
    }
}
