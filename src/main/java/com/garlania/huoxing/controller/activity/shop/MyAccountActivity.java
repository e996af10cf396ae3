/*
 * Shows the user's withdrawable and pending balances and lets them bind an Alipay account or
 * request a withdrawal. onCreate wires the views and listeners, then posts the account request.
 * Its response sets mCanWithdrawAmount, which the withdraw button checks before it starts the
 * Alipay bind flow or opens the withdrawal popup. Each network call is handed to Model's global
 * thread pool and sent with OkHttp's enqueue, so results arrive off the main thread and all view
 * work goes back through runOnUiThread. The bind and withdraw flows open a loading dialog first,
 * and each of their result paths closes it with closeAlertDialog.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alipay.sdk.app.OpenAuthTask;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.service.GetAlipayAccountInfoTask;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.MyAccount;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.JudgeQuickClick;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyAccountActivity extends Activity {

    /**
     * Loading layout shown until the first account response; it is hidden on network failure, on a
     * state of 0, or once account data arrives.
     */
    private LinearLayout llLoading;
    private TextView tvFinishAccount, tvWaitAccount,tvWithdrawBtn;
    private RelativeLayout rlWaitAccount;//等待结算布局
    /**
     * Withdrawal popup; a new instance replaces this field on every showWithdrawPopWindow call,
     * and the cancel button, the withdraw results and onDestroy all dismiss whatever instance it
     * currently holds.
     */
    PopupWindow mPopupWindow;
    /**
     * Only the most recently created loading dialog is kept here, so closeAlertDialog can dismiss
     * that one alone.
     */
    private AlertDialog alertDialog;//加载框
    /**
     * Set from the server's finish amount rounded to two decimals, read by the withdraw button
     * check and the popup, and lowered locally after a successful withdrawal; it stays 0 until the
     * first response, so an early tap only shows the toast.
     */
    private double mCanWithdrawAmount = 0;//可提现金额
    private ImageView ivBackBtn;
    private LinearLayout llWithdrawRecordBtn,llBindAlipayBtn;//提现记录按钮 ,绑定支付宝按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because findViewById returns null until the
        // content view exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        //修改状态栏颜色
        StatusBarUtil.setStatusBar(this,R.color.white,StatusBarUtil.MODE_DARK_ICONS);
        // Views are looked up before listeners are attached, and listeners before initData, so a
        // response that arrives quickly already finds every field it writes.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        //可提现金额
        tvFinishAccount = findViewById(R.id.tv_finish_order_account_number);
        //等待结算金额
        tvWaitAccount = findViewById(R.id.tv_wait_finish_account_number);
        //申请提现按钮
        tvWithdrawBtn = findViewById(R.id.tv_withdrawal_btn);
        //提现记录按钮
        llWithdrawRecordBtn = findViewById(R.id.ll_withdraw_record_btn);
        //绑定支付宝按钮
        llBindAlipayBtn = findViewById(R.id.ll_bind_alipay_btn);

        ivBackBtn = findViewById(R.id.iv_back_btn);
        llLoading = findViewById(R.id.ll_loading);
        //等待结算布局
        rlWaitAccount = findViewById(R.id.rl_wait_finish_account_info);
    }

    private void initListener() {
        //提现记录按钮点击处理事件
        llWithdrawRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, WithdrawRecordActivity.class);
                startActivity(intent);
            }
        });

        //绑定支付宝按钮的点击处理事件
        llBindAlipayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始绑定支付宝
                startBindAlipay();
            }
        });

        //退出当前页面
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //申请提现点击事件
        tvWithdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts balances from 0.10 up to but not including 100000000; for example 0.05
                // fails the check and shows the toast, while 12.35 passes.
                if (mCanWithdrawAmount>=0.10 && mCanWithdrawAmount <100000000) {
                    //提现先跳转绑定支付宝界面
                    if (MyUtils.AlipayUserId.equals("-1"))
                        startBindAlipay();
                    else
                        showWithdrawPopWindow();
                }else {
                    Toast.makeText(MyAccountActivity.this,"提现金额需要大于0.1元",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initData() {
        // Loading the account is the only startup data step; the same request runs again after a
        // failed withdrawal.
        executeRequireMyAccountTask();
    }

    /**
     * 开始绑定支付宝
     */
    private void startBindAlipay() {
        //显示加载框
        showAlertDialog();
        //打开支付宝绑定界面
        openAuthScheme();
    }

    /**
     * 授权入口
     */
    public void openAuthScheme() {

        // The single "url" entry holds the authorization address that OpenAuthTask opens.
        Map<String, String> params = new HashMap<>();
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        // The callback reaches the activity only through this weak reference and treats a cleared
        // reference like a failed result, so the loading dialog is still closed.
        final WeakReference<Context> ctxRef = new WeakReference<Context>(this);

        // The final true argument is passed straight to OpenAuthTask; the result arrives in
        // onResult below.
        new OpenAuthTask(this).execute("__alipaysdkdemo__",
                OpenAuthTask.BizType.AccountAuth, params,
                new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int code, String result, Bundle extraData) {

                        Context ctx = ctxRef.get();

                        if (ctx != null) {
                            // Logs the code, the message and every extra entry, using
                            // bundleToString so that a null bundle prints as "null".
                            Log.e("openAuthScheme", String.format("结果码: %s\n结果信息: %s\n结果数据: %s", code, result, bundleToString(extraData)));
                            // Proceeds only when the code is 9000, the message is "OK" and the
                            // extra result_code is "SUCCESS"; in that case the dialog stays open
                            // until exeGetAlipayUserInfoTask reports back.
                            if (code == 9000 && result.equals("OK") && "SUCCESS".equals(extraData.get("result_code").toString())) {
                                // 使用auth_code到后端服务器绑定支付宝账户
                                String auth_code = extraData.get("auth_code").toString();
                                exeGetAlipayUserInfoTask(auth_code);
                            }else {
                                //关闭加载框
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeAlertDialog();

                                    }
                                });
                            }
                        }else {
                            //关闭加载框
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    closeAlertDialog();

                                }
                            });
                        }
                    }
                }, true);
    }


    //bundle转换成字符串
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        // Writes one "key=>value" line per entry, in whatever order the bundle's key set returns.
        for (String key : bundle.keySet()) {
            sb.append(key + "=>" + bundle.get(key) + "\n");
        }
        return sb.toString();
    }

    /**
     * 用授权码绑定支付宝账户
     */
    private  void exeGetAlipayUserInfoTask(final String authCode) {
        // Runs on the shared pool even though enqueue is already asynchronous; the OkHttp
        // callbacks still run on OkHttp's own threads, so each UI step is posted with
        // runOnUiThread.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String content = null;
                try {
                    // The auth code is URL-encoded because the form body is built by hand;
                    // MyUtils.MyUserId is appended as it is.
                    content = "userId="+MyUtils.MyUserId+"&auth_code="+ URLEncoder.encode(authCode,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody formBody = RequestBody.create(content,MyUtils.FORM_CONTENT_TYPE);

                final Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/alipay_user_info_auth")
                        .post(formBody)
                        .build();
                Log.e("Alipay_User_Info_Auth", request.toString());
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Alipay_User_Info_Auth_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyAccountActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                                closeAlertDialog();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseBack = response.body().string();
                        // The body is parsed as a single JSON string value rather than an object.
                        String result =  new Gson().fromJson(responseBack, new TypeToken<String>(){}.getType());
                        Log.e("TAG", "Alipay_User_Info_Auth_Url onResponse: "+result);
                        // A null, empty or "-1" reply counts as a failed bind; any other string
                        // counts as success.
                        if (result!=null && !result.isEmpty() && !result.equals("-1")) {
                            //重新更新支付宝账户信息
                            new GetAlipayAccountInfoTask().executeTask();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyAccountActivity.this, "绑定支付宝成功", Toast.LENGTH_SHORT).show();
                                    closeAlertDialog();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyAccountActivity.this, "绑定支付宝失败，请重试", Toast.LENGTH_SHORT).show();
                                    closeAlertDialog();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示提现PopWindow
     */
    private void showWithdrawPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.withdraw_pop_window, null);
        // Fills the whole screen, and setFocusable lets the popup take key input, so the back key
        // can dismiss it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        // A 1x1 ARGB_8888 bitmap starts out transparent, and giving the popup any background
        // drawable is what lets outside touches and the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        //取消按钮
        ImageView ivCancelBtn = view.findViewById(R.id.iv_cancel_btn);
        TextView tvWithdrawPrice = view.findViewById(R.id.tv_withdraw_price);
        TextView tvStartWithdrawBtn = view.findViewById(R.id.tv_start_withdraw_btn);

        ivCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow!=null)
                    mPopupWindow.dismiss();
            }
        });

        //显示可提现的金额
        double currentPrice = mCanWithdrawAmount > Constant.MAX_WITHDRAW_AMOUNT ? Constant.MAX_WITHDRAW_AMOUNT :mCanWithdrawAmount;
        tvWithdrawPrice.setText("¥ "+currentPrice);

        //开始提现点击事件
        tvStartWithdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped whenever JudgeQuickClick.isFastClick returns true, so only one
                // withdrawal request and loading dialog start from it.
                if (!JudgeQuickClick.isFastClick()) {
                    showAlertDialog();
                    withdrawAccountTask();
                }
            }
        });

        // Combined with the background drawable above, a touch outside the content closes the
        // popup.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.share_pop_window_anim_style);
        //显示PopupWindow
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 提现操作
     */
    private void withdrawAccountTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Uses explicit 10 second connect and 20 second read timeouts; a timeout reaches
                // onFailure, like any other IOException.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(20,TimeUnit.SECONDS)
                        .build();
                // Only the user id is sent; the server decides the amount, and the popup's figure
                // is just for display.
                String content= "userId="+MyUtils.MyUserId;
                RequestBody formBody = RequestBody.create(content,MyUtils.FORM_CONTENT_TYPE);

                final Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/transform_account")
                        .post(formBody)
                        .build();
                Log.e("User_Withdraw_Account", request.toString());
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "User_Withdraw_Account_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A network failure is handled like a "-1" reply: the popup
                                // closes, the dialog closes and the balance is fetched again.
                                Toast.makeText(MyAccountActivity.this, "提现失败，请向客服小秘咨询情况", Toast.LENGTH_SHORT).show();
                                if (mPopupWindow!=null)
                                    mPopupWindow.dismiss();
                                closeAlertDialog();
                                //重新请求我的账号信息
                                executeRequireMyAccountTask();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseBack = response.body().string();
                        final String result =  new Gson().fromJson(responseBack, new TypeToken<String>(){}.getType());
                        Log.e("TAG", "User_Withdraw_Account_Url onResponse: "+result);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //返回-2代表当天已经提现过
                                if (result.equals("-2")){
                                    Toast.makeText(MyAccountActivity.this, "当天已经提现过", Toast.LENGTH_SHORT).show();
                                    closeAlertDialog();
                                }
                                else if (result.equals("-1")){
                                    Toast.makeText(MyAccountActivity.this, "提现失败，请向客服小秘咨询情况", Toast.LENGTH_SHORT).show();
                                    if (mPopupWindow!=null)
                                        mPopupWindow.dismiss();
                                    closeAlertDialog();
                                    //重新请求我的账号信息
                                    executeRequireMyAccountTask();
                                }
                                else {
                                    Toast.makeText(MyAccountActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                                    if (mPopupWindow!=null)
                                        mPopupWindow.dismiss();
                                    // Lowers the local balance by the cap instead of reloading it;
                                    // with a cap of 50, a balance of 80 becomes 30 and a balance
                                    // of 30 becomes -20, which the next line clamps to 0.
                                    mCanWithdrawAmount-=Constant.MAX_WITHDRAW_AMOUNT;
                                    if (mCanWithdrawAmount<0) mCanWithdrawAmount=0;
                                    tvFinishAccount.setText(mCanWithdrawAmount+"");
                                    closeAlertDialog();
                                }

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 请求我的账号
     */
    private void executeRequireMyAccountTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String userId = MyUtils.MyUserId;
                // An empty user id is sent as "-1" so the form field is never empty.
                userId = userId.isEmpty()?"-1":userId;
                OkHttpClient client = new OkHttpClient();
                String content = null;
                try {
                    content = "myUserId="+ URLEncoder.encode(userId,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody formBody = RequestBody.create(content,MyUtils.FORM_CONTENT_TYPE);

                final Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/get_my_account")
                        .post(formBody)
                        .build();
                Log.e("My_Account_Url", request.toString());
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "My_Account_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyAccountActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                                llLoading.setVisibility(View.GONE);
                                //关闭加载框
                                closeAlertDialog();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("TAG", "My_Account_Url onResponse: ");
                        final String responseBack = response.body().string();
                        // The reply is a ResponseObject wrapper whose state and datas fields
                        // decide which branch runs below.
                        ResponseObject<MyAccount> ro =  new Gson().fromJson(responseBack, new TypeToken<ResponseObject<MyAccount>>(){}.getType());
                        //判断是否连上服务器
                        if (ro.getState()== 0)
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyAccountActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                                    llLoading.setVisibility(View.GONE);
                                    //关闭加载框
                                    closeAlertDialog();
                                }
                            });
                        else
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // When datas is null nothing changes, so the loading layout
                                    // and any open dialog stay as they are.
                                    if (ro.getDatas()!=null) {
                                        llLoading.setVisibility(View.GONE);
                                        //关闭加载框
                                        closeAlertDialog();
                                        //显示数据
                                        double finishAccount = ro.getDatas().getFinishAccount();
                                        // BigDecimal.valueOf goes through the double's shortest
                                        // decimal string, so 12.345 rounds HALF_UP to 12.35 and
                                        // not to 12.34.
                                        BigDecimal bigDecimal = BigDecimal.valueOf(finishAccount);
                                        mCanWithdrawAmount = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                                        tvFinishAccount.setText(mCanWithdrawAmount+"");
                                        double waitFinishAccount = ro.getDatas().getWaitAccount();
                                        BigDecimal waitFinishDecimal = BigDecimal.valueOf(waitFinishAccount);
                                        double waitFinish = waitFinishDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                                        tvWaitAccount.setText(waitFinish+"");
                                        // The pending-settlement row is hidden when the rounded
                                        // pending amount is zero or negative, for example 0.004,
                                        // which rounds to 0.0.
                                        if (waitFinish<=0){
                                            rlWaitAccount.setVisibility(View.GONE);
                                        }else {
                                            rlWaitAccount.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                    }
                });
            }
        });
    }

    /**
     * 显示加载框
     */
    private void showAlertDialog() {
        // Each call builds a new dialog and overwrites the field, so a dialog that is already
        // showing is no longer reachable from closeAlertDialog.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(true);

        // Returning false leaves key events unconsumed, so the back key still cancels the dialog,
        // as setCancelable(true) allows.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        // show comes before setContentView because AlertDialog installs its own layout while it is
        // first shown, which would replace content set earlier.
        alertDialog.show();
        alertDialog.setContentView(R.layout.dialog_loading);
        TextView tvAlert =  alertDialog.findViewById(R.id.tv_alert);
        if (tvAlert!=null) {
            tvAlert.setText("加载中");
        }
        // Touches outside the dialog don't close it; only the back key or closeAlertDialog can.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭loading
     */
    private void closeAlertDialog() {
        // The isShowing check means calls from several result paths, or after the user cancelled
        // with back, do nothing once the dialog is gone.
        if (alertDialog!=null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup and dialog here keeps them from outliving the activity's window,
        // which Android reports as a leaked window.
        if (mPopupWindow!=null)
            mPopupWindow.dismiss();

        if (alertDialog!=null)
            alertDialog.dismiss();
    }
}
