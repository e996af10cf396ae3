/*
 * Edits the user's nickname, capped at 15 characters, with a live count label. Saving a non-empty
 * name hands the text to ResourcesCensor. The flow continues only when a TEXT_CHECK_COMPLETED
 * local broadcast reaches the receiver registered here. A code of 200 with suggestion "pass"
 * updates the shared MyUtils.user, posts the name in the background, broadcasts
 * USER_BASE_INFO_UPDATE and closes; a later non-2xx server reply rolls the name back and
 * broadcasts again. Leaving by the back arrow or the back key asks for confirmation first.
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

import com.garlania.huoxing.DemoApplication;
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

public class EditUsernameActivity extends Activity {
    private EditText etUsername;
    private TextView tvWordCount;
    private ImageView ivBackBtn;
    private TextView tvSaveBtn;

    /**
     * Registered in initListener and unregistered in onDestroy. A non-null mLBM marks that the
     * registration has happened.
     */
    BroadcastReceiver mTextCheckCompletedReceiver;
    LocalBroadcastManager mLBM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_username);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        etUsername = findViewById(R.id.et_username);
        tvWordCount = findViewById(R.id.tv_username_word_count);
        ivBackBtn = findViewById(R.id.iv_back_btn);
        tvSaveBtn = findViewById(R.id.tv_save_btn);
    }

    private void initListener() {
        mLBM = LocalBroadcastManager.getInstance(this);
        mTextCheckCompletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 is the default when the code extra is absent, so a broadcast without a code
                // takes the network-error branch.
                int code = intent.getIntExtra("code",-1);
                if(code == 200){
                    // Only the exact text "pass" accepts the name. Any other suggestion shows the
                    // rejection toast and keeps the activity open for another try.
                    if(intent.getStringExtra("suggestion").equals("pass")){
                        // Must stay ahead of setName. executeUpdateNickTask captures the current
                        // name as oldName when it is called, so calling it after setName would
                        // make a later rollback restore the new name.
                        executeUpdateNickTask(etUsername.getText().toString());
                        MyUtils.user.setName(etUsername.getText().toString());
                        MyUtils.user.setNick(etUsername.getText().toString());
                        // Set before finish so the launching activity receives RESULT_OK. The
                        // server update is still in flight at this point.
                        EditUsernameActivity.this.setResult(RESULT_OK, new Intent());
                        // This local mLBM shadows the field and is bound to the application
                        // context, so sending the broadcast does not depend on this activity,
                        // which finishes next.
                        LocalBroadcastManager mLBM = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                        Intent local_intent = new Intent("USER_BASE_INFO_UPDATE");
                        local_intent.putExtra("isUpdateUserName",true);
                        mLBM.sendBroadcast(local_intent);
                        Log.e("EditUsernameActivity","昵称审核通过");
                        finish();
                    }else {
                        showToast(EditUsernameActivity.this,"昵称中含有违规内容，请检查后重新提交");
                        Log.e("EditUsernameActivity","昵称审核不通过");
                    }
                }else {
                    Toast.makeText(EditUsernameActivity.this,"网络出了点小差，请重新提交",Toast.LENGTH_SHORT).show();
                    Log.e("EditUsernameActivity","昵称审核网络错误");
                }
            }
        };
        mLBM.registerReceiver(mTextCheckCompletedReceiver,new IntentFilter("TEXT_CHECK_COMPLETED"));
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(EditUsernameActivity.this);
                builder.setTitle("");
                builder.setMessage("确定要退出编辑昵称吗？");
                builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
        tvSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused here. The watcher below keeps the length cap, so
                // the text sent for checking has at most 15 characters.
                if(etUsername.getText().toString().isEmpty()){
                    Toast.makeText(EditUsernameActivity.this,"昵称不能为空",Toast.LENGTH_LONG).show();
                }else {
                    // No result is read here. Saving continues only if a TEXT_CHECK_COMPLETED
                    // broadcast reaches the receiver above, and a second tap before that starts
                    // another check.
                    new ResourcesCensor().textCheck(etUsername.getText().toString());
                }
            }
        });
        etUsername.addTextChangedListener(new TextWatcher() {
            int maxCount = 15;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a 16th character gives charCount 16, which is over 15. The text is cut to
                // its first 15 characters, the cursor goes to 15 and the label reads 15/15. The
                // setText call re-enters this method with length 15, takes the else branch and
                // writes 15/15 again. A pasted 20-character name is cut the same way.
                int charCount = s.length();
                if(charCount > maxCount){
                    etUsername.setText(s.subSequence(0,maxCount));
                    etUsername.setSelection(maxCount);
                    tvWordCount.setText(maxCount+"/"+maxCount);
                }else {
                    etUsername.setFocusable(true);
                    tvWordCount.setText(charCount+"/"+maxCount);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        // initListener attached the watcher first, so setText here already applies the
        // 15-character cap and updates the count; this block applies the same rule directly. A
        // null name leaves the field empty and the label unchanged.
        if(MyUtils.user.getName() != null){
            etUsername.setText(MyUtils.user.getName());
            int charCount = etUsername.getText().toString().length();
            int maxCount = 15;
            if (charCount > maxCount) {
                etUsername.setText(etUsername.getText().toString().subSequence(0, maxCount));
                tvWordCount.setText(maxCount + "/" + maxCount);
            } else {
                tvWordCount.setText(charCount + "/"+maxCount);
            }
        }
    }

    /**
     * oldName is read on the calling thread before the pool task starts, so it holds the name from
     * before the save.
     */
    private void executeUpdateNickTask(String nickName) {
        final String oldName = MyUtils.user.getName();
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String content = null; //构建请求体
                try {
                    content = "myUserId=" + URLEncoder.encode(MyUtils.MyUserId,"UTF-8")
                            + "&userName=" + URLEncoder.encode(nickName,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);
                final Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/update_user_name")
                        .post(requestBody)
                        .build();
                Log.e("Update_User_Name_Url", request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Update_User_Name_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditUsernameActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // A transport failure only shows the failure toast. The rollback below runs
                    // only when a response arrives with a non-2xx status.
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final boolean success = response.isSuccessful();
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    Toast.makeText(EditUsernameActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Restores both name and nick to oldName, then resends
                                    // USER_BASE_INFO_UPDATE so that listeners which showed the new
                                    // name refresh back to the old one.
                                    MyUtils.user.setName(oldName);
                                    MyUtils.user.setNick(oldName);
                                    Intent local_intent = new Intent("USER_BASE_INFO_UPDATE");
                                    local_intent.putExtra("isUpdateUserName",true);
                                    LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication()).sendBroadcast(local_intent);
                                    Toast.makeText(EditUsernameActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        });
    }
    /**
     * Shows the same confirmation as the back arrow. Only the positive button finishes; the
     * negative button just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("确定要退出编辑昵称吗？");
        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
    /**
     * Shows the toast centred on screen; used for the rejection message.
     */
    private void showToast(Context context,String message){
        Toast toast=Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initListener ran. Otherwise the receiver
        // registered there is removed, so later check results no longer reach this activity.
        if(mLBM != null){
            mLBM.unregisterReceiver(mTextCheckCompletedReceiver);
        }
    }
}
