/*
 * Cancels the user's account: ticking the agreement checkbox enables the cancel button, which
 * shows a loading dialog and posts the user id and encoded user name to the server. On the reply
 * "1", it logs out of the Hyphenate chat client, deletes the chat account through DeleteHxUser,
 * and restarts at LoginActivity in a cleared task. The reply "-1" reports unfinished orders; any
 * other reply, a non-2xx status or a network failure shows a retry toast. alertDialog and
 * isDeleteHxUser are shared between the click handler, which runs on the UI thread, and the
 * asynchronous callbacks.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.DeleteHxUser;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 账户注销页面
 */
public class UserSafetyActivity2 extends Activity {
    private ImageView ivBackBtn;//返回
    private CheckBox cbAgree;//我已阅读并同意
    private TextView tvCancelBtn;//注销按钮

    /**
     * Created again on each confirmed click. Callbacks check both null and isShowing before
     * dismissing it, because the user may already have closed it with Back.
     */
    private AlertDialog alertDialog;
    /**
     * Written on the chat client's callback thread and read inside the UI runnable that the same
     * callback posts. If deleteAccount throws, it keeps its previous value, which starts as false.
     */
    private boolean isDeleteHxUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_safety2);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        ivBackBtn = findViewById(R.id.iv_back_btn);
        cbAgree = findViewById(R.id.cb_agree);
        tvCancelBtn = findViewById(R.id.tv_cancel_btn);

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only changes the button's look and its clickable flag to match the checkbox state.
        cbAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbAgree.isChecked()){
                    tvCancelBtn.setBackgroundResource(R.drawable.btn_tv_bg);
                    tvCancelBtn.setTextColor(getResources().getColor(R.color.my_white));
                    tvCancelBtn.setClickable(true);
                }else {
                    tvCancelBtn.setBackgroundResource(R.drawable.bg_gray_box);
                    tvCancelBtn.setTextColor(getResources().getColor(R.color.my_gray_2));
                    tvCancelBtn.setClickable(false);
                }
            }
        });

        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener makes the view clickable, so this isChecked test is what
                // actually blocks a cancel before the box is ticked.
                if (cbAgree.isChecked()){
                    alertDialog = new AlertDialog.Builder(UserSafetyActivity2.this).create();
                    alertDialog.setCancelable(true);
                    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning false lets every key pass through. Because the dialog is
                            // cancelable, Back closes it, but the request keeps running.
                            return false;// true：屏蔽返回键
                        }
                    });

                    alertDialog.show();
                    // Called after show() so the loading layout replaces the content the dialog
                    // sets up when it is first shown.
                    alertDialog.setContentView(R.layout.dialog_loading);
                    alertDialog.setCanceledOnTouchOutside(false);
                    requestDelete(MyUtils.MyUserId);
                }
            }
        });

    }

    /**
     * Runs the delete request on the global thread pool. All later UI work comes back through
     * runOnUiThread.
     */
    private void requestDelete(String userId) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String content = "";
                try {
                    // userId is appended raw and only the name is encoded. If encoding fails,
                    // content stays "" and an empty form is posted.
                    content = "userId=" + userId +
                            "&username="+ URLEncoder.encode(MyUtils.user.getName(),"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/delete_user_all_info")
                        .post(requestBody)
                        .build();
                Log.e("Delete_User_All_Info",request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("UserSafetyActivity2","Delete_User_All_Info_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UserSafetyActivity2.this, "网络繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                                if (alertDialog != null && alertDialog.isShowing()){
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once here and then parsed as a JSON string. For
                        // example, "\"-1\"" takes the unfinished-orders branch.
                        final String result = response.body().string();

                        Gson gson = new Gson();
                        Type type = new TypeToken<String>(){}.getType();
                        String state = null;
                        try {
                            state = gson.fromJson(result, type);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Turns an HTTP error or a null parse result (including after a
                        // JsonSyntaxException) into "", so the equals calls below never see null.
                        // For example, an HTTP 500 reply falls through to the generic failure
                        // path.
                        if (!response.isSuccessful() || state == null) {
                            state = "";
                        }
                        if (state.equals("1")){
                            Log.e("UserSafetyActivity2",state +"--onResponse");
                            // Logs out of the chat client with false passed as the first argument.
                            // Both the success and the error callbacks go on to delete the chat
                            // account, so a failed logout does not stop the cancellation.
                            EMClient.getInstance().logout(false, new EMCallBack() {

                                @Override
                                public void onSuccess() {
                                    Log.e("onSuccess","退出成功");
                                    //注销环信账号
                                    try {
                                        // Runs synchronously on the chat client's callback thread.
                                        // Its result decides whether the user is sent to the login
                                        // screen or shown a retry toast.
                                        isDeleteHxUser = DeleteHxUser.deleteAccount(userId,userId);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (alertDialog != null && alertDialog.isShowing()){
                                                alertDialog.dismiss();
                                            }
                                            if (isDeleteHxUser) {
                                                // NEW_TASK with CLEAR_TASK drops every existing
                                                // activity, so Back cannot return to screens of the
                                                // cancelled account.
                                                Intent intent = new Intent(UserSafetyActivity2.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                            } else{
                                                Toast.makeText(UserSafetyActivity2.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError(int i, String s) {
                                    Log.e("onError","退出失败");
                                    //注销环信账号
                                    try {
                                        // Same deletion as in onSuccess; a failed logout still
                                        // tries to remove the chat account.
                                        isDeleteHxUser = DeleteHxUser.deleteAccount(userId,userId);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (alertDialog != null && alertDialog.isShowing()){
                                                alertDialog.dismiss();
                                            }
                                            if (isDeleteHxUser) {
                                                Intent intent = new Intent(UserSafetyActivity2.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                            } else{
                                                Toast.makeText(UserSafetyActivity2.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });
                        }else {
                            Log.e("注销失败","有未完成的订单");
                            // "-1" is the only reply besides "1" that gets its own message. The
                            // dialog is dismissed here, just as on the other paths.
                            if (state.equals("-1")){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UserSafetyActivity2.this, "有未完成的订单，注销失败", Toast.LENGTH_SHORT).show();
                                        if (alertDialog != null && alertDialog.isShowing()){
                                            alertDialog.dismiss();
                                        }
                                    }
                                });
                            } else {
                                // Calls this callback's own onFailure to reuse its
                                // toast-and-dismiss handling. The state is carried in the
                                // exception message, but onFailure does not read it.
                                onFailure(call, new IOException("Delete_User_All_Info: " + state));
                            }
                        }
                    }
                });
            }
        });
    }
}
