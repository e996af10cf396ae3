/*
 * Collects a 1–5 rating and a text review for a shop order and posts them to the server as a form.
 * It can also post a separate three-level rating for the shundai user when the launching Intent
 * carries one. onCreate binds views, wires listeners and then reads the Intent extras, and the
 * radio-group listeners store the chosen levels in fields that the submit handler reads later.
 * Each submission runs on the shared global thread pool and queues an asynchronous OkHttp call,
 * whose callbacks switch back with runOnUiThread before touching the UI. A successful order review
 * broadcasts the list position locally and closes the screen.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;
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

public class EvaluateShopOrderActivity extends Activity {

    private ImageView ivBackBtn;
    //内容
    private EditText etEvaluate;
    /**
     * Read from the Intent in initData; both go into the order review form, and the order ID also
     * goes into the shundai form.
     */
    private String mOrderId;
    private String mShopId;
    private Button btnPostEvaluate;
    /**
     * The selected order rating from 1 to 5; -1 means nothing has been picked yet, and submission
     * is blocked while it holds.
     */
    private int mEvaluateLevel = -1;

    /**
     * Non-empty only when the Intent supplies a shundai user; it decides both whether the second
     * radio group is shown and whether the second request is sent.
     */
    private String mShundaiUserId;
    /**
     * Starts at level 3 with its matching text, so the shundai review posts these values if the
     * user never touches that group.
     */
    private int mEvaluateShundaiLevel = 3;
    private String mEvaluateShundaiDetail = "满意";

    //mItemPosition，用来广播订单状态改变
    private int mItemPosition;

    private RadioGroup rgEvaluateLevel;
    private RadioGroup rgEvaluateShundai;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_shop_order);

        StatusBarUtil.setStatusBar(this, R.color.my_white_4, StatusBarUtil.MODE_DARK_ICONS);

        // initView must run first, because the listener and data steps use the views it looks up.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        etEvaluate = findViewById(R.id.et_evaluate_detail);
        ivBackBtn = findViewById(R.id.iv_back_btn);
        btnPostEvaluate = findViewById(R.id.btn_post_evaluate);

        rgEvaluateLevel = findViewById(R.id.rg_evaluate);
        rgEvaluateShundai = findViewById(R.id.rg_evaluate_shundai);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnPostEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops the submission until one of the five score buttons has set a level.
                if (mEvaluateLevel == -1){
                    Toast.makeText(EvaluateShopOrderActivity.this, "请选择一个评价等级", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the exact empty string is rejected, so a review made only of spaces still
                // passes.
                if (etEvaluate.getText().toString() == null || etEvaluate.getText().toString().equals("")) {
                    Toast.makeText(EvaluateShopOrderActivity.this, "评价内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The shundai request is queued before the order request, but the two run
                // independently and the screen closes on the order result alone, whatever happens
                // to the shundai call.
                if (mShundaiUserId != null && !mShundaiUserId.isEmpty()){
                    //提交顺带服务评价
                    executeEvaluateShundaiTask();
                }

                executeEvaluateTask();
            }
        });

        rgEvaluateLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to its score; an unmatched ID falls to default and keeps
                // the previous value.
                switch (checkedId) {
                    case R.id.rb_score_1:
                        mEvaluateLevel = 1;
                        break;
                    case R.id.rb_score_2:
                        mEvaluateLevel = 2;
                        break;
                    case R.id.rb_score_3:
                        mEvaluateLevel = 3;
                        break;
                    case R.id.rb_score_4:
                        mEvaluateLevel = 4;
                        break;
                    case R.id.rb_score_5:
                        mEvaluateLevel = 5;
                        break;
                    default:
                        break;
                }
            }
        });

        rgEvaluateShundai.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each level is paired with the text posted as that review's detail; checking
                // rb_score_shundai_2, for example, sends evaluateLevel=2 with the "一般" text.
                switch (checkedId){
                    case R.id.rb_score_shundai_1:
                        mEvaluateShundaiLevel = 1;
                        mEvaluateShundaiDetail = "不满意";
                        break;
                    case R.id.rb_score_shundai_2:
                        mEvaluateShundaiLevel = 2;
                        mEvaluateShundaiDetail = "一般";
                        break;
                    case R.id.rb_score_shundai_3:
                        mEvaluateShundaiLevel = 3;
                        mEvaluateShundaiDetail = "满意";
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initData() {
        mOrderId = getIntent().getStringExtra("orderId");
        mShopId = getIntent().getStringExtra("shopId");
        // -1 when the caller omits the extra, and that value later suppresses the status
        // broadcast.
        mItemPosition = getIntent().getIntExtra("itemPosition", -1);
        mShundaiUserId = getIntent().getStringExtra("shundaiUserId");

        // The group is shown only when there is a shundai user to rate, the same test the submit
        // handler uses before sending the second request.
        if (mShundaiUserId != null && !mShundaiUserId.isEmpty()){
            rgEvaluateShundai.setVisibility(View.VISIBLE);
        }else {
            rgEvaluateShundai.setVisibility(View.GONE);
        }
    }

    /**
     * Posts orderId, shopId, the current user ID, the level and the review text. The fields and
     * the EditText are read on the pool thread when the task runs, not at the moment of the click.
     */
    private void executeEvaluateTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // A new client is built for every submission rather than shared.
                OkHttpClient okHttpClient = new OkHttpClient();

                String requestBodyString = null;

                try {
                    // Each value is URL-encoded as UTF-8, so spaces, ampersands or equals signs in
                    // the review cannot break the key=value&key=value layout of the form.
                    requestBodyString = "orderId=" + URLEncoder.encode(mOrderId, "UTF-8")
                            + "&shopId=" + URLEncoder.encode(mShopId, "UTF-8")
                            + "&userId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8")
                            + "&evaluateLevel=" + URLEncoder.encode(String.valueOf(mEvaluateLevel), "UTF-8")
                            + "&evaluateDetail=" + URLEncoder.encode(etEvaluate.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                RequestBody requestBody = RequestBody.create(requestBodyString, MyUtils.FORM_CONTENT_TYPE);

                final String evaluateShopOrderUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/evaluate_shop_order";

                Request request = new Request.Builder()
                        .url(evaluateShopOrderUrl)
                        .post(requestBody)
                        .build();

                Log.e("Evaluate_Shop_Order_Url", request.toString());

                //拿到请求
                Call call = okHttpClient.newCall(request);

                //执行请求
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Called for network-level failures; a toast is shown and the screen stays
                        // open, so the user can submit again.
                        Log.e("TAG", "Evaluate_Shop_Order_Url onFailure: ");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EvaluateShopOrderActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only the success flag is needed, so the response is closed here on the
                        // callback thread to release it before switching threads.
                        final boolean success = response.isSuccessful();
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // isSuccessful is true only for HTTP 2xx; any other status shows
                                // the failure toast and keeps the screen open.
                                if (!success) {
                                    Toast.makeText(EvaluateShopOrderActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                //发广播，通知订单状态
                                if (mItemPosition != -1){
                                    // A receiver must listen for this action on the
                                    // LocalBroadcastManager and read the itemPosition extra to
                                    // know which order row changed.
                                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                                    Intent intent = new Intent("EVALUATE_SHOP_ORDER_COMPLETED");
                                    intent.putExtra("itemPosition", mItemPosition);
                                    localBroadcastManager.sendBroadcast(intent);
                                }

                                Toast.makeText(EvaluateShopOrderActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                                // The screen closes only after a successful order review.
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Posts the shundai review with the current user as evaluateId and the shundai user as
     * evaluatedId. It also sends the order ID, a fixed productId of "0", a fixed evaluateIdentity
     * of 1, and the level and text chosen in the second radio group.
     */
    private void executeEvaluateShundaiTask(){
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();

                String requestBodyString = null;

                try {
                    requestBodyString = "evaluateId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8")
                            + "&evaluatedId=" + URLEncoder.encode(mShundaiUserId, "UTF-8")
                            + "&orderId=" + URLEncoder.encode(mOrderId, "UTF-8")
                            + "&productId=" + URLEncoder.encode("0", "UTF-8")
                            + "&evaluateLevel=" + URLEncoder.encode(String.valueOf(mEvaluateShundaiLevel), "UTF-8")
                            + "&evaluateIdentity=" + URLEncoder.encode(String.valueOf(1), "UTF-8")
                            + "&evaluateDetail=" + URLEncoder.encode(mEvaluateShundaiDetail, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                RequestBody requestBody = RequestBody.create(requestBodyString, MyUtils.FORM_CONTENT_TYPE);

                final String evaluateUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/evaluate";

                Request request = new Request.Builder()
                        .url(evaluateUrl)
                        .post(requestBody)
                        .build();

                Log.e("Evaluate_Url", request.toString());

                //拿到请求
                Call call = okHttpClient.newCall(request);

                //执行请求
                call.enqueue(new Callback() {
                    // Both callbacks only log; nothing is shown to the user, and the response is
                    // closed without being read.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Evaluate_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("TAG", "Evaluate_Url onResponse: ");
                        response.close();
                    }
                });
            }
        });
    }
}
