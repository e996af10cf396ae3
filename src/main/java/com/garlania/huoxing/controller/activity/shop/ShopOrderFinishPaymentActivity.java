/*
 * Shown after a shop order is paid: it displays the amount from the "price" extra and fetches the
 * full order by "shopOrderId" so the detail button can open ShopOrderMsgDetailActivity. initData
 * writes the price at once and starts exeShopOrderDetailTask, which sends a GET from the global
 * thread pool. When the reply parses and its state is non-zero, the order is stored in mShopOrder.
 * The detail button checks mShopOrder when it is clicked and asks the user to retry while it is
 * still null; no request is sent again.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.ShopOrder;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShopOrderFinishPaymentActivity extends Activity {

    private TextView tvPrice;
    private TextView tvDetailBtn;
    private ImageView ivBackBtn;

    private String mOrderId;
    /**
     * Null until the fetch succeeds. It is written on an OkHttp callback thread and read by the
     * click handler on the main thread.
     */
    private ShopOrder mShopOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_finish_payment);
        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        // initData must follow initView because it writes to tvPrice.
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        tvPrice = findViewById(R.id.tv_price);
        tvDetailBtn = findViewById(R.id.tv_order_detail_btn);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means the order is still loading or the fetch failed; this branch only
                // shows a toast and does not start a new request.
                if(mShopOrder != null) {
                    Intent intent = new Intent(ShopOrderFinishPaymentActivity.this, ShopOrderMsgDetailActivity.class);
                    intent.putExtra("shopOrder", mShopOrder);
                    startActivity(intent);
                } else {
                    Toast.makeText(ShopOrderFinishPaymentActivity.this, "网络繁忙，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initData() {
        mOrderId = getIntent().getStringExtra("shopOrderId");
        // Defaults to 0 when the extra is missing. String concatenation of the double gives "¥
        // 0.0" for 0, "¥ 12.5" for 12.5 and "¥ 10.0" for 10.
        double price = getIntent().getDoubleExtra("price", 0);
        tvPrice.setText("¥ " + price);

        //执行查询任务
        exeShopOrderDetailTask();
    }

    private void exeShopOrderDetailTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                //请求数据
                String userId = MyUtils.MyUserId;
                // An empty user id is sent as "-1" so the query parameter is never blank.
                if(userId.isEmpty()) userId = "-1";
                // The ids are added to the query string without URL encoding.
                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_shop_order_detail?myUserId="
                        + userId + "&orderId=" + mOrderId;

                Log.e("Get_Shop_Order_Detail", url);

                // No method is set, so the builder makes a GET; the content-type header is the
                // only header added.
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Shop_Order_Detail_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShopOrderFinishPaymentActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The HTTP status is not checked; the body is parsed whatever the code,
                        // and an error page that is not JSON ends up in the catch below.
                        String jsonData = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<ShopOrder> mData;
                        try {
                            // The anonymous TypeToken subclass keeps the generic type, so Gson
                            // builds a ShopOrder for the data field instead of a generic map.
                            mData = gson.fromJson(jsonData,
                                    new TypeToken<ResponseObject<ShopOrder>>() {}.getType());
                        } catch (JsonParseException e) {
                            // A malformed body is handled like a server failure, and Gson returns
                            // null for an empty body, so both reach the error toast below.
                            mData = null;
                        }
                        // A state of 0 is the server's failure flag; any other value is taken as
                        // success and its data is stored.
                        if(mData == null || mData.getState() == 0) {
                            //请求结果失败
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ShopOrderFinishPaymentActivity.this, "网络错误",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            //设置数据即可，不需要切换到UI线程
                            mShopOrder = mData.getDatas();
                        }
                    }
                });
            }
        });
    }
}
