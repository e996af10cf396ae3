/*
 * Lets a user send a complaint about one shop, whose id comes from the launching intent. onCreate
 * finds the views, attaches the listeners and only then loads mShopId; this order works because
 * the handlers read the id only when clicked. Saving checks the text, then executeReportShopTask
 * posts a form with OkHttp from the global thread pool. Only an HTTP success shows the thank-you
 * toast and closes the screen; any failure leaves the typed text in place. The back icon and the
 * system back key both show the same confirm dialog before finishing.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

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

/**
 * 举报商家界面
 */
public class ShopFeedbackActivity extends Activity {

    private ImageView ivBackBtn;
    private EditText etFeedbackContent;
    private TextView tvSaveBtn;
    /**
     * Taken from the "shopId" extra; it is null when the extra is absent, and the save handler
     * then closes the screen without sending anything.
     */
    private String mShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        etFeedbackContent = findViewById(R.id.et_feedback_content);
        tvSaveBtn = findViewById(R.id.tv_save_btn);
    }

    private void initListener() {


        tvSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only zero length is rejected, so whitespace such as "  " (length 2) passes and
                // is sent.
                if(TextUtils.isEmpty(etFeedbackContent.getText().toString())) {
                    //给用户提示，不能为空
                    Toast toast = Toast.makeText(ShopFeedbackActivity.this, "投诉举报内容不能为空", Toast.LENGTH_SHORT);
                    //修改弹出位置
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    //服务器收到举报后才提示并finish
                    if(mShopId != null) {
                        // The screen stays open here; it is closed only by the success callback
                        // once the server has answered.
                        executeReportShopTask();
                    } else {
                        // With no shop id, no request is made: the user gets an error toast and
                        // the screen closes, discarding the text.
                        Toast.makeText(ShopFeedbackActivity.this, "您的投诉举报出现了一点异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        });

        //返回键
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click. The positive button finishes the activity,
                // and the empty negative handler only dismisses the dialog, keeping the draft.
                AlertDialog.Builder builder = new AlertDialog.Builder(ShopFeedbackActivity.this);
                //    设置Title的内容
                builder.setTitle("");
                //    设置Content来显示一个信息
                builder.setMessage("确定要退出编辑吗？");
                //    设置一个PositiveButton
                builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                //    设置一个NegativeButton
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                //    显示出该对话框
                builder.show();
            }
        });

    }

    private void initData() {
        mShopId = getIntent().getStringExtra("shopId");
    }

    /**
     * super.onBackPressed is never called, so back does not close the screen directly; only the
     * dialog's positive button finishes it.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //    设置Title的内容
        builder.setTitle("");
        //    设置Content来显示一个信息
        builder.setMessage("确定要退出编辑吗？");
        //    设置一个PositiveButton
        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        //    设置一个NegativeButton
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        //    显示出该对话框
        builder.show();
    }

    /**
     * The thread pool only builds the request, and enqueue then runs the callbacks on OkHttp's own
     * threads, which is why each toast and finish goes through runOnUiThread.
     */
    private void executeReportShopTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String data = null;
                OkHttpClient client = new OkHttpClient();
                //请求数据
                try {
                     // Only the detail text is URL-encoded; the shop id and user id are joined as
                     // they are. For example, a detail of "a b&c" becomes "a+b%26c", so its '&'
                     // cannot start a new form field.
                     data = "shopId=" + mShopId + "&detail=" + URLEncoder.encode(etFeedbackContent.getText().toString(), "UTF-8")
                            + "&myUserId=" + MyUtils.MyUserId;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The body is labelled with the form content type held in MyUtils, matching the
                // key=value&key=value string built above.
                RequestBody body = RequestBody.create(data, MyUtils.FORM_CONTENT_TYPE);

                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/report_shop")
                        .post(body)
                        .build();

                // Logs the request's method and URL at error level, so it shows up even when log
                // output is filtered.
                Log.e("Report_Shop_Url", request.toString());

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Report_Shop_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShopFeedbackActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is never read, so it is closed at once; the status code used
                        // next is already on the response object.
                        response.close();
                        if (!response.isSuccessful()) {
                            // A non-2xx status, for example 500, takes the same path as a network
                            // error: the user sees the network toast and the screen stays open for
                            // a retry.
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShopFeedbackActivity.this, "您的投诉举报我们会第一时间处理，感谢您的反馈!",
                                        Toast.LENGTH_LONG).show();
                                // The toast is shown before finish, so it still appears as the
                                // screen closes.
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }
}
