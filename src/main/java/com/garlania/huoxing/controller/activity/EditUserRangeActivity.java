/*
 * Offers three fixed distance choices, 5, 10 and 100 km, marks the user's current one, and saves a
 * tapped choice. Each label click shows only its own check icon and calls returnResult. That
 * method queues the upload on the global thread pool, writes the range into MyUtils.user, sets
 * RESULT_OK and finishes without waiting for the server's reply, which arrives later as a toast.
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

public class EditUserRangeActivity extends Activity {

    /**
     * These values set the label text, the value sent to the server and the match in initData, so
     * changing one changes all three together.
     */
    private static final int RANGE_1 = 5;
    private static final int RANGE_2 = 10;
    private static final int RANGE_3 = 100;


    private ImageView ivBackBtn;

    private TextView tv5;
    private TextView tv10;
    private TextView tv100;

    private ImageView iv5;
    private ImageView iv10;
    private ImageView iv100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_range);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        //初始化控件
        initView();
        //初始化监听器
        initListener();
        //初始化数据
        initData();
    }

    private void initView() {
        tv5 = findViewById(R.id.tv_5);
        tv10 = findViewById(R.id.tv_10);
        tv100 = findViewById(R.id.tv_100);

        // Labels are built from the constants, e.g. RANGE_2 gives "10km".
        tv5.setText(RANGE_1 + "km");
        tv10.setText(RANGE_2 + "km");
        tv100.setText(RANGE_3 + "km");

        iv5 = findViewById(R.id.iv_5_yes);
        iv10 = findViewById(R.id.iv_10_yes);
        iv100 = findViewById(R.id.iv_100_yes);

        ivBackBtn = findViewById(R.id.iv_back_btn);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All three icons are set on every click, so exactly one check mark is visible before the
        // activity closes.
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv5.setVisibility(View.VISIBLE);
                iv10.setVisibility(View.INVISIBLE);
                iv100.setVisibility(View.INVISIBLE);
                returnResult(RANGE_1);
            }
        });
        tv10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv5.setVisibility(View.INVISIBLE);
                iv10.setVisibility(View.VISIBLE);
                iv100.setVisibility(View.INVISIBLE);
                returnResult(RANGE_2);
            }
        });
        tv100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv5.setVisibility(View.INVISIBLE);
                iv10.setVisibility(View.INVISIBLE);
                iv100.setVisibility(View.VISIBLE);
                returnResult(RANGE_3);
            }
        });
    }

    /**
     * A stored range equal to none of the three constants leaves every icon as the layout defines
     * it.
     */
    private void initData() {
        int range = MyUtils.user.getRange();
        if (range == RANGE_1) iv5.setVisibility(View.VISIBLE);
        else if (range == RANGE_2) iv10.setVisibility(View.VISIBLE);
        else if (range == RANGE_3) iv100.setVisibility(View.VISIBLE);

    }

    /**
     * The upload is only queued here; the local value and RESULT_OK are set right away, so the
     * caller sees the new range even if the request fails.
     */
    private void returnResult(int range) {
        exeUpdateUserRange(range);
        MyUtils.user.setRange(range);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Posts myUserId and the range as a decimal string in a URL-encoded form body; the callbacks
     * run on OkHttp's thread and use runOnUiThread for the toast.
     */
    private void exeUpdateUserRange(final int range) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String postBody = null;
                try {
                    postBody = "myUserId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8") +
                            "&range=" + URLEncoder.encode(String.valueOf(range), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(postBody, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/update_user_range")
                        .post(requestBody)
                        .build();

                Log.e("Update_Gender_Url", request.toString());
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Update_User_Range_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditUserRangeActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Captures the 2xx status, then closes the unread response before
                        // switching to the UI thread.
                        final boolean ok = response.isSuccessful();
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditUserRangeActivity.this, ok ? "更新成功" : "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

}
