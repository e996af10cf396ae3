/*
 * Lets the user edit a profile introduction capped at 150 characters and saves it only after a
 * text check approves it. Tapping save with non-empty text only calls ResourcesCensor.textCheck.
 * The save itself happens in a local broadcast receiver for TEXT_CHECK_COMPLETED: on code 200 with
 * suggestion "pass" it posts the text on the global thread pool, copies it into MyUtils.user,
 * returns RESULT_OK and finishes. Any other outcome keeps the screen open with a centred toast.
 * The receiver is registered in initListener and unregistered in onDestroy; the back icon and the
 * system back key both ask for confirmation.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.ResourcesCensor;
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

public class EditUserIntroduceActivity extends Activity {

    /**
     * Shared by initListener, which registers the receiver, and onDestroy, which unregisters it;
     * stays null if initListener never ran, hence the null check there.
     */
    LocalBroadcastManager mLBM;
    BroadcastReceiver mTextCheckCompletedReceiver;

    private ImageView ivBackBtn;
    private TextView tvSaveBtn;
    private EditText etUserIntroduce;
    private TextView tvWordCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initListener, because the listeners attach to the views it
        // looks up; initData runs last so its setText also passes through the text watcher.
        setContentView(R.layout.activity_edit_user_introduce);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        //初始化控件
        initView();
        //初始化监听器
        initListener();
        //初始化数据
        initData();
    }

    private void initView() {
        etUserIntroduce = findViewById(R.id.et_user_introduce);
        tvWordCount = findViewById(R.id.tv_introduce_word_count);
        ivBackBtn = findViewById(R.id.iv_back_btn);
        tvSaveBtn = findViewById(R.id.tv_save_btn);

    }

    private void initListener() {

        mLBM = LocalBroadcastManager.getInstance(this);
        mTextCheckCompletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing "code" extra defaults to -1, so a malformed broadcast takes the
                // network-error branch rather than the save branch.
                int code = intent.getIntExtra("code", -1);
                if (code == 200) { //网络请求成功则获取服务器建议
                    String suggestion = intent.getStringExtra("suggestion");
                    if (suggestion.equals("pass")) { //若审核无问题，则直接发送
                        // The upload, the update of MyUtils.user and RESULT_OK all use the same
                        // current field text; finish() does not wait for the server, so the update
                        // toast from executeUpdateUserIntroduce arrives later.
                        executeUpdateUserIntroduce(etUserIntroduce.getText().toString());
                        MyUtils.user.setIntroduce(etUserIntroduce.getText().toString());
                        Log.e("EditUserIntroduce", "个人简介审核通过");
                        EditUserIntroduceActivity.this.setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        showToast(EditUserIntroduceActivity.this, "文本中含有违规内容，请检查后重新提交");
                        Log.e("EditUserIntroduce", "个人简介审核不通过");
                    }
                } else {
                    showToast(EditUserIntroduceActivity.this, "网络出了点小差，请重新提交");
                    Log.e("EditUserIntroduce", "个人简介审核网络错误");
                }
            }
        };
        // Only broadcasts sent through LocalBroadcastManager with exactly this action reach the
        // receiver; a system-wide sendBroadcast does not.
        mLBM.registerReceiver(mTextCheckCompletedReceiver, new IntentFilter("TEXT_CHECK_COMPLETED"));

        // Same confirmation dialog as onBackPressed, so the icon and the hardware key behave
        // alike; the negative button does nothing, which just dismisses the dialog.
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditUserIntroduceActivity.this);
                builder.setTitle("");
                builder.setMessage("确定要退出编辑吗？");

                builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });

        tvSaveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only a zero-length field is rejected here; whitespace-only text is still sent to
                // the check.
                if (etUserIntroduce.getText().toString().isEmpty()) {
                    Toast.makeText(EditUserIntroduceActivity.this, "内容不能为空", Toast.LENGTH_LONG).show();
                } else {
                    // The click returns at once; whether anything is saved is decided later in
                    // mTextCheckCompletedReceiver.
                    new ResourcesCensor().textCheck(etUserIntroduce.getText().toString()); //需要注意这里如果审核不通过，不会有任何修改内容
                }
            }
        });

        etUserIntroduce.addTextChangedListener(new TextWatcher() {
            // Must match the literal 150 used in initData, or the counter and the truncation
            // disagree.
            int maxCount = 150;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int amount = s.length();

                // Example: pasting text that makes 160 characters replaces the field with the
                // first 150, which fires onTextChanged again with length 150 and leaves the
                // counter at 150/150.
                if (amount > maxCount) {
                    etUserIntroduce.setText(s.subSequence(0, maxCount));
                    tvWordCount.setText(maxCount + "/" + maxCount);
                } else {
                    //获取焦点
                    etUserIntroduce.setFocusable(true);
                    tvWordCount.setText(amount + "/" + maxCount);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * When the stored introduction is null the field stays empty and the counter keeps the text
     * set by the layout. Otherwise setText already triggers the watcher's cap; the check below
     * repeats the same 150 limit, e.g. a stored 200-character text becomes its first 150
     * characters with "150/150".
     */
    private void initData() {
        if (MyUtils.user.getIntroduce() != null) {
            etUserIntroduce.setText(MyUtils.user.getIntroduce());

            int amount = etUserIntroduce.getText().toString().length();
            if (amount > 150) {
                etUserIntroduce.setText(etUserIntroduce.getText().toString().subSequence(0, 150));
                tvWordCount.setText(150 + "/" + 150);
            } else {
                tvWordCount.setText(amount + "/" + 150);
            }
        }
    }

    /**
     * Runs on the global thread pool, sends myUserId and introduce as a UTF-8 URL-encoded form
     * body, and queues the call asynchronously; OkHttp invokes the callbacks on its own thread, so
     * each toast is posted through runOnUiThread.
     */
    private void executeUpdateUserIntroduce(final String introduce) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String postBody = null;
                try {
                    postBody = "myUserId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8") +
                            "&introduce=" + URLEncoder.encode(introduce, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(postBody, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/update_introduce")
                        .post(requestBody)
                        .build();

                Log.e("Update_Introduce_Url", request.toString());
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Update_Introduce_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditUserIntroduceActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // isSuccessful means an HTTP 2xx status; the body is never read, so the
                        // response is closed right away to release the connection before the
                        // toast.
                        final boolean success = response.isSuccessful();
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditUserIntroduceActivity.this, success ? "更新成功" : "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    //按下返回键时触发事件
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("确定要退出编辑吗？");

        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Centred short toast used for the check outcomes; the empty-input message uses a plain long
     * toast at the default position instead.
     */
    private void showToast(Context context, String message) { //Toast提示框
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLBM != null) {
            // Unregistering stops the receiver from touching this finished activity's views on a
            // later check broadcast.
            mLBM.unregisterReceiver(mTextCheckCompletedReceiver);
        }
    }
}
