/*
 * Loads one shop's account totals and shows them as two amounts. The shop id comes from the
 * launching Intent, and a form-encoded POST with the user id and shop id is sent from the shared
 * thread pool. The JSON reply becomes a MyAccount: state 0 shows an error toast, and otherwise the
 * finished and waiting amounts are rounded to two decimals and written into their TextViews on the
 * main thread.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.MyAccount;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ShopAccountActivity extends Activity {
    private TextView tvFinishAccount;
    private TextView tvWaitAccount;
    private TextView tvWithdrawBtn;
    /**
     * Read from the "shopId" extra in initData before the request is queued, and then read again
     * by the worker thread when it builds the body.
     */
    private String mShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_account);
        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvFinishAccount = findViewById(R.id.tv_finish_order_account_number);
        tvWaitAccount = findViewById(R.id.tv_wait_finish_account_number);
        tvWithdrawBtn = findViewById(R.id.tv_withdrawal_btn);
    }

    private void initListener() {
        tvWithdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        mShopId = intent.getStringExtra("shopId");
        executeRequireShopAccountTask();
    }

    private void executeRequireShopAccountTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // An empty user id is sent as "-1", so the myUserId field always carries a value.
                String mMyUserId = MyUtils.MyUserId;
                if (mMyUserId.isEmpty()) {
                    mMyUserId = "-1";
                }
                OkHttpClient client = new OkHttpClient();

                String requestInfoPre = null;
                try {
                    // The two key=value pairs are URL-encoded and joined with '&', matching the
                    // form content type used for the body below.
                    requestInfoPre = "myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8") +
                            "&shopId=" + URLEncoder.encode(mShopId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                RequestBody requestBody = RequestBody.Companion.create(requestInfoPre, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/get_shop_account")
                        .post(requestBody)
                        .build();
                Call call = client.newCall(request);

                // Callbacks run on an OkHttp thread, so each toast and text update is posted with
                // runOnUiThread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Shop_Account_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShopAccountActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseJson = response.body().string();
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic argument, so getDatas() returns a
                        // MyAccount object.
                        Type type = new TypeToken<ResponseObject<MyAccount>>() {
                        }.getType();
                        ResponseObject<MyAccount> responseInfo = gson.fromJson(responseJson, type);
                        // State 0 is shown with the same toast as a network failure.
                        if (responseInfo.getState() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ShopAccountActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // When datas is null, both TextViews keep their layout text.
                                    if (responseInfo.getDatas() != null) {
                                        double finishAccount = responseInfo.getDatas().getFinishAccount();
                                        // BigDecimal.valueOf uses the double's shortest decimal
                                        // string, so 12.345 stays 12.345 and HALF_UP rounds it to
                                        // 12.35 instead of being thrown off by binary error.
                                        BigDecimal bigDecimalFinishAccount = BigDecimal.valueOf(finishAccount);
                                        double finishValue = bigDecimalFinishAccount.setScale(2, BigDecimal.ROUND_HALF_UP)
                                                .doubleValue();
                                        double waitAccount = responseInfo.getDatas().getWaitAccount();
                                        BigDecimal bigDecimalWaitAccount = BigDecimal.valueOf(waitAccount);
                                        double waitValue = bigDecimalWaitAccount.setScale(2,BigDecimal.ROUND_HALF_UP)
                                                .doubleValue();
                                        // Concatenating with "" uses Double.toString, so 5.5 is
                                        // shown as "5.5", not "5.50", and very large or small
                                        // values may appear in exponent form.
                                        tvFinishAccount.setText(finishValue + "");
                                        tvWaitAccount.setText(waitValue + "");
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
