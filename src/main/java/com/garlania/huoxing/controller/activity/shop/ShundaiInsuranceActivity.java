/*
 * Lets the user see whether they already have the Shundai insurance and, if not, submit a name and
 * phone number to apply. On open, initData posts the user id to the server. A reply of "1" hides
 * the loading view and shows the already-insured panel, and any other reply shows the edit form
 * instead. Finish checks that both fields are filled, stores them through SharedUtils, then posts
 * them form-encoded, while Cancel asks for confirmation before closing. Requests are built on
 * Model's shared thread pool and run by OkHttp off the main thread, so every view change is passed
 * back through runOnUiThread.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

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

public class ShundaiInsuranceActivity extends Activity {

    private EditText etName;
    private EditText etTelephone;
    private TextView tvCancelBtn;
    private TextView tvFinishBtn;

    /**
     * These three panels are toggled only by the lookup reply, which leaves exactly one of them
     * visible; if the lookup fails they stay as the layout first shows them.
     */
    private RelativeLayout rlEditInfo;
    private LinearLayout llLoading;
    private LinearLayout llHasInsurance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shundai_insurance_apply);
        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        etName = findViewById(R.id.et_username);
        etTelephone = findViewById(R.id.et_user_telephone);
        tvCancelBtn = findViewById(R.id.tv_cancel_btn);
        tvFinishBtn = findViewById(R.id.tv_finish_btn);
        rlEditInfo = findViewById(R.id.rl_edit_info);
        llLoading = findViewById(R.id.ll_pre_empty_loading);
        llHasInsurance = findViewById(R.id.ll_has_insurance);
    }

    private void initListener() {
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving needs confirmation so that typed input is not lost by accident. The
                // dialog closes itself when either button is pressed, so the negative button needs
                // no code.
                AlertDialog.Builder builder = new AlertDialog.Builder(ShundaiInsuranceActivity.this);
                builder.setTitle("");
                builder.setMessage("确定要离开吗？");
                builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });

                builder.show();
            }
        });

        tvFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks always run, even after the first one fails. With both fields empty,
                // two toasts are queued. A filled field is saved locally even when the other is
                // empty: for example, a phone number with no name stores the phone number, shows
                // the name toast and sends nothing.
                boolean isCheckedSuccessfully = true;
                // Save the entered contact info locally before submitting
                if (etTelephone.getText().toString() != null && !etTelephone.getText().toString().isEmpty()) {
                    SharedUtils.putUserContactTelephone(DemoApplication.getGlobalApplication(), etTelephone.getText().toString());
                } else {
                    Toast.makeText(ShundaiInsuranceActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
                    isCheckedSuccessfully = false;
                }

                if (etName.getText().toString() != null && !etName.getText().toString().isEmpty()) {
                    SharedUtils.putUserRealName(DemoApplication.getGlobalApplication(), etName.getText().toString());
                } else {
                    Toast.makeText(ShundaiInsuranceActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
                    isCheckedSuccessfully = false;
                }

                // True only when both the phone number and the name are non-empty, so no request
                // goes out with a blank field.
                if (isCheckedSuccessfully) {
                    exeSendShundaiInsuranceInfoTask();
                }
            }
        });
    }

    private void initData() {
        exeGetShundaiInsuranceInfoTask();
    }

    private void exeSendShundaiInsuranceInfoTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                // The user id is read when the task runs, not when the button is tapped.
                String userId = MyUtils.MyUserId;
                String postInfo;
                try {
                    // Encoding keeps characters such as "&", "=" or non-ASCII names from breaking
                    // the form body. For example, the name "A&B" becomes "A%26B" and a space
                    // becomes "+". A user id of 42 with phone 123 then gives
                    // "userId=42&name=A%26B&telephone=123".
                    String encoded_name = URLEncoder.encode(etName.getText().toString(), "UTF-8");
                    String encoded_telephone = URLEncoder.encode(etTelephone.getText().toString(), "UTF-8");
                    postInfo = "userId=" + userId +
                            "&name=" + encoded_name +
                            "&telephone=" + encoded_telephone;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    postInfo = null;
                }

                // The body is sent with the media type held in MyUtils.FORM_CONTENT_TYPE, matching
                // the key=value&key=value text built above.
                RequestBody requestBody = RequestBody.Companion.create(postInfo, MyUtils.FORM_CONTENT_TYPE);

                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/shundai_insurance_info")
                        .post(requestBody)
                        .build();
                Log.e("Send_Shundai_Insurance", request.toString());

                // enqueue returns at once, and the callbacks run on OkHttp's own threads. That is
                // why the toasts below go through runOnUiThread, since a Toast cannot be shown
                // from those threads directly.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Send_Shundai_Insurance_Info_Url onFailure: ");
                        runOnUiThread(() -> Toast.makeText(ShundaiInsuranceActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body into memory and closes it, so the body can
                        // be read only once per response.
                        String jsonData = response.body().string();
                        Gson gson = new Gson();
                        // The reply is decoded as one JSON string value. An empty body makes Gson
                        // return null, which the check below treats as a failure.
                        String msg = gson.fromJson(jsonData, new TypeToken<String>() {
                        }.getType());
                        // Any non-empty reply other than "-1" counts as success. For example, "0"
                        // or "ok" show the success toast, while null, "" or "-1" show the retry
                        // toast.
                        if (msg != null && !msg.isEmpty() && !msg.equals("-1")) {
                            runOnUiThread(() -> Toast.makeText(ShundaiInsuranceActivity.this, "发送成功，我们会尽快和您联系", Toast.LENGTH_SHORT).show());
                        } else {
                            runOnUiThread(() -> Toast.makeText(ShundaiInsuranceActivity.this, "发送失败，请重试", Toast.LENGTH_SHORT).show());
                        }
                    }

                });
            }

        });
    }

    /**
     * Asks the server whether this user already has the insurance, sending only the user id. Its
     * reply decides which of the three panels is shown.
     */
    private void exeGetShundaiInsuranceInfoTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String userId = MyUtils.MyUserId;

                String postInfo = "userId=" + userId;
                RequestBody requestBody = RequestBody.Companion.create(postInfo, MyUtils.FORM_CONTENT_TYPE);

                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/get_shundai_insurance_info")
                        .post(requestBody)
                        .build();
                Log.e("Get_Shundai_Insurance", request.toString());

                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Shundai_Insurance_Info_Url onFailure: ");
                        // On a network failure only a toast is shown, and the panels keep the
                        // state the layout gave them.
                        runOnUiThread(() -> Toast.makeText(ShundaiInsuranceActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String jsonData = response.body().string();
                        Gson gson = new Gson();
                        String msg = gson.fromJson(jsonData, new TypeToken<String>() {
                        }.getType());
                        // Only the exact reply "1" means the user is already insured. For example,
                        // "0", "-1", an empty body or any other text all lead to the edit form.
                        if (msg != null && !msg.isEmpty() && msg.equals("1")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // All three visibilities are set explicitly, so the result
                                    // does not depend on how the layout first showed them.
                                    llLoading.setVisibility(View.GONE);
                                    llHasInsurance.setVisibility(View.VISIBLE);
                                    rlEditInfo.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The loading view is hidden in this branch too, so any reply
                                    // other than "1", including an unexpected one, still leaves
                                    // the user on the form where they can apply.
                                    llLoading.setVisibility(View.GONE);
                                    llHasInsurance.setVisibility(View.GONE);
                                    rlEditInfo.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                });
            }

        });
    }

}
