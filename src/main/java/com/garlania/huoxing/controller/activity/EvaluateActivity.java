/*
 * Collects a star level and a text review for an order and posts them to the server. initData
 * reads the order, evaluation and product ids, the evaluator identity and the list position from
 * intent extras. The radio group sets the star level, and the post button sends the request from
 * the shared thread pool. On a 2xx reply it may broadcast a completion event carrying the list
 * position, then toasts and finishes; any failure leaves the screen open and shows a failure
 * toast.
 */
package com.garlania.huoxing.controller.activity;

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

public class EvaluateActivity extends Activity {
    private RadioGroup rgEvaluateLevel;
    private EditText etEvaluate;
    private ImageView ivBackBtn;
    private Button btnPostEvaluate;

    private String mOrderId;
    private String mEvaluateId;
    private String mEvaluatedId;
    private String mProductId;
    /**
     * Sent unchanged if the radio selection never changes. The listener maps good to 3, middle to
     * 2 and bad to 1.
     */
    private int mEvaluateStar = 3;
    private int mEvaluateIdentity = 1; // 1：商家；2：买家
    /**
     * -1, the default when the extra is absent, suppresses the completion broadcast after success.
     */
    private int mItemPosition;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        StatusBarUtil.setStatusBar(this,R.color.my_white,StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        etEvaluate = findViewById(R.id.et_evaluate_detail);
        ivBackBtn = findViewById(R.id.iv_back_btn);
        btnPostEvaluate = findViewById(R.id.btn_post_evaluate);
        rgEvaluateLevel = findViewById(R.id.rg_evaluate);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluateActivity.this.finish();
            }
        });
        btnPostEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is refused. Text made only of spaces passes and is
                // posted.
                if(etEvaluate.getText().toString() == null || etEvaluate.getText().toString().equals("")){
                    Toast.makeText(EvaluateActivity.this,"评价内容不能为空",Toast.LENGTH_SHORT).show();
                }
                else{
                    executeEvaluateTask();
                }
            }
        });
        rgEvaluateLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the three cases leaves the previous level in place.
                switch (checkedId){
                    case R.id.rb_good:
                        mEvaluateStar = 3;
                        break;
                    case R.id.rb_middle:
                        mEvaluateStar = 2;
                        break;
                    case R.id.rb_bad:
                        mEvaluateStar = 1;
                        break;
                }
            }
        });
    }

    private void initData() {
        mOrderId = getIntent().getStringExtra("orderId");
        mEvaluateId = getIntent().getStringExtra("evaluateId");
        mEvaluatedId = getIntent().getStringExtra("evaluatedId");
        mProductId = getIntent().getStringExtra("productId");
        // Defaults to 1 when absent, which selects the shop completion broadcast after success.
        mEvaluateIdentity = getIntent().getIntExtra("evaluateIdentity",1);
        mItemPosition = getIntent().getIntExtra("itemPosition",-1);
    }

    /**
     * The review text is read from the EditText on the pool thread when the body is built, not at
     * the moment of the tap. Every value is form-encoded as UTF-8.
     */
    private void executeEvaluateTask(){
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String content = null;
                try {
                    content = "evaluateId="+ URLEncoder.encode(mEvaluateId,"UTF-8")
                            +"&evaluatedId="+ URLEncoder.encode(mEvaluatedId,"UTF-8")
                            +"&orderId="+URLEncoder.encode(mOrderId,"UTF-8")
                            +"&productId="+URLEncoder.encode(mProductId,"UTF-8")
                            +"&evaluateLevel="+URLEncoder.encode(String.valueOf(mEvaluateStar),"UTF-8")
                            +"&evaluateIdentity="+URLEncoder.encode(String.valueOf(mEvaluateIdentity),"UTF-8")
                            +"&evaluateDetail="+URLEncoder.encode(etEvaluate.getText().toString(),"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                RequestBody requestBody = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);

                final Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/evaluate")
                        .post(requestBody)
                        .build();
                Log.e("Evaluate_Url",request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Evaluate_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EvaluateActivity.this,"评价失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The status and code are copied out before close, because the body is
                        // never read.
                        final boolean success = response.isSuccessful();
                        final int code = response.code();
                        response.close();
                        // A non-2xx reply is routed into onFailure with an IOException naming the
                        // status; a 500, for example, becomes "HTTP 500". Both failure paths then
                        // share one toast, and the activity stays open.
                        if(!success){
                            onFailure(call, new IOException("HTTP " + code));
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Identity 2 sends the buyer event and 1 sends the shop event; any
                                // other value sends nothing. In every case the success toast shows
                                // and the activity finishes.
                                if(mItemPosition != -1){
                                    // Uses the application context, so the broadcast does not
                                    // depend on this activity, which finishes just after.
                                    LocalBroadcastManager mLBM = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                                    if(mEvaluateIdentity == 2){
                                        Intent intent = new Intent("EVALUATE_BUYER_ORDER_COMPLETED");
                                        intent.putExtra("itemPosition",mItemPosition);
                                        mLBM.sendBroadcast(intent);
                                    }else if(mEvaluateIdentity == 1){
                                        Intent intent = new Intent("EVALUATE_SHOP_ORDER_COMPLETED");
                                        intent.putExtra("itemPosition",mItemPosition);
                                        mLBM.sendBroadcast(intent);
                                    }
                                }
                                Toast.makeText(EvaluateActivity.this,"评价成功",Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

}
