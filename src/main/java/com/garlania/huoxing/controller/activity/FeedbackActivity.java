/*
 * Collects a free-text report about a post, a product or a user, and sends it to the server as a
 * form POST. onCreate finds the views, sets the listeners, then reads the three target ids from
 * the launching intent. Tapping save picks one target, checking article, then product, then user,
 * and starts the matching task. Each task runs on Model's shared thread pool, builds a URL-encoded
 * body and enqueues it with OkHttp; the callbacks switch to the UI thread with runOnUiThread to
 * show a toast and, on success, close the screen. The back arrow and the system back key show the
 * same confirm dialog.
 */
package com.garlania.huoxing.controller.activity;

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

public class FeedbackActivity extends Activity {

    private ImageView ivBackBtn;
    private EditText etFeedbackContent;
    private TextView tvSaveBtn;

    /**
     * Each id stays null when the intent lacks its extra. The save handler checks them in article,
     * product, user order, so if several are set only the first one is reported.
     */
    private String mArticleId; //举报的帖子id
    private String mProductId; //举报的物品id
    private String mUserId; //举报的用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        // initListener can run before initData because the click handlers read the id fields only
        // when tapped, and by then onCreate has filled them.
        initView();
        initListener();
        initData();
    }

    private void initView(){
        ivBackBtn = findViewById(R.id.iv_back_btn);
        etFeedbackContent = findViewById(R.id.et_feedback_content);
        tvSaveBtn = findViewById(R.id.tv_save_btn);
    }

    private void initListener(){
        tvSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true only for null or zero length, so text made of spaces
                // counts as content and goes to the server.
                if(!TextUtils.isEmpty(etFeedbackContent.getText().toString())){
                    //调用服务器接口
                    // The screen thanks the user and closes once the server has the report.
                    if (mArticleId != null) {
                        //举报该帖子
                        executeReportArticleTask();
                    } else if (mProductId != null) {
                        //举报该物品
                        executeReportProductTask();
                    } else if (mUserId != null){
                        //举报用户
                        executeReportUserTask();
                    } else {
                        // With no id in the intent there is nothing to report, so the screen shows
                        // a generic error and closes instead of waiting for another tap.
                        Toast.makeText(FeedbackActivity.this, "您的投诉举报出现了一点异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        FeedbackActivity.this.finish();
                    }

                } else {
                    // The screen stays open after this toast so the user can type something and
                    // tap save again.
                    Toast toast = Toast.makeText(FeedbackActivity.this, "投诉举报内容不能为空", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button closes the screen; cancelling keeps the typed text in
                // place.
                AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackActivity.this);
                builder.setTitle(""); //设置标题
                builder.setMessage("确定要退出编辑吗？"); //设置内容
                builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        FeedbackActivity.this.finish();
                    }
                });
                // The empty handler still dismisses the dialog, because AlertDialog buttons close
                // it by default.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
            }
        });
    }

    /**
     * getStringExtra returns null for an absent extra, and the save handler's null checks depend
     * on that to choose the target.
     */
    private void initData(){
        mArticleId = getIntent().getStringExtra("articleId");
        mProductId = getIntent().getStringExtra("productId");
        mUserId = getIntent().getStringExtra("userId");
    }

    /**
     * Replaces the default back behaviour so the system back key also asks before the typed text
     * is discarded, matching the back arrow's dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackActivity.this);
        builder.setTitle(""); //设置标题
        builder.setMessage("确定要退出编辑吗？"); //设置内容
        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                FeedbackActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    /**
     * 举报该物品
     */
    private void executeReportProductTask() {
        // The request is built inside the pool task, so the report text is read when the task
        // runs, not at the moment of the click.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient();

                String postData = null;
                try {
                    // Only the free text is URL-encoded; the ids are inserted as they are. For
                    // example, a detail of "a b&c" becomes "a+b%26c", so its ampersand cannot
                    // split the form into extra fields.
                    postData = "productId=" + mProductId + "&detail="
                            + URLEncoder.encode(etFeedbackContent.getText().toString()
                            , "UTF-8") + "&myUserId=" + MyUtils.MyUserId;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The body is sent with MyUtils.FORM_CONTENT_TYPE as its media type, which matches
                // the key=value&key=value string built above.
                RequestBody requestBodyPost = RequestBody.Companion.create(postData, MyUtils.FORM_CONTENT_TYPE);

                Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/report_product")
                        .post(requestBodyPost).build();

                Log.e("Report_Product_Url", request.toString());

                // enqueue runs the call on OkHttp's own threads, so neither callback is on the UI
                // thread; that is why each one wraps its Toast and finish in runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Report_Product_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failure leaves the screen open with the text intact, so the
                                // user can tap save again.
                                Toast.makeText(FeedbackActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is never read, so it is closed straight away; the status code
                        // is still available after closing, and isSuccessful reads that code.
                        response.close();
                        if (!response.isSuccessful()) {
                            // Any status outside 200 to 299 goes through the same failure path.
                            // For example, an HTTP 500 shows the network toast rather than the
                            // thanks message.
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The screen closes only here, after a successful status, so a
                                // failed report keeps the user's text.
                                Toast.makeText(FeedbackActivity.this, "您的投诉举报我们会第一时间处理，感谢您的反馈", Toast.LENGTH_LONG).show();
                                FeedbackActivity.this.finish();
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * 举报该帖子
     */
    private void executeReportArticleTask(){
        // Follows the same steps as the product report, except that the body's first field is
        // articleId and the path ends in report_article.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient();

                String postData = null;
                try {
                    postData = "articleId=" + mArticleId + "&detail="
                            + URLEncoder.encode(etFeedbackContent.getText().toString(), "UTF-8") + "&myUserId=" + MyUtils.MyUserId;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                RequestBody requestBodyPost = RequestBody.Companion.create(postData, MyUtils.FORM_CONTENT_TYPE);

                Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/report_article")
                        .post(requestBodyPost).build();

                Log.e("Report_Article_Url", request.toString());

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Report_Article_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(FeedbackActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(FeedbackActivity.this, "您的投诉举报我们会第一时间处理，感谢您的反馈!", Toast.LENGTH_LONG).show();
                                FeedbackActivity.this.finish();
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * 举报用户
     */
    void executeReportUserTask(){
        // Follows the same steps as the product report, except that the body's first field is
        // userId and the path ends in report_user.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient();

                String postData = null;
                try {
                    postData = "userId=" + mUserId + "&detail="
                            + URLEncoder.encode(etFeedbackContent.getText().toString()
                            , "UTF-8") + "&myUserId=" + MyUtils.MyUserId;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                RequestBody requestBodyPost = RequestBody.Companion.create(postData, MyUtils.FORM_CONTENT_TYPE);

                Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/report_user")
                        .post(requestBodyPost).build();

                Log.e("Report_User_Url", request.toString());

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Report_User_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(FeedbackActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(FeedbackActivity.this, "您的投诉举报我们会第一时间处理，感谢您的反馈", Toast.LENGTH_LONG).show();
                                FeedbackActivity.this.finish();
                            }
                        });
                    }
                });

            }
        });
    }
}
