/*
 * Shows a join-us web page and a form for name and telephone, then posts those together with the
 * user's stored city, area code and address. onCreate binds views, attaches the back and send
 * handlers, and then loads the page. Sending runs on the shared global thread pool and queues an
 * asynchronous OkHttp call. The result is reported with toasts on the UI thread, and the screen
 * stays open afterwards in every case.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 加入我们页面
 */
public class JoinUsActivity extends Activity {

    private ImageView ivBackBtn;
    private EditText etName;
    private EditText etTelephone;
    private TextView tvSendBtn;

    private WebView wvJoinUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us);

        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);

        etName = findViewById(R.id.et_name);
        etTelephone = findViewById(R.id.et_telephone);

        tvSendBtn = findViewById(R.id.tv_send_btn);

        wvJoinUs = findViewById(R.id.wv_join_us);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact empty string is rejected; the name is checked first, so at most
                // one toast appears per tap.
                if (etName.getText().toString() == null || etName.getText().toString().equals("")) {
                    Toast.makeText(JoinUsActivity.this, "名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (etTelephone.getText().toString() == null || etTelephone.getText().toString().equals("")) {
                    Toast.makeText(JoinUsActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                executeSendJoinInfo();
            }
        });
    }

    private void initData() {
        // Wide viewport combined with overview mode lays the page out at its own width and zooms
        // it out to fit the screen.
        WebSettings webSettings = wvJoinUs.getSettings();
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        wvJoinUs.loadUrl("http://app.example/join_us.html");
    }

    /**
     * Builds and sends the join form on a pool thread, reading the EditText values at the moment
     * the task runs.
     */
    private void executeSendJoinInfo() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();

                String requestBodyString = null;

                try {
                    // The user ID is appended as it is. The location values come from SharedUtils
                    // through the application context and, like the name and telephone, are
                    // URL-encoded as UTF-8.
                    requestBodyString = "userId=" + MyUtils.MyUserId
                            + "&cityId=" + URLEncoder.encode(SharedUtils.getCityId(DemoApplication.getGlobalApplication()), "UTF-8")
                            + "&cityName=" + URLEncoder.encode(SharedUtils.getCityName(DemoApplication.getGlobalApplication()), "UTF-8")
                            + "&adCode=" + URLEncoder.encode(SharedUtils.getAdCodeId(DemoApplication.getGlobalApplication()), "UTF-8")
                            + "&addressInfo=" + URLEncoder.encode(SharedUtils.getAddressInfo(DemoApplication.getGlobalApplication()), "UTF-8")
                            + "&name=" + URLEncoder.encode(etName.getText().toString(), "UTF-8")
                            + "&telephone=" + URLEncoder.encode(etTelephone.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                RequestBody requestBody = RequestBody.create(requestBodyString, MyUtils.FORM_CONTENT_TYPE);

                final String sendJoinUsInfoUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/join_us_info";

                Request request = new Request.Builder()
                        .url(sendJoinUsInfoUrl)
                        .post(requestBody)
                        .build();

                Log.e("Send_Join_Us_info_Url", request.toString());

                //拿到请求
                Call call = okHttpClient.newCall(request);

                //执行请求
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Send_Join_Us_info_Url onFailure: ");
                        //提交失败
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(JoinUsActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body and closes it, so it can be called only
                        // once per response.
                        String backJson = response.body().string();
                        //解析json数据
                        Gson gson = new Gson();
                        // The body is expected to be a JSON string value, so a body holding the
                        // JSON string -1 parses to "-1", and a JSON null parses to null.
                        String back = gson.fromJson(backJson, new TypeToken<String>() {
                        }.getType());

                        // Null, empty or "-1" counts as failure. Any other string counts as
                        // success whatever the HTTP status, since the status code is never
                        // checked.
                        if (back == null || back.isEmpty() || back.equals("-1")) {
                            //发送失败
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(JoinUsActivity.this, "发送失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }

                        //发送成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(JoinUsActivity.this, "发送成功，我们会尽快和您联系", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }
}
