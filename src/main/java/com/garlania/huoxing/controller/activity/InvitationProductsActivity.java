/*
 * Shows the invitation campaign. On create it fetches the rules text and the first twenty gift
 * products for the stored city and position. It also lets the user submit the id of whoever
 * invited them. Every request is started from the global thread pool and answered on OkHttp's
 * threads. Results reach the screen only through handler: what 1001 shows mInvitationInfo, 1002
 * refreshes the adapter with mProducts, and 1003 carries the submit result string in obj.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.ProductsAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 邀请有礼: the campaign's rules, its gift products (type 5) in my city, and entering who invited me.
 */
public class InvitationProductsActivity extends Activity {

    private static final String TAG = "InvitationProductsActivity";

    private ImageView ivBackBtn;
    private TextView tvInvitationInfo;
    private EditText etInviterId;
    private TextView tvInvitedBtn;
    private RecyclerView rvInvitationProducts;
    /**
     * Replaced as a whole, not changed in place, when products arrive. The adapter is then
     * refreshed with the new list.
     */
    private List<Product> mProducts = new ArrayList<>();
    private ProductsAdapter mProductsAdapter;
    private String mInvitationInfo;

    /**
     * Created during construction on the main thread, so its callback runs there and may touch
     * views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    tvInvitationInfo.setText(mInvitationInfo);
                    break;
                case 1002:
                    mProductsAdapter.refresh(mProducts);
                    break;
                case 1003:
                    // Results: "1" is success and "-2" means an inviter was already entered.
                    // Anything else, including the "-1" sent on a network failure, is shown as a
                    // wrong inviter id.
                    if ("1".equals(msg.obj)) {
                        Toast.makeText(InvitationProductsActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    } else if ("-2".equals(msg.obj)) {
                        Toast.makeText(InvitationProductsActivity.this, "您已经填写过邀请人", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(InvitationProductsActivity.this, "提交失败，请检查邀请人ID", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Returning true marks every message as handled here.
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_products);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        ivBackBtn = findViewById(R.id.iv_back_btn);
        tvInvitationInfo = findViewById(R.id.tv_invitation_info);
        etInviterId = findViewById(R.id.et_inviter_id);
        tvInvitedBtn = findViewById(R.id.tv_invited_btn);
        rvInvitationProducts = findViewById(R.id.rv_invitation_products);

        // Two columns of items with staggered heights, scrolling vertically.
        rvInvitationProducts.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mProductsAdapter = new ProductsAdapter(this, mProducts, false);
        rvInvitationProducts.setAdapter(mProductsAdapter);

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvInvitedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the id is URL-encoded when it is posted.
                if (TextUtils.isEmpty(etInviterId.getText().toString())) {
                    Toast.makeText(InvitationProductsActivity.this, "请输入邀请人ID", Toast.LENGTH_SHORT).show();
                } else {
                    executeInvited(etInviterId.getText().toString());
                }
            }
        });

        // The two loads run independently, and either may finish first.
        executeInvitationInfo();
        executeInvitationProducts();
    }

    private void executeInvitationInfo() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The rules follow the city stored in SharedUtils, not a live location.
                String url = Constant.Invitation_Info_UrI + "?myUserId=" + MyUtils.MyUserId
                        + "&cityId=" + SharedUtils.getCityId(DemoApplication.getGlobalApplication());
                new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "Invitation_Info_UrI onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ResponseObject<String> responseObject;
                        // Malformed JSON is logged and dropped, which leaves the rules text as it
                        // was.
                        try {
                            responseObject = new Gson().fromJson(response.body().string(),
                                    new TypeToken<ResponseObject<String>>(){}.getType());
                        } catch (JsonParseException e) {
                            Log.e(TAG, "Invitation_Info_UrI parse error: ", e);
                            return;
                        }
                        // Only state 1 updates the rules.
                        if (responseObject != null && responseObject.getState() == 1) {
                            mInvitationInfo = responseObject.getDatas();
                            handler.sendEmptyMessage(1001);
                        }
                    }
                });
            }
        });
    }

    private void executeInvitationProducts() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Always asks for the first page, page=0, of 20 items, and nothing here loads
                // more.
                String url = Constant.Invitation_Products_Data_UrI + "?userId=" + MyUtils.MyUserId
                        + "&cityId=" + SharedUtils.getCityId(DemoApplication.getGlobalApplication())
                        + "&lat=" + SharedUtils.getUserLat(DemoApplication.getGlobalApplication())
                        + "&lng=" + SharedUtils.getUserLng(DemoApplication.getGlobalApplication())
                        + "&page=0&size=20";
                Log.e(TAG, url);
                new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "Invitation_Products_Data_UrI onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ResponseObject<List<Product>> responseObject = new Gson().fromJson(response.body().string(),
                                new TypeToken<ResponseObject<List<Product>>>(){}.getType());
                        // Products are shown only when state is 1 and a list is present; otherwise
                        // the grid keeps its old items.
                        if (responseObject.getState() == 1 && responseObject.getDatas() != null) {
                            // Written on the callback thread; the 1002 message makes the main
                            // thread hand this list to the adapter.
                            mProducts = responseObject.getDatas();
                            handler.sendEmptyMessage(1002);
                        }
                    }
                });
            }
        });
    }

    private void executeInvited(String inviterUserId) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String content = null;
                try {
                    // Only the typed inviter id is URL-encoded; the user's own id is appended as
                    // it is.
                    content = "myUserId=" + MyUtils.MyUserId + "&inviterUserId=" + URLEncoder.encode(inviterUserId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url(Constant.Invited_UrI).post(requestBody).build();
                new OkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "Invited_UrI onFailure: ");
                        // "-1" is a local marker that sends the handler to its generic failure
                        // toast.
                        handler.obtainMessage(1003, "-1").sendToTarget();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The reply is a JSON string literal decoded to its text. For example, a
                        // quoted "-2" becomes -2.
                        String result = new Gson().fromJson(response.body().string(), new TypeToken<String>(){}.getType());
                        handler.obtainMessage(1003, result).sendToTarget();
                    }
                });
            }
        });
    }
}
