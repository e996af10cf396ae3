/*
 * Lets the user enter the delivery method and tracking number for an order and saves them to the
 * server. The radio group sets the range text and, for face-to-face trades, fills and locks both
 * fields. The finish button checks that both fields are filled, then posts the data from the
 * shared thread pool through HttpsConnectTask. On success it may also send a separate finish
 * request for a normal product, then closes the screen and sends a local broadcast carrying the
 * list position of the item.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.HttpsConnectTask;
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

public class ShopProductTransportInfoCreateActivity extends Activity {

    private RadioGroup rgTransportRange;
    private EditText etTransportType;
    private EditText etTransportNumber;
    private TextView tvFinishBtn;
    /**
     * Order id taken from the launching intent; it is URL-encoded into the save request.
     */
    private String mOrderId;
    //条目在列表中的位置，-1 表示没有
    private int mItemPosition;
    /**
     * Taken from the intent. When it is non-null, non-empty and not "-1", a successful save also
     * sends the finish-normal-product request with it.
     */
    private String mNormalProductId;

    /**
     * Range text sent with the request. It holds the same-city value until the radio group reports
     * another choice.
     */
    private String mTransportRange = "同城配送";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_transport_info_create);
        StatusBarUtil.setStatusBar(this,R.color.my_white,StatusBarUtil.MODE_DARK_ICONS);

        // initView must run first, because initListener attaches listeners to the views it finds;
        // initData only reads intent extras.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        rgTransportRange = findViewById(R.id.rg_select);
        etTransportType = findViewById(R.id.et_transport_type);
        etTransportNumber = findViewById(R.id.et_transport_number);
        tvFinishBtn = findViewById(R.id.tv_finish_btn);
    }

    private void initListener() {
        tvFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save request is built only when both fields are non-empty; otherwise a toast
                // asks for the first missing field and nothing is sent.
                if(etTransportType.getText().toString()==null||etTransportType.getText().toString().isEmpty()){
                    Toast.makeText(ShopProductTransportInfoCreateActivity.this, "请填写物流方式", Toast.LENGTH_SHORT).show();
                }else if(etTransportNumber.getText().toString()==null||etTransportNumber.getText().toString().isEmpty()){
                    Toast.makeText(ShopProductTransportInfoCreateActivity.this, "请填写物流编号", Toast.LENGTH_SHORT).show();
                }else{
                    executeTransportInfoCreateTask();
                }
            }
        });
        rgTransportRange.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice sets mTransportRange and resets both fields. The two delivery
                // choices clear and re-enable them, so text left over from face-to-face does not
                // stay behind.
                switch (checkedId){
                    case R.id.rb_same_city:{
                        mTransportRange = "同城配送";
                        etTransportType.setText("");
                        etTransportNumber.setText("");
                        etTransportType.setEnabled(true);
                        etTransportNumber.setEnabled(true);
                        break;
                    }
                    case R.id.rb_all_country:{
                        mTransportRange = "全国快递";
                        etTransportType.setText("");
                        etTransportNumber.setText("");
                        etTransportType.setEnabled(true);
                        etTransportNumber.setEnabled(true);
                        break;
                    }
                    case R.id.rb_face_to_face:{
                        mTransportRange = "当面交易";
                        // Face-to-face fills both fields with the same placeholder and disables
                        // them. Validation then passes without typing, and that placeholder is
                        // what gets sent.
                        etTransportType.setText("无");
                        etTransportNumber.setText("无");
                        etTransportType.setEnabled(false);
                        etTransportNumber.setEnabled(false);
                    }
                    default:break;
                }
            }
        });
    }

    private void initData() {
        mOrderId = getIntent().getStringExtra("orderId");
        // -1 is stored when the caller gave no position; the success handler then skips the
        // broadcast.
        mItemPosition = getIntent().getIntExtra("itemPosition",-1);
        mNormalProductId = getIntent().getStringExtra("normalProductId");
    }

    private void executeTransportInfoCreateTask() {
        // The request runs on the shared pool so the network call stays off the main thread.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String content=null;
                // Each value is encoded on its own, so characters such as '&' or '=' typed by the
                // user cannot split the form into extra fields. UTF-8 is always supported, so the
                // catch is not reached in practice.
                try{
                    content = "orderId="+ URLEncoder.encode(mOrderId, "UTF-8") +
                            "&transportType="+URLEncoder.encode(etTransportType.getText().toString(), "UTF-8")+
                            "&transportNumber="+URLEncoder.encode(etTransportNumber.getText().toString(), "UTF-8")+
                            "&transportRange="+URLEncoder.encode(mTransportRange, "UTF-8");
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
                Log.e("Order_Transport_Info", "http://203.0.113.10:8080/HuoXing_war_exploded/api/shop_order_transport_info_create"+"?"+content);
                // Both listeners are set before executeTask, so the task has them when it reports
                // a result.
                HttpsConnectTask httpsConnectTask = new HttpsConnectTask();
                httpsConnectTask.setOnFailureListener(new HttpsConnectTask.OnFailureListener() {
                    @Override
                    public void onFailure(String result) {
                        // The failure report may arrive off the main thread, so the toast is
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("TAG", "物流信息填写失败，请重试");
                                Toast.makeText(ShopProductTransportInfoCreateActivity.this, "网络出了点小差，请重试", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
                httpsConnectTask.setOnFinishedListener(new HttpsConnectTask.OnFinishedListener() {
                    @Override
                    public void onFinished(String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For example, a normalProductId of "-1" skips the extra request,
                                // while an id such as "42" queues it first.
                                if(mNormalProductId!=null&&!mNormalProductId.isEmpty()&&!mNormalProductId.equals("-1")){
                                    executeFinishNormalProductTask();
                                }
                                // The finish request was only queued on the pool, so closing the
                                // screen here does not wait for it.
                                finish();
                                if(mItemPosition!=-1){
                                    // The application context is used because this activity is
                                    // already finishing. Receivers in the same process registered
                                    // for this action get the list position and can update that
                                    // row.
                                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                                    Intent intent = new Intent("ORDER_TRANSPORT_INFO_CREATE");
                                    intent.putExtra("itemPosition",mItemPosition);
                                    localBroadcastManager.sendBroadcast(intent);
                                }
                            }
                        });
                    }
                });
                httpsConnectTask.executeTask("http://203.0.113.10:8080/HuoXing_war_exploded/api/shop_order_transport_info_create",content);
            }
        });
    }

    /**
     * 对该一般商品交易直接完成
     */
    private void executeFinishNormalProductTask() {
        // Runs on the shared pool. It is queued just before the activity finishes, so nothing on
        // screen depends on its result.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String myUserId = MyUtils.MyUserId;
                OkHttpClient okHttpClient = new OkHttpClient();
                // The form body pairs the current user id from MyUtils with the product id that
                // qualified this request.
                String formContent = "userId="+myUserId+"&productId="+mNormalProductId;
                RequestBody requestBody = RequestBody.create(formContent, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url("http://203.0.113.10:8080/HuoXing_war_exploded/api/finish_normal_product_business")
                        .post(requestBody)
                        .build();
                Log.e("Finish_Normal_Product", request.toString());
                // enqueue runs the call on OkHttp's own threads. A failure is only logged, and no
                // UI is touched from either callback.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Finish_Normal_Product_Business_Url onFailure: " );
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Closing the response releases its connection; the body is never read.
                        response.close();
                    }
                });
            }
        });
    }
}
