/*
 * Lists professions fetched from the server and lets the user choose one. initData starts with an
 * empty list and queues a GET on the global thread pool. On a response, Gson parses the JSON into
 * ResponseObject<List<Profession>>, and only state 1 replaces mProfessions. Success or failure
 * alike, the UI thread hides the loading layout; on a response it also builds a fresh adapter.
 * Rows are matched to the user's profession by professionId. Tapping a different profession stores
 * it on MyUtils.user, posts its id and finishes; tapping the current one only finishes.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Profession;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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

public class EditUserProfessionActivity extends Activity {
    /**
     * Read directly by the adapter; replaced wholesale by the server's list when the state is 1,
     * otherwise left as the empty list made in initData.
     */
    private List<Profession> mProfessions;

    private RecyclerView rvProfessions; //  所有职业列表
    private ProfessionsListAdapter mAdapter;

    private ImageView ivBackBtn;
    /**
     * Loading placeholder, hidden on both the failure and the response path.
     */
    private LinearLayout llEmpty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_select_profession);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        //初始化控件
        initView();
        //初始化监听器
        initListener();
        //初始化数据
        initData();
    }

    private void initView() {
        rvProfessions = findViewById(R.id.rv_professions);
        ivBackBtn = findViewById(R.id.iv_back_btn);
        llEmpty = findViewById(R.id.ll_pre_empty_loading);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        mProfessions = new ArrayList<>();
        executeProfessionsTask();
    }

    /**
     * Creates a new layout manager and adapter each time instead of notifying an existing one; it
     * runs once per fetch, after mProfessions has its final value.
     */
    private void refreshData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvProfessions.setLayoutManager(layoutManager);
        mAdapter = new ProfessionsListAdapter();
        rvProfessions.setAdapter(mAdapter);
    }

    /**
     * A bodiless GET; the JSON Content-type header is sent anyway, and the callbacks run on
     * OkHttp's thread.
     */
    private void executeProfessionsTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();


                Log.e("Professions_Url", "http://203.0.113.10:8080/HuoXing_war_exploded/api/professions_category");
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/professions_category")
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();

                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Professions_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llEmpty.setVisibility(View.GONE);
                                Toast.makeText(EditUserProfessionActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseBody = response.body().string();

                        // A parse failure is logged and leaves responseObject null, so the switch
                        // is skipped and the empty list is shown.
                        ResponseObject<List<Profession>> responseObject = null;
                        try {
                            responseObject = new Gson().fromJson(responseBody, new TypeToken<ResponseObject<List<Profession>>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            Log.e("TAG", "Professions_Url parse error: " + e.getMessage());
                        }
                        // State 0 and any other unlisted state keep the current list; for example
                        // state 1 with three professions gives three rows.
                        if (responseObject != null) switch (responseObject.getState()) {
                            case 0:
                                break;
                            case 1:
                                // Assigned on the callback thread before runOnUiThread posts
                                // refreshData, so the adapter built there sees the new list.
                                mProfessions = responseObject.getDatas();
                                break;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llEmpty.setVisibility(View.GONE);
                                refreshData();
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Sends myUserId and the profession's numeric id, as text, in a URL-encoded form body; only a
     * toast reports the result.
     */
    private void executeUpdateUserProfession(final Profession profession) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String postBody = null;
                try {
                    postBody = "myUserId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8") +
                            "&profession=" + URLEncoder.encode(String.valueOf(profession.getProfessionId()), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(postBody, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/update_profession")
                        .post(requestBody)
                        .build();

                Log.e("Update_Profession_Url", request.toString());
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Update_Profession_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditUserProfessionActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final boolean success = response.isSuccessful();
                        response.close();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditUserProfessionActivity.this, success ? "更新成功" : "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    class ProfessionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_select_professions, parent, false);
            return new MyProfessionsHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The adapter index maps straight into mProfessions, which getItemCount sizes.
            final Profession profession = mProfessions.get(position);
            MyProfessionsHolder myProfessionsHolder = (MyProfessionsHolder) holder;
            myProfessionsHolder.tvName.setText(profession.getProfessionName());

            // The check mark shows only when the ids are equal; INVISIBLE rather than GONE keeps
            // every row the same width.
            if (MyUtils.user.getProfession() != null && MyUtils.user.getProfession().getProfessionId() == profession.getProfessionId()) {
                myProfessionsHolder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                myProfessionsHolder.ivSelect.setVisibility(View.INVISIBLE);
            }
            // Only the name text is clickable, not the whole row.
            myProfessionsHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyUtils.user.getProfession() == null || MyUtils.user.getProfession().getProfessionId() != profession.getProfessionId()) {
                        // The local user is updated and the list redrawn before the upload starts;
                        // finish() does not wait for the server, so the update toast comes later.
                        MyUtils.user.setProfession(profession);
                        notifyDataSetChanged();
                        executeUpdateUserProfession(profession);
                        finish();
                    } else {
                        if (MyUtils.user.getProfession().getProfessionId() == profession.getProfessionId())
                            finish();
                    }


                }
            });

        }

        @Override
        public int getItemCount() {
            // Guards against getDatas having returned null, which would otherwise make size()
            // throw.
            return mProfessions == null ? 0 : mProfessions.size();
        }
    }

    /**
     * Holds the name label and the check-mark icon found in item_user_select_professions.
     */
    class MyProfessionsHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public ImageView ivSelect;

        public MyProfessionsHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
