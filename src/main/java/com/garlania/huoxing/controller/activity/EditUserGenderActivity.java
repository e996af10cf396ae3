/*
 * Shows the current user's gender and lets the user pick male (0) or female (1). The gender is
 * read from and written to the in-memory user in MyUtils. When the choice differs from the value
 * on entry, a form POST is sent on the shared thread pool to update it on the server. The screen
 * then returns RESULT_OK with no extras and closes at once, without waiting for the server's
 * reply.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EditUserGenderActivity extends Activity {

    private ImageView ivBackBtn,ivManYes,ivWomanYes;
    private TextView tvManBtn,tvWomanBtn;
    /**
     * Gender on entry. It is compared with the choice so an unchanged pick sends no request.
     */
    private int mOriGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_gender_select);
        StatusBarUtil.setStatusBar(this,R.color.my_white,StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }


    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivManYes = findViewById(R.id.iv_man_yes);
        ivWomanYes = findViewById(R.id.iv_woman_yes);
        tvManBtn = findViewById(R.id.tv_man);
        tvWomanBtn = findViewById(R.id.tv_woman);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvManBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivManYes.setVisibility(View.VISIBLE);
                ivWomanYes.setVisibility(View.INVISIBLE);
                returnResult(0);
            }
        });

        tvWomanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivManYes.setVisibility(View.INVISIBLE);
                ivWomanYes.setVisibility(View.VISIBLE);
                returnResult(1);
            }
        });
    }

    private void initData() {



        int gender = MyUtils.user.getGender();
        mOriGender = gender;
        if (gender==0){//男
            ivManYes.setVisibility(View.VISIBLE);
            ivWomanYes.setVisibility(View.INVISIBLE);
        }else if(gender == 1){//女
            ivManYes.setVisibility(View.INVISIBLE);
            ivWomanYes.setVisibility(View.VISIBLE);
        }else {
            // Any value other than 0 or 1 leaves both check marks hidden.
            ivManYes.setVisibility(View.INVISIBLE);
            ivWomanYes.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The in-memory user is updated and the screen finishes whether or not a request is sent and
     * whatever it returns. The caller gets no data and has to read MyUtils.user for the new value.
     */
    private void returnResult(int gender) {
        if (gender != mOriGender){
            executeUpdateUserGender(gender);
        }
        MyUtils.user.setGender(gender);
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * execute To Update Gender
     * @param gender 新的性别
     */
    private void executeUpdateUserGender(final int gender) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();

                String postBody = null;
                try {
                    // Builds a URL-encoded form body. For gender 1 it is "myUserId=<encoded
                    // id>&gender=1".
                    StringBuilder params = new StringBuilder();

                    params.append("myUserId").append("=").append(URLEncoder.encode(MyUtils.MyUserId, "UTF-8")).append("&");
                    params.append("gender").append("=").append(URLEncoder.encode(String.valueOf(gender), "UTF-8"));

                    postBody = params.toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.Companion.create(postBody,MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url("http://203.0.113.1:8080/HuoXing_war_exploded/api/update_gender").post(body).build();
                Log.e("Update_Gender_Url", request.toString());

                // enqueue runs the call asynchronously on OkHttp's own threads, so the pool task
                // returns straight away. The toasts may appear after this screen has already
                // finished.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Update_Gender_Url onFailure: " );
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditUserGenderActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Success depends only on an HTTP status in the 2xx range. The body is
                        // never read, and closing the response releases its connection.
                        final boolean ok = response.isSuccessful();
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditUserGenderActivity.this, ok ? "更新成功" : "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }
}
