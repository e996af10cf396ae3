/*
 * Shows the account-and-security screen: it fills the phone, QQ and WeChat rows from the shared
 * MyUtils.user record, then lets the user bind a phone in BindTelephoneActivity, bind QQ or
 * WeChat, open the system app-details page, or go to the cancellation screen. onCreate runs
 * initView first, because initListener and initData both use the views it looks up. A QQ or WeChat
 * bind runs as a chain: a ShareSDK authorization callback, then executeBindQQ or executeBindWeChat
 * on the global thread pool, then an OkHttp request, with UI changes posted through runOnUiThread.
 * When the server replies "1", the shared user record is also updated, so later screens see the
 * new binding.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.mob.MobSDK;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 账户与安全
 */
public class UserSafetyActivity extends Activity {

    private TextView tvAccountCancellationBtn;//注销账号
    private TextView tvUserPrivacySettingBtn;//隐私设置
    private ImageView ivBackBtn;//返回
    private TextView tvBindTelephoneBtn;//绑定电话
    private TextView tvBindQQBtn;//绑定QQ
    private TextView tvBindWeChatBtn;//绑定微信
    /**
     * Labels that show the current binding state. initData sets them at start-up, onActivityResult
     * updates the phone label, and the bind responses update the other two.
     */
    private TextView tvPhone, tvQQ, tvWechat;

    /**
     * The order is fixed: views must be found before listeners are attached or data is shown, or
     * those steps would dereference null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_safety);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvAccountCancellationBtn = findViewById(R.id.tv_account_cancellation_btn);
        tvUserPrivacySettingBtn = findViewById(R.id.tv_user_privacy_setting_btn);
        ivBackBtn = findViewById(R.id.iv_back_btn);
        tvBindTelephoneBtn = findViewById(R.id.tv_bind_telephone_btn);
        tvBindQQBtn = findViewById(R.id.tv_bind_qq_btn);
        tvBindWeChatBtn = findViewById(R.id.tv_bind_wechat_btn);
        tvPhone = findViewById(R.id.tv_phone);
        tvQQ = findViewById(R.id.tv_qq);
        tvWechat = findViewById(R.id.tv_wechat);
    }

    private void initListener() {
        tvBindTelephoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserSafetyActivity.this, BindTelephoneActivity.class);
                // Request code 1002 is the only code onActivityResult acts on, so the two values
                // must stay equal.
                startActivityForResult(intent, 1002);
            }
        });
        tvBindQQBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts an asynchronous ShareSDK authorization. The label changes only later,
                // once the server accepts the bind.
                loginByQQ();
            }
        });
        tvBindWeChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByWeChat();
            }
        });
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens UserSafetyActivity2 with a plain startActivity, so no result comes back to this
        // screen.
        tvAccountCancellationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //账号注销页面
                Intent intent = new Intent(UserSafetyActivity.this, UserSafetyActivity2.class);
                startActivity(intent);
            }
        });

        tvUserPrivacySettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私设置页面
                toSelfSetting();
            }
        });

    }

    /**
     * Replaces a label's layout text only when the stored value is non-empty. An unbound QQ or
     * WeChat keeps whatever text the layout gives it.
     */
    private void initData() {
        if(MyUtils.user.getTelephone() != null && !TextUtils.isEmpty(MyUtils.user.getTelephone())){
            // Masks the middle of the number, keeping the first three and last four characters.
            // For example, "13812345678" becomes "138" + "****" + "5678" = "138****5678".
            tvPhone.setText(MyUtils.user.getTelephone().substring(0,3)+"****"+MyUtils.user.getTelephone().substring(MyUtils.user.getTelephone().length()-4));
        }
        if(MyUtils.user.getQQ() != null && !TextUtils.isEmpty(MyUtils.user.getQQ())){
            tvQQ.setText("已绑定");
        }
        if(MyUtils.user.getWechat() != null && !TextUtils.isEmpty(MyUtils.user.getWechat())){
            tvWechat.setText("已绑定");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. On success the phone label shows the
        // "telephone" extra exactly as returned, without the masking that initData applies.
        if (resultCode == RESULT_OK) {
            if(requestCode == 1002){
                tvPhone.setText(data.getStringExtra("telephone"));
            }
        }
    }

    /**
     * 跳转到系统的应用详情设置页面
     */
    public void toSelfSetting() {
        // FLAG_ACTIVITY_NEW_TASK launches the settings screen as its own task. Together the two
        // SDK checks cover every API level, so the intent always gets an action before
        // startActivity.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // On API 9 and later, the standard app-details action is used, and a "package:" URI
            // names this app.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            // On API 8 and below, the settings app is targeted by an explicit class name, with the
            // package passed as an extra.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    /**
     * QQ登录
     */
    public void loginByQQ() {
        // Reports the privacy-policy grant to MobSDK before any platform object is fetched or
        // used.
        MobSDK.submitPolicyGrantResult(true, null);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        //移除授权
        qq.removeAccount(true);
        qq.SSOSetting(false);
        //监听
        qq.setPlatformActionListener(new PlatformActionListener() {
            /**
             * 完成回调
             */
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("onComplete","onComplete");
                // Reads the account id and name from the platform's local store, which the SDK
                // fills once authorization completes. Only the id reaches the request body in
                // executeBindQQ.
                String userName = platform.getDb().getUserName();
                String userId = platform.getDb().getUserId();
                Log.e("userPhoto---",platform.getDb().getUserIcon());
                executeBindQQ(userId,userName);
            }

            /**
             * 错误回调
             */
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("onError","onError");
                // Platform callbacks may arrive off the main thread, so the Toast is posted to the
                // UI thread. Errors and cancellations show the same message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserSafetyActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            /**
             * 取消回调
             */
            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("onCancel","onCancel");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserSafetyActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        //显示用户信息
        qq.showUser(null);
    }

    /**
     * 微信登录
     */
    public void loginByWeChat() {
        // Same flow as loginByQQ, but for the WeChat platform; a completed authorization goes on
        // to executeBindWeChat.
        MobSDK.submitPolicyGrantResult(true, null);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        //移除授权
        wechat.removeAccount(true);
        wechat.SSOSetting(false);
        //监听
        wechat.setPlatformActionListener(new PlatformActionListener() {
            /**
             * 完成回调
             */
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("onComplete","onComplete");
                // The WeChat account id read here becomes the wechatId form field in
                // executeBindWeChat.
                String userName = platform.getDb().getUserName();
                String userId = platform.getDb().getUserId();
                Log.e("userPhoto---",platform.getDb().getUserIcon());
                executeBindWeChat(userId,userName);
            }

            /**
             * 错误回调
             */
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("onError","onError");
                // Posted to the UI thread for the same reason as in the QQ listener. Cancelling
                // shows the same toast as an error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserSafetyActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            /**
             * 取消回调
             */
            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("onCancel","onCancel");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserSafetyActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        //显示用户信息
        wechat.showUser(null);
    }

    /**
     * Sends the bind request off the UI thread and handles the server's one-string reply. "0"
     * means the WeChat account is already bound elsewhere. "1" means success, and both the shared
     * user record and the label are updated. Any other string shows a generic failure. An
     * unparseable body becomes "" and also shows the generic failure. A null parse result, such as
     * from an empty body, shows nothing at all.
     */
    private void executeBindWeChat(String pid, String username){
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // A new client is built for each call, so no connection pool or settings are
                // shared with other requests made here.
                OkHttpClient okHttpClient = new OkHttpClient();
                String content = null;
                try {
                    // Only the platform id is URL-encoded; MyUtils.MyUserId is appended as it is.
                    // For an id "abc" and user id "7", the body is "wechatId=abc&myUserId=7".
                    content =  "wechatId=" + URLEncoder.encode(pid, "UTF-8")
                            + "&myUserId=" + MyUtils.MyUserId;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/bind_wechat")
                        .post(requestBody)
                        .build();
                Log.e("Bind_WeChat_Url",request.toString());
                // enqueue returns at once, and OkHttp calls back on its own thread. That is why
                // every view or Toast action in this callback goes through runOnUiThread.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Bind_WeChat_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UserSafetyActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Reads and consumes the whole body. The string can be read only once per
                        // response.
                        String result = response.body().string();
                        Gson gson = new Gson();
                        // The body is expected to be a JSON string. For example, the body "\"1\""
                        // parses to 1 and takes the success branch.
                        Type type = new TypeToken<String>(){}.getType();
                        String state;
                        try {
                            state = gson.fromJson(result,type);
                        } catch (JsonParseException e) {
                            state = "";
                        }
                        if (state != null){
                            if (state.equals("0")){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UserSafetyActivity.this, "绑定失败，该微信号已经被绑定过", Toast.LENGTH_LONG).show();
                                    }
                                });

                            }else if(state.equals("1")){
                                // Updates the shared record on the callback thread, before the
                                // label change reaches the UI thread. initData on any later screen
                                // will see it.
                                MyUtils.user.setWechat(pid);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvWechat.setText("已绑定");
                                    }
                                });
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UserSafetyActivity.this, "绑定失败，请稍后重试", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Mirrors executeBindWeChat, but posts qqPid to the QQ bind endpoint and, on "1", stores the
     * id with setQQ. Its reply handling is the same: "0" already bound, "1" success, anything else
     * a generic failure, and null silent.
     */
    private void executeBindQQ(String qqPid, String userName){
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String content = null;
                try {
                    // Same encoding rule as the WeChat request: only the QQ id is encoded. For
                    // example, "qqPid=abc&myUserId=7".
                    content =  "qqPid=" + URLEncoder.encode(qqPid, "UTF-8")
                            + "&myUserId=" + MyUtils.MyUserId;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/bind_qq")
                        .post(requestBody)
                        .build();
                Log.e("Bind_QQ_Url",request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Bind_QQ_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UserSafetyActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        Type type = new TypeToken<String>(){}.getType();
                        String state;
                        try {
                            // A JsonParseException becomes "" and so reaches the generic-failure
                            // branch below. A null result skips every branch.
                            state = gson.fromJson(result,type);
                        } catch (JsonParseException e) {
                            state = "";
                        }
                        if (state != null){
                            if (state.equals("0")){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UserSafetyActivity.this, "绑定失败，该QQ已经被绑定过", Toast.LENGTH_LONG).show();
                                    }
                                });

                            }else if(state.equals("1")){
                                // Runs on the OkHttp thread. The stored QQ id is what initData
                                // checks the next time this screen opens.
                                MyUtils.user.setQQ(qqPid);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvQQ.setText("已绑定");
                                    }
                                });
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UserSafetyActivity.this, "绑定失败，请稍后重试", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }
}
