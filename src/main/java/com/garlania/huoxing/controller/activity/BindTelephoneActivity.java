/*
 * Checks a phone number with an SMS code, then asks the server to bind it to the current user. The
 * get-code button stores the typed number in mTelephone and requests a code. The bind button
 * submits the typed code for that stored number, so it refuses until a code has been requested.
 * The SMS SDK answers through the registered event handler, which after a successful submit runs
 * executeBindTelephone on the global thread pool. The server's reply decides whether the number is
 * saved on MyUtils.user and handed back to the caller. The handler is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Binds a phone number to my account after checking an SMS code; returns the number as "telephone".
 */
public class BindTelephoneActivity extends Activity {

    private static final String TAG = "BindTelephoneActivity";

    private ImageView ivBackBtn;
    private EditText etPhone;
    private EditText etCheckCode;
    private TextView tvGetCheckCodeBtn;
    private TextView tvBindBtn;
    /**
     * The number a code was last requested for, and null until then, which the bind button checks.
     * This stored number, not the field's current text, is the one verified, posted and returned.
     * Editing the field after requesting a code therefore changes nothing until the code is
     * requested again.
     */
    private String mTelephone;
    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private EventHandler eventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_telephone);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        ivBackBtn = findViewById(R.id.iv_back_btn);
        etPhone = findViewById(R.id.et_bind_phone);
        etCheckCode = findViewById(R.id.et_bind_check_code);
        tvGetCheckCodeBtn = findViewById(R.id.tv_get_check_code_btn);
        tvBindBtn = findViewById(R.id.tv_bind_btn);

        // Toasts are posted through runOnUiThread, so this callback may run on any thread.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // 3: 提交验证码事件, -1: 操作成功
                if (event == 3 && result == -1) {
                    executeBindTelephone();
                } else if (result != -1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BindTelephoneActivity.this, "验证码验证错误，请检查后重新输入", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };
        SMSSDK.registerEventHandler(eventHandler);

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvGetCheckCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so any non-empty text is sent as the number.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    Toast.makeText(BindTelephoneActivity.this, "请正确输入手机号后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                mTelephone = etPhone.getText().toString();
                // The SDK reports the outcome of this request through eventHandler.
                SMSSDK.getVerificationCode("86", mTelephone);
            }
        });
        tvBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTelephone == null) {
                    Toast.makeText(BindTelephoneActivity.this, "请先获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Binding does not start here. It waits for the SDK to confirm this code in
                // eventHandler.
                SMSSDK.submitVerificationCode("86", mTelephone, etCheckCode.getText().toString());
            }
        });
    }

    /**
     * Posts telephone and myUserId as a URL-encoded form and reads the reply as a JSON string. "1"
     * means bound, "0" means the number is already bound to another account, and any other value
     * is a generic failure.
     */
    private void executeBindTelephone() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String content = null;
                try {
                    // The number is URL-encoded because it is free text. For example, "138 0000"
                    // is sent as telephone=138+0000.
                    content = "telephone=" + URLEncoder.encode(mTelephone, "UTF-8")
                            + "&myUserId=" + MyUtils.MyUserId;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url(Constant.Bind_Telephone_Url).post(requestBody).build();
                // enqueue returns at once and the callbacks run on OkHttp's threads, so both post
                // their UI work through runOnUiThread.
                new OkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "Bind_Telephone_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BindTelephoneActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is a JSON string literal, so Gson removes its quotes. A body of
                        // "1", quotes included, yields the text 1.
                        Type type = new TypeToken<String>(){}.getType();
                        String bindResult = new Gson().fromJson(response.body().string(), type);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if ("1".equals(bindResult)) {
                                    // Records the number on the in-memory user, then returns it to
                                    // the caller under "telephone" with RESULT_OK.
                                    MyUtils.user.setTelephone(mTelephone);
                                    Intent intent = new Intent();
                                    intent.putExtra("telephone", mTelephone);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else if ("0".equals(bindResult)) {
                                    Toast.makeText(BindTelephoneActivity.this, "绑定失败，该手机号已经被绑定过", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(BindTelephoneActivity.this, "绑定失败，请稍后重试", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the SDK would keep calling the handler of a destroyed activity.
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
