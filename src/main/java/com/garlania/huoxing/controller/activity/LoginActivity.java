/*
 * Drives a sign-in screen that logs a user in by phone number with an SMS code, or through QQ or
 * WeChat authorization, and then signs in to the Hyphenate chat client. Each path first asks
 * CreateAccountDataTask to look up or create the server account. The result comes back as a local
 * broadcast carrying an account status and a user id, and a receiver then either logs straight in
 * to chat or registers the chat account first. Shared fields carry state across these asynchronous
 * steps: mTelephone and mUserId hold the identity, and mAlertDialog is the single loading dialog
 * that the failure paths dismiss. The code-request button is gated by mCanCheckCode and
 * mIsCheckCode together with a 60-second CountTimer, and every login path requires the protocol
 * checkbox.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.service.CreateAccountDataTask;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.mob.MobSDK;
import com.mob.secverify.ui.component.CommonProgressDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One onClick switch handles the code, login, QQ, WeChat and protocol views, because initView
 * registers this activity as their click listener.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * SMS callback installed by sendSMSRandom. It stays null until the first code request on this
     * screen, and the login button uses that null to tell that no code was requested.
     */
    EventHandler eventHandler = null;
    /**
     * Chat user id taken from index 1 of the server's broadcast list. It is also passed as the
     * Hyphenate password in regHx and loginHx, and as the form value in exeDeleteAccount.
     */
    private String mUserId = null;
    /**
     * Phone number captured when a code is requested, or taken from the fixed-value shortcut. The
     * code is verified against this captured number, not against whatever the phone field holds
     * when login is pressed.
     */
    private String mTelephone = null;
    /**
     * True once the code field holds at least six characters. While it is false, a tap on the
     * login button does nothing.
     */
    private boolean mIsCanLogin = false;
    /**
     * True while the phone field holds exactly 11 characters, and set true again by
     * CountTimer.onFinish. It gates the request-code button.
     */
    private boolean mCanCheckCode = false;
    /**
     * True while the countdown runs, so a second request within the 60 seconds only shows a wait
     * toast.
     */
    private boolean mIsCheckCode = false;

    private TextView tvCheckPassBtn;
    private EditText etPhone;
    private TextView tvLoginBtn;
    private EditText etCheckCode;
    private ImageView ivLoginByWechat;
    private ImageView ivLoginByQQ;
    private TextView tvProtocol;
    private CheckBox cbRegisterInfo;

    /**
     * The one loading dialog used by all login paths. showAlertDialog replaces it, and the success
     * and error callbacks dismiss it when it is showing.
     */
    private AlertDialog mAlertDialog;
    /**
     * Each social receiver is created inside its platform's onComplete and swapped out on every
     * new attempt, so at most one per platform is registered at a time.
     */
    private BroadcastReceiver mCreateAccountByQQLoadedReceiver;
    private BroadcastReceiver mCreateAccountByWeChatLoadedReceiver;
    private BroadcastReceiver mCreateAccountLoadedReceiver;
    /**
     * Obtained in initListener. onDestroy checks it for null before unregistering the receivers.
     */
    private LocalBroadcastManager mLBM;
    /**
     * Created in onCreate and cancelled in onDestroy, so its ticks cannot reach the views after
     * the activity is gone.
     */
    private CountTimer countTimer;
    private TextView tvBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setStatusBar(this, R.color.my_white_4, StatusBarUtil.MODE_DARK_ICONS);

        // initView must run before initListener, because the listener setup uses etPhone,
        // etCheckCode and cbRegisterInfo.
        initView();

        initListener();

        // A total of 60 * 1000 ms with 1000 ms ticks gives the 60-second lockout before another
        // code can be requested.
        countTimer = new CountTimer(60 * 1000, 1000);

        // Reports the agreement stored from an earlier session to MobSDK when the screen opens, so
        // the SDK's consent state matches the saved preference.
        MobSDK.submitPolicyGrantResult(SharedUtils.getIsAgreeProtocolBoolean(DemoApplication.getGlobalApplication()), null);
    }

    private void initView() {

        tvCheckPassBtn = findViewById(R.id.tv_register_get_check_pass_btn);
        etPhone = findViewById(R.id.register_phone);
        tvLoginBtn = findViewById(R.id.tv_login_btn);
        etCheckCode = findViewById(R.id.register_check_code);
        ivLoginByWechat = findViewById(R.id.iv_wechat_login);
        ivLoginByQQ = findViewById(R.id.iv_qq_login);
        tvProtocol = findViewById(R.id.tv_protocol_btn);
        cbRegisterInfo = findViewById(R.id.register_info);

        ivLoginByWechat.setOnClickListener(this);
        ivLoginByQQ.setOnClickListener(this);
        tvCheckPassBtn.setOnClickListener(this);
        tvLoginBtn.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击获取验证码
            case R.id.tv_register_get_check_pass_btn:
                if (mIsCheckCode) {
                    Toast.makeText(this, "请稍后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // Both the 11-character flag and non-empty text are needed. The handler is
                    // registered in sendSMSRandom before getVerificationCode is called, so the
                    // request's result has a callback to arrive at.
                    if (mCanCheckCode && !TextUtils.isEmpty(etPhone.getText().toString())) {
                        mTelephone = etPhone.getText().toString();
                        countTimer.start();
                        sendSMSRandom();
                        // The number is sent with country code 86.
                        SMSSDK.getVerificationCode("86", mTelephone);
                    } else {
                        Toast.makeText(LoginActivity.this, "请正确输入手机号后再试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //微信登录
            case R.id.iv_wechat_login:
                if (cbRegisterInfo.isChecked()) {
                    loginByWechat();
                } else {
                    Toast.makeText(this, "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
                }
                break;
            //Qq登录
            case R.id.iv_qq_login:
                if (cbRegisterInfo.isChecked()) {
                    loginByQQ();
                } else {
                    Toast.makeText(this, "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
                }
                break;
            //登录按钮
            case R.id.tv_login_btn:
                // Taps are ignored until the code field has six characters; after that the
                // protocol checkbox is checked next.
                if (mIsCanLogin) {
                    if (cbRegisterInfo.isChecked()) {
                        // When both fields equal the same fixed value, SMS verification is skipped
                        // and the phone login task runs directly, with that value used as the
                        // number.
                        if (etPhone.getText().toString() != null && etPhone.getText().toString().equals("987654321012")
                                && etCheckCode.getText().toString() != null && etCheckCode.getText().toString().equals("987654321012")) {
                            mTelephone = etPhone.getText().toString();
                            loginByTelephone();
                        } else {
                            // In every other case the code goes to SMSSDK. The outcome arrives
                            // later in the handler from sendSMSRandom, whose success branch calls
                            // loginByTelephone.
                            SMSSDK.submitVerificationCode("86", mTelephone, etCheckCode.getText().toString());
                            // A null handler means no code was requested on this screen. The user
                            // is told to request one, and no loading dialog is shown.
                            if (eventHandler == null) {
                                Log.e("TAG", "请先获取验证码");
                                Toast.makeText(LoginActivity.this, "验证码输入错误，请先获取验证码", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The dialog covers the wait for the verification result. The
                            // handler's failure branch dismisses it, and its success branch
                            // replaces it through loginByTelephone.
                            showAlertDialog();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.tv_protocol_btn:
                showProtocolWin();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a consent dialog whose text holds two tappable ranges, one opening the user protocol
     * and one opening the privacy protocol. Its two buttons set or clear the agreement everywhere
     * it is stored.
     */
    private void showProtocolWin() {
        final AlertDialog protocolWin = new AlertDialog.Builder(LoginActivity.this).create();
        View view = View.inflate(LoginActivity.this, R.layout.view_protocol_content, null);
        TextView tvProtocolContent = view.findViewById(R.id.tv_protocol_content_main);
        TextView tvCancelBtn = view.findViewById(R.id.tv_cancel_btn);
        TextView tvAgreeBtn = view.findViewById(R.id.tv_agree_btn);

        // The span offsets 10–16 and 17–23 are character positions in the protocol_content_main
        // string. If that resource's text changes, these offsets must change with it, or the wrong
        // characters become links.
        SpannableString ss = new SpannableString(getResources().getString(R.string.protocol_content_main));
        ss.setSpan(new ClickableSpan() {//创建一个新的span
            @Override
            public void onClick(View widget) {//定义点击事件
                Log.e("00", "用户协议");
                Intent intent = new Intent(LoginActivity.this, UserProtocolActivity.class);
                // UserProtocolActivity picks which document to show from the protocolType extra.
                intent.putExtra("protocolType", Constant.USER_PROTOCOL_TYPE);
                startActivity(intent);
            }
        }, 10, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//参数为需要点击的子字符串的开始位置、结束位置、标志位

        ss.setSpan(new ClickableSpan() {//创建一个新的span
            @Override
            public void onClick(View widget) {//定义点击事件
                Log.e("00", "隐私协议");
                Intent intent = new Intent(LoginActivity.this, UserProtocolActivity.class);
                intent.putExtra("protocolType", Constant.USER_PRIVACY_PROTOCOL_TYPE);
                startActivity(intent);
            }
        }, 17, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//参数为需要点击的子字符串的开始位置、结束位置、标志位
        // The ClickableSpans only react to taps because of the LinkMovementMethod set just below.
        // Without it they would be drawn but never clicked.
        tvProtocolContent.setText(ss);
        // A pressed link is tinted briefly with this colour, whose alpha byte is 0x36.
        tvProtocolContent.setHighlightColor(Color.parseColor("#36969696")); //半透明颜色
        //设置链接可点击
        tvProtocolContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Cancel clears the checkbox and withdraws agreement in both MobSDK and preferences. This
        // has the same effect as unchecking the box by hand in initListener.
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbRegisterInfo.setChecked(false);
                MobSDK.submitPolicyGrantResult(false, null);
                SharedUtils.putIsAgreeProtocolBoolean(DemoApplication.getGlobalApplication(), false);
                protocolWin.dismiss();
            }
        });
        // Agree checks the box and records consent in the same two places, so the later login
        // paths pass their checkbox test.
        tvAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbRegisterInfo.setChecked(true);
                MobSDK.submitPolicyGrantResult(true, null);
                SharedUtils.putIsAgreeProtocolBoolean(DemoApplication.getGlobalApplication(), true);
                protocolWin.dismiss();
            }
        });

        protocolWin.setView(view);
        protocolWin.show();
    }

    /**
     * Replaces the SMS callback. The previous handler is unregistered before the new one is made,
     * so one request leaves exactly one handler reacting to SMSSDK events.
     */
    public void sendSMSRandom() {
        SMSSDK.unregisterEventHandler(eventHandler); //注销上一次注册的事件回调
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, final Object data) {
                // 2: 获取验证码事件
                if (event == 2) {
                    // -1: 操作成功
                    if (result == -1) {
                        //已经发送,会回调到这里
                        Log.e("TAG", "获取验证码成功");
                    } else {
                        Log.e("TAG", "获取验证码失败");
                        // The dialog and toast are used only inside runOnUiThread, which keeps
                        // these view calls on the main thread whichever thread afterEvent runs on.
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                    mAlertDialog.dismiss();
                                }
                                // On failure, data is cast to Throwable for the stack trace, so
                                // this branch expects SMSSDK to pass an error object.
                                Toast.makeText(LoginActivity.this, "获取验证码失败，请稍后再试", Toast.LENGTH_SHORT).show();
                                ((Throwable) data).printStackTrace();
                            }
                        });
                    }
                // 3: 提交验证码事件
                } else if (event == 3) {
                    if (result == -1) {
                        //验证成功
                        Log.e("TAG", "验证码验证正确");
                        // A verified code leads to loginByTelephone, which starts the server
                        // lookup whose broadcast reaches mCreateAccountLoadedReceiver.
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loginByTelephone();
                            }
                        });
                    } else {
                        Log.e("TAG", "验证码验证错误");
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A wrong code closes the loading dialog from the login tap. The
                                // user can then fix the code and tap login again without
                                // requesting a new one.
                                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                    mAlertDialog.dismiss();
                                }
                                Toast.makeText(LoginActivity.this, "验证码验证错误，请检查后重新输入", Toast.LENGTH_LONG).show();
                                ((Throwable) data).printStackTrace();
                            }
                        });
                    }
                }
            }
        };
        // From here on, SMSSDK results for both the request and the later submission go to this
        // handler until it is replaced or onDestroy removes it.
        SMSSDK.registerEventHandler(eventHandler); //注册一个事件回调
    }

    /**
     * Starts the server lookup for mTelephone. Its result comes back as the
     * create_account_load_completed broadcast, and showAlertDialog replaces any dialog left from
     * the submit step.
     */
    private void loginByTelephone() {
        new CreateAccountDataTask().loginByTelephoneTask(mTelephone);
        showAlertDialog();
    }

    private void initListener() {
        // mLBM is obtained here, before any QQ or WeChat callback needs it to register its
        // receiver.
        mLBM = LocalBroadcastManager.getInstance(LoginActivity.this);
        // Every tap on the checkbox pushes its new state to MobSDK and to preferences, keeping
        // both in step with the box.
        cbRegisterInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbRegisterInfo.isChecked()) {
                    MobSDK.submitPolicyGrantResult(true, null);
                    SharedUtils.putIsAgreeProtocolBoolean(DemoApplication.getGlobalApplication(), true);
                } else {
                    MobSDK.submitPolicyGrantResult(false, null);
                    SharedUtils.putIsAgreeProtocolBoolean(DemoApplication.getGlobalApplication(), false);
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The rule is an exact length of 11. For example, typing 10 digits leaves the
                // button gray and mCanCheckCode false. While the countdown runs, onTick sets the
                // flag back to false on each tick.
                if (etPhone.getText().toString().length() == 11) {
                    mCanCheckCode = true;
                    tvCheckPassBtn.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    mCanCheckCode = false;
                    tvCheckPassBtn.setTextColor(getResources().getColor(R.color.my_gray_2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Six or more characters enable the login button. Deleting back to five grays it
                // out again and clears mIsCanLogin.
                if (etCheckCode.getText().toString().length() >= 6) {
                    mIsCanLogin = true;
                    tvLoginBtn.setBackgroundResource(R.drawable.btn_tv_bg);
                    tvLoginBtn.setTextColor(getResources().getColor(R.color.my_white));
                } else {
                    mIsCanLogin = false;
                    tvLoginBtn.setBackgroundResource(R.drawable.bg_gray_box);
                    tvLoginBtn.setTextColor(getResources().getColor(R.color.my_gray_2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //通过手机号登录广播接收者
        mCreateAccountLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On success, the extra account_user_id_param is a list whose index 0 is the
                // account status and index 1 is the user id. Status "0" goes straight to chat
                // login; any other non-null status registers the chat account first.
                boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                if (isSuccess) {
                    List<String> accountUserIdList = (List<String>) intent.getSerializableExtra("account_user_id_param");
                    mUserId = accountUserIdList.get(1);
                    String accountStatus = accountUserIdList.get(0);
                    if (mUserId != null && accountStatus != null) {
                        if (accountStatus.equals("0")) {
                            Log.e("FastLoginActivity", "开始登录");
                            startLogin();
                        } else {
                            regHx();
                        }
                    } else {
                        Log.e("FastLoginActivity", "服务器返回数据为空");
                        Toast.makeText(LoginActivity.this, "服务器返回数据为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A failed lookup ends the attempt, so the loading dialog is closed before the
                    // toast.
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    Toast.makeText(LoginActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Registered once for the life of the activity and unregistered in onDestroy.
        mLBM.registerReceiver(mCreateAccountLoadedReceiver, new IntentFilter("create_account_load_completed"));
    }

    /**
     * Creates the chat account using mUserId as both name and password. createAccount is called
     * synchronously and can throw, so it runs on the shared thread pool.
     */
    private void regHx() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().createAccount(mUserId, mUserId);
                    Log.e("TAG", "环信注册成功");
                    startLogin();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    Log.e("TAG", "环信注册失败" + e.toString() + "--" + e.getErrorCode());
                    // Error code 203 still leads to a login attempt. Any other code calls
                    // exeDeleteAccount to remove the server account for mUserId.
                    if (e.getErrorCode() == 203) {
                        startLogin();
                    } else {
                        exeDeleteAccount();
                    }
                }
            }
        });
    }

    /**
     * Logs in to chat on the shared pool. On success it stores the account, marks the user as
     * logged in, and moves to WelcomeStartActivity.
     */
    private void loginHx() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Log.e("TAG", "开始登录环信");
                EMClient.getInstance().login(mUserId, mUserId, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.e("TAG", "登录环信成功");
                        // Saves the phone and user-id pair. On the QQ and WeChat paths, mTelephone
                        // holds null unless a number was captured earlier on this screen.
                        Model.getInstance().getUserAccountDao().addAccount(new User(mTelephone, mUserId));
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                    mAlertDialog.dismiss();
                                }
                            }
                        });

                        // The login flag and user id are saved before the next activity starts, so
                        // that screen can read them.
                        SharedUtils.putIsLoginBoolean(LoginActivity.this, true);
                        MyUtils.MyUserId = EMClient.getInstance().getCurrentUser();
                        SharedUtils.putUserId(DemoApplication.getGlobalApplication(), MyUtils.MyUserId);

                        // NEW_TASK together with CLEAR_TASK clears the current task, so Back
                        // cannot return to this login screen.
                        Intent intent = new Intent(LoginActivity.this, WelcomeStartActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(final int i, final String s) {
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                    mAlertDialog.dismiss();
                                }
                                Log.e("LoginActivity", "登录环信失败" + s + "--" + i);
                            }
                        });
                        // Error code 204 leads to regHx, which registers the chat account and then
                        // calls startLogin again. Other codes only close the dialog and log.
                        if (i == 204) {
                            regHx();
                        }
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        });
    }

    /**
     * The only route to loginHx; the phone, QQ, WeChat and regHx paths all go through here.
     */
    private void startLogin() {
        loginHx();
    }

    /**
     * Starts QQ authorization. When it completes, onComplete sends the user's id, name and icon to
     * the server task and then waits for that task's broadcast.
     */
    public void loginByQQ() {
        showAlertDialog();
        // Consent is reported as true here because onClick only reaches this method when the
        // checkbox is checked.
        MobSDK.submitPolicyGrantResult(true, null);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // removeAccount(true) drops the stored QQ authorization, so each tap authorizes again
        // instead of reusing a session.
        qq.removeAccount(true);
        qq.SSOSetting(false);  //设置false表示使用SSO授权方式
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("onComplete", "onComplete");
                String name = platform.getDb().getUserName();  //获取名字
                String userId = platform.getDb().getUserId();
                String photo = platform.getDb().getUserIcon();
                Log.e("userPhoto---", photo);
                new CreateAccountDataTask().loginByQQTask(userId, name, photo);
                Log.e("---", name);

                // The previous receiver is removed first. Otherwise repeated attempts would leave
                // several receivers, and each would run startLogin or regHx for the same
                // broadcast.
                if (mCreateAccountByQQLoadedReceiver != null) {
                    mLBM.unregisterReceiver(mCreateAccountByQQLoadedReceiver);
                }
                mCreateAccountByQQLoadedReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                        if (isSuccess) {
                            // Uses the same list layout as the phone receiver: index 0 is the
                            // status and index 1 the user id. Here neither value is checked for
                            // null before use.
                            List<String> accountUserIdList = (List<String>) intent.getSerializableExtra("account_user_id_param");
                            mUserId = accountUserIdList.get(1);
                            String accountStatus = accountUserIdList.get(0);
                            if (accountStatus.equals("0")) {
                                startLogin();
                            } else {
                                regHx();
                            }

                        } else {
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                        mAlertDialog.dismiss();
                                    }
                                    Toast.makeText(LoginActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                };
                // The QQ task answers on its own action name, so this receiver does not react to
                // phone or WeChat results.
                mLBM.registerReceiver(mCreateAccountByQQLoadedReceiver, new IntentFilter("CREATE_ACCOUNT_BY_QQ_LOAD_COMPLETED"));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("onError", "onError");
                // Errors and cancellation both close the dialog and show the same network toast.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("onCancel", "onCancel");
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // showUser(null) starts authorization and the user-info fetch, which ends in one of the
        // three listener callbacks above.
        qq.showUser(null);
    }

    /**
     * Same flow as loginByQQ, differing only in the platform, the server task method and the
     * broadcast action.
     */
    public void loginByWechat() {
        showAlertDialog();
        MobSDK.submitPolicyGrantResult(true, null);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.removeAccount(true);
        weChat.SSOSetting(false);  //设置false表示使用SSO授权方式
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("onComplete", "onComplete");
                String name = platform.getDb().getUserName();  //获取名字
                String userId = platform.getDb().getUserId();
                String photo = platform.getDb().getUserIcon();
                Log.e("userPhoto---", photo);
                new CreateAccountDataTask().loginByWeChatTask(userId, name, photo);
                Log.e("---", name);

                // Swapping out the old receiver keeps one WeChat receiver registered across
                // repeated taps.
                if (mCreateAccountByWeChatLoadedReceiver != null) {
                    mLBM.unregisterReceiver(mCreateAccountByWeChatLoadedReceiver);
                }
                mCreateAccountByWeChatLoadedReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                        if (isSuccess) {
                            List<String> accountUserIdList = (List<String>) intent.getSerializableExtra("account_user_id_param");
                            mUserId = accountUserIdList.get(1);
                            String accountStatus = accountUserIdList.get(0);
                            if (accountStatus.equals("0")) {
                                startLogin();
                            } else {
                                regHx();
                            }
                        } else {
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                        mAlertDialog.dismiss();
                                    }
                                    Toast.makeText(LoginActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                };
                // Listens only for the WeChat task's action, keeping its results apart from the QQ
                // and phone receivers.
                mLBM.registerReceiver(mCreateAccountByWeChatLoadedReceiver, new IntentFilter("CREATE_ACCOUNT_BY_WECHAT_LOAD_COMPLETED"));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("onError", "onError");
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("onCancel", "onCancel");
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        weChat.showUser(null);
    }

    /**
     * Any dialog already showing is closed first, so mAlertDialog always refers to the one on
     * screen and older ones are not left open.
     */
    private void showAlertDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.setCancelable(true);
        // Returning false leaves key events unhandled. Because the dialog is cancelable, Back
        // still closes it, while touches outside do not.
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        mAlertDialog.show();
        // The layout is set after show(), replacing the content the dialog builds when it is
        // shown. findViewById then finds tv_alert in dialog_loading.
        mAlertDialog.setContentView(R.layout.dialog_loading);
        TextView tvText = mAlertDialog.findViewById(R.id.tv_alert);

        tvText.setText("正在登录中，请稍后...");
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Posts mUserId to the delete_account endpoint on the shared pool and reads a JSON boolean
     * back. It is reached only when chat registration fails with a code other than 203.
     */
    private void exeDeleteAccount() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String postBody = null;
                try {
                    // The id is form-encoded; for example, "a b" becomes userId=a+b.
                    postBody = "userId=" + URLEncoder.encode(mUserId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Sent as a form body using the content type kept in MyUtils.
                RequestBody requestBody = RequestBody.Companion.create(postBody, MyUtils.FORM_CONTENT_TYPE);

                final Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/delete_account")
                        .post(requestBody)
                        .build();

                Log.e("Delete_Account_Url", request.toString());

                // enqueue runs the call asynchronously and reports on OkHttp's threads, so every
                // view update below goes through runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("FastLoginActivity", "Delete_Account_Url onFailure: ");
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                    mAlertDialog.dismiss();
                                }
                                Toast.makeText(LoginActivity.this, "网络出了点小差，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The whole body is parsed as one JSON boolean, for example the text true.
                        String content = response.body().string();
                        Gson gson = new Gson();
                        boolean flag = gson.fromJson(content, new TypeToken<Boolean>() {
                        }.getType());
                        // Only a true result updates the screen: it closes the Mob progress dialog
                        // and the loading dialog, and shows a retry toast.
                        if (flag) {
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonProgressDialog.dismissProgressDialog();
                                    Toast.makeText(LoginActivity.this, "登录注册失败，请重试", Toast.LENGTH_SHORT).show();
                                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                        mAlertDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Releases everything the screen registered: the three broadcast receivers, the loading
     * dialog, the SMS handler and the countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLBM != null) {
            mLBM.unregisterReceiver(mCreateAccountLoadedReceiver);
            mLBM.unregisterReceiver(mCreateAccountByQQLoadedReceiver);
            mLBM.unregisterReceiver(mCreateAccountByWeChatLoadedReceiver);
        }

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        // Removing the handler stops SMSSDK from calling back into this finished activity.
        SMSSDK.unregisterEventHandler(eventHandler);
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    /**
     * With the box checked, the login flag is cleared and the app restarts at WelcomeStartActivity
     * in a fresh task. With it unchecked, the activity simply finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        boolean agreeProtocol = cbRegisterInfo.isChecked();
        if (agreeProtocol) {
            SharedUtils.putIsLoginBoolean(this, false);
            Intent intent = new Intent(this, WelcomeStartActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * An inner class, so its ticks can update tvCheckPassBtn and the two request flags of the
     * outer activity.
     */
    public class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {  // 计时过程显示
            // Integer division drops the fraction; for example, 45300 ms remaining shows 45
            // seconds. Each tick also keeps requests locked.
            tvCheckPassBtn.setText(millisUntilFinished / 1000 + "秒后重新发送 ");
            mCanCheckCode = false;
            mIsCheckCode = true;
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            // When the countdown ends, the button text is restored and requests are allowed again,
            // whatever the phone field holds.
            tvCheckPassBtn.setText(R.string.register_get_check_num);
            mCanCheckCode = true;
            mIsCheckCode = false;
        }
    }
}
