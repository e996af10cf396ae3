/*
 * Shows the current user's regional agent records, or a prompt to join when there are none.
 * onCreate binds views, wires the back button, then initData starts a background request and sets
 * up the RecyclerView with AgentInfoAdapter and item spacing. The request runs on the shared
 * thread pool as an asynchronous OkHttp call and parses the JSON with Gson into
 * ResponseObject<List<Agent>>. On the UI thread it then either replaces mAgents and refreshes the
 * list, or shows the empty view with a join button. The adapter reads mAgents directly, so rows
 * reflect whatever that field holds at bind time.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.garlania.huoxing.model.bean.Agent;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AgentCooperationActivity extends Activity {

    private ImageView ivBackBtn;

    /**
     * On success both views are hidden. On network failure or an unusable response, loading is
     * hidden and the empty view is shown.
     */
    private LinearLayout llLoading;
    private LinearLayout llEmpty;

    //非代理商界面
    private TextView tvGoJoinUsBtn;

    //代理商界面
    private RecyclerView rvAgentsInfo;
    private AgentInfoAdapter mAdapter;

    /**
     * Starts empty so the adapter reports zero rows until a successful response replaces the whole
     * list.
     */
    private List<Agent> mAgents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_cooperation);

        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);
        initView();

        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        llLoading=findViewById(R.id.ll_loading);
        llEmpty=findViewById(R.id.ll_empty);

        tvGoJoinUsBtn=findViewById(R.id.tv_go_to_join_us_btn);
        rvAgentsInfo=findViewById(R.id.rv_agents);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        // The request is queued before the adapter exists. Its result is applied through
        // runOnUiThread, which from a background thread posts to the main looper, so it cannot run
        // until onCreate has returned and the adapter is set.
        exeRequireAgentInfoTask();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvAgentsInfo.setLayoutManager(linearLayoutManager);
        mAdapter = new AgentInfoAdapter();
        rvAgentsInfo.setAdapter(mAdapter);
        // A space of 10 becomes 30 px above and 30 px below each row, so adjacent rows sit 60 px
        // apart.
        rvAgentsInfo.addItemDecoration(new SpacesItemDecoration(10));
    }

    /**
     * Rebinds every row from mAgents. The null check covers a call made before initData has
     * created the adapter.
     */
    private void refreshAgentsData() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    private void exeRequireAgentInfoTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();

                String myUserId = MyUtils.MyUserId;
                // An empty user id is sent as "-1" instead of leaving the query parameter blank.
                if (myUserId.isEmpty())
                    myUserId = "-1";

                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_agent_info" + "?myUserId=" + myUserId;
                Log.e("Get_Agent_Info_Url", url);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                // enqueue hands the call to OkHttp's dispatcher thread, so this pool thread
                // returns at once and both callbacks run off the UI thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Agent_Info_Url onFailure: ");
                        // A network failure shows the empty view but does not attach the join
                        // button listener; that happens only in the response branch below.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(AgentCooperationActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                                llLoading.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read fully into a string; it can be consumed only once.
                        String responseData = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<Agent>> parsed = null;
                        // A malformed body leaves parsed null, which the UI branch treats the same
                        // as having no agent data.
                        try {
                            parsed = gson.fromJson(responseData, new TypeToken<ResponseObject<List<Agent>>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            Log.e("TAG", "Get_Agent_Info_Url parse error: " + e.getMessage());
                        }
                        // Copied into a final local so the anonymous Runnable can capture it.
                        final ResponseObject<List<Agent>> object = parsed;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // All four conditions must hold. For example, state 1 with an
                                // empty list still falls into the else branch and tells the user
                                // they are not an agent.
                                if (object != null && object.getState() == 1 && object.getDatas()!= null && !object.getDatas().isEmpty()) {
                                    llLoading.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.GONE);

                                    mAgents = object.getDatas();
                                    refreshAgentsData();
                                } else {
                                    //展示提示界面
                                    Toast.makeText(AgentCooperationActivity.this, "您还不是区域代理商", Toast.LENGTH_SHORT).show();
                                    llLoading.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                    // The join button works only after a response has come back
                                    // without agent data.
                                    tvGoJoinUsBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(AgentCooperationActivity.this, JoinUsActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    class AgentInfoAdapter extends RecyclerView.Adapter<AgentInfoViewHolder> {

        @NonNull
        @Override
        public AgentInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agents_info, parent, false);
            return new AgentInfoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AgentInfoViewHolder holder, int position) {
            // Position indexes mAgents directly, which stays in step with getItemCount because
            // both read the same field.
            Agent agent = mAgents.get(position);

            holder.tvAgentIdentity.setText(agent.getAgentIdentity());
            // Concatenating with "" turns each count into a string, so the CharSequence overload
            // of setText is used.
            holder.tvUserCount.setText(agent.getUserCount() + "");
            holder.tvShopCount.setText(agent.getShopCount() + "");
            holder.tvOrderAccount.setText(agent.getOrderAccount() + "");

            // Only the exact city-level identity label shows city id and city name. Any other
            // identity shows city id and ad code joined by "-" plus the address; for example,
            // cityId 131 and adCode 110105 display as "131-110105".
            if (agent.getAgentIdentity().equals("市级代理商")) {
                holder.tvLocationCode.setText(agent.getCityId());
                holder.tvLocationInfo.setText(agent.getCityName());
            } else {
                holder.tvLocationCode.setText(agent.getCityId() + "-" + agent.getAdCode());
                holder.tvLocationInfo.setText(agent.getAddressInfo());
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 if mAgents has been set to null.
            return mAgents == null ? 0 : mAgents.size();
        }
    }

    /**
     * Caches the six text views of one item_agents_info row so binding does not repeat
     * findViewById.
     */
    class AgentInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAgentIdentity;
        public TextView tvLocationCode;
        public TextView tvLocationInfo;
        public TextView tvUserCount;
        public TextView tvShopCount;
        public TextView tvOrderAccount;

        public AgentInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAgentIdentity=itemView.findViewById(R.id.tv_agent_identity);
            tvLocationCode=itemView.findViewById(R.id.tv_location_code);
            tvLocationInfo=itemView.findViewById(R.id.tv_location_info);
            tvUserCount=itemView.findViewById(R.id.tv_user_count);
            tvShopCount=itemView.findViewById(R.id.tv_shop_count);
            tvOrderAccount=itemView.findViewById(R.id.tv_order_account_number);
        }
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            // Only vertical space is added; left and right offsets stay 0.
            outRect.bottom = space*3;
            outRect.top = space*3;
        }
    }
}
