/*
 * Lets the user pick a university. Each edit of the name field queries the local account DAO for
 * matching school names, and the RecyclerView lists them. Tapping a row stores the choice on the
 * shared MyUtils.user, starts a background POST of it to the server, returns RESULT_OK and closes
 * at once. A toast from the OkHttp callback reports the request's outcome later. onCreate must run
 * initView, initListener and initData in that order, because the listeners need the views and the
 * adapter reads the list that the watcher fills.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;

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

public class EditUserUniversityActivity extends Activity {
    private EditText etUniversityName;
    private ImageView ivBackBtn;
    private RecyclerView rvSchoolList;

    /**
     * The watcher replaces this list instead of changing it. The adapter reads this field on every
     * call, so it always sees the newest list. If a lookup returns null, getItemCount treats it as
     * zero rows.
     */
    private List<String> mSchoolList = new ArrayList<>();
    /**
     * Stays null until initData, so text changes before that refresh the list without notifying
     * the adapter.
     */
    private SchoolsAdapter mSchoolsAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_university);
        StatusBarUtil.setStatusBar(this,R.color.my_white,StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        etUniversityName = findViewById(R.id.et_university_name);
        ivBackBtn = findViewById(R.id.iv_back_btn);
        rvSchoolList = findViewById(R.id.rv_school_list);
    }

    private void initListener() {
        etUniversityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs a fresh lookup with the whole current text on the UI thread.
                // Typing a second letter queries with both letters, not just the new one.
                mSchoolList = Model.getInstance().getUserAccountDao().getSchool(String.valueOf(s));
                // initData calls setText before it creates the adapter, so the first callback
                // arrives while the adapter is still null. The guard skips notify, and the adapter
                // attached afterwards reads the list that is already filled.
                if(mSchoolsAdapter != null){
                    mSchoolsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // Prefilling fires the watcher above, so an existing university shows its matching schools
        // at once.
        if(MyUtils.user.getUniversity()!=null){
            etUniversityName.setText(MyUtils.user.getUniversity());
        }
        mSchoolsAdapter = new SchoolsAdapter();
        rvSchoolList.setAdapter(mSchoolsAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvSchoolList.setLayoutManager(manager);
    }

    class SchoolsAdapter extends RecyclerView.Adapter<SchoolViewHolder> {

        @NonNull
        @Override
        public SchoolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school_list, parent, false);
            return new SchoolViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SchoolViewHolder holder, int position) {
            // schoolName is captured at each bind, and each rebind sets a new listener. A recycled
            // row's click therefore sends the name it currently displays.
            String schoolName = mSchoolList.get(position);
            holder.tvSchoolName.setText(schoolName);
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local user is updated before the request is queued, and the activity
                    // finishes without waiting. The caller sees RESULT_OK whatever the server
                    // answers.
                    MyUtils.user.setUniversity(schoolName);
                    exeUpdateUniversityTask(schoolName);
                    Intent intent = new Intent();
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSchoolList == null ? 0:mSchoolList.size();
        }
    }

    class SchoolViewHolder extends RecyclerView.ViewHolder{

        public TextView tvSchoolName;
        private RelativeLayout rlItem;
        public SchoolViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSchoolName = itemView.findViewById(R.id.tv_school_name);
            rlItem = itemView.findViewById(R.id.rl_item);
        }
    }

    /**
     * Posts a form-encoded body with the user id and the chosen university from the shared thread
     * pool. enqueue runs the callbacks on OkHttp's threads, so each toast goes back through
     * runOnUiThread.
     */
    private void exeUpdateUniversityTask(String university){
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String content = null;
                try {
                    // UTF-8 is a charset every Java platform must support, so this catch is not
                    // reached in practice.
                    content = "myUserId="+ URLEncoder.encode(MyUtils.MyUserId,"UTF-8")
                            +"&university="+URLEncoder.encode(university,"UTF-8")
                    ;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                RequestBody requestBody = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);

                final Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/update_university")
                        .post(requestBody)
                        .build();
                Log.e("Update_University_Url",request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Update_University_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditUserUniversityActivity.this,"更新失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only the status is needed, so the response is closed at once to release
                        // the connection. Any 2xx status counts as success.
                        final boolean success = response.isSuccessful();
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditUserUniversityActivity.this,success ? "更新成功" : "更新失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }
}
