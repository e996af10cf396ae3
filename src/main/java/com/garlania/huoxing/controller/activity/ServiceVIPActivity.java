/*
 * Offers four service actions from one screen: send a user id to the add_quanzi_creator endpoint,
 * open PostProductActivity for an invitation product, take a product down by id, and delete an
 * article by id. The three id actions share one pattern: a dialog with a numeric EditText whose
 * confirm button passes the typed text to a request method. Each request method moves to the
 * shared thread pool from Model, builds a URL-encoded form body and enqueues a POST with OkHttp.
 * Only the creator request reports its outcome to the user; the other two close the response or
 * log a failure.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ServiceVIPActivity extends Activity {
    private ImageView ivBackBtn;
    private TextView tvAddQuanziCreatorBtn;
    private TextView tvPostProductBtn;
    private TextView tvBanProductBtn;
    private TextView tvDeleteArticleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_vip);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        tvAddQuanziCreatorBtn = findViewById(R.id.tv_add_quanzi_creator_btn);
        tvPostProductBtn = findViewById(R.id.tv_post_invitation_product_btn);
        tvBanProductBtn = findViewById(R.id.tv_ban_product_btn);
        tvDeleteArticleBtn = findViewById(R.id.tv_delete_article_btn);
        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens a dialog to type a user id; confirm sends it and cancel only dismisses.
        tvAddQuanziCreatorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText etUserId = new EditText(ServiceVIPActivity.this);
                // Number input brings up a digit keyboard and limits typing to digits, but an
                // empty entry is still accepted and sent as an empty value.
                etUserId.setInputType(InputType.TYPE_CLASS_NUMBER);
                AlertDialog.Builder builder = new AlertDialog.Builder(ServiceVIPActivity.this);
                builder.setTitle("输入用户ID").setIcon(android.R.drawable.ic_dialog_info).setView(etUserId)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // AlertDialog closes on either button by default; the positive handler reads the
                // text only at the moment of the click.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String creatorId = etUserId.getText().toString();
                        requestAddQuanziCreator(creatorId);
                    }
                });
                builder.show();
            }
        });
        tvPostProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServiceVIPActivity.this, PostProductActivity.class);
                // The product_type extra tells PostProductActivity to post an invitation product;
                // no other extras are passed.
                intent.putExtra("product_type", Constant.INVITATION_PRODUCT);
                startActivity(intent);
            }
        });
        // Same dialog pattern as above, this time for a product id that is sent to the
        // product_under endpoint.
        tvBanProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText etProductId = new EditText(ServiceVIPActivity.this);
                etProductId.setInputType(InputType.TYPE_CLASS_NUMBER);
                AlertDialog.Builder builder = new AlertDialog.Builder(ServiceVIPActivity.this);
                builder.setTitle("输入商品ID").setIcon(android.R.drawable.ic_dialog_info).setView(etProductId)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String productId = etProductId.getText().toString();
                        executeUnderProductTask(productId);
                    }
                });
                builder.show();
            }
        });
        // Same dialog pattern again, for an article id that is sent to delete_article together
        // with the current user's id.
        tvDeleteArticleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText etArticleId = new EditText(ServiceVIPActivity.this);
                etArticleId.setInputType(InputType.TYPE_CLASS_NUMBER);
                AlertDialog.Builder builder = new AlertDialog.Builder(ServiceVIPActivity.this);
                builder.setTitle("输入帖子ID").setIcon(android.R.drawable.ic_dialog_info).setView(etArticleId)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String articleId = etArticleId.getText().toString();
                        executeDeleteArticleTask(articleId);
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Runs off the main thread on the global pool and then enqueues asynchronously, so the reply
     * lands on an OkHttp thread and every toast must go through runOnUiThread.
     */
    private void requestAddQuanziCreator(String creatorId) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // A new OkHttpClient is built for each request rather than shared across the three
                // methods.
                OkHttpClient client = new OkHttpClient();
                String str = null;
                try {
                    // Every Java platform must support UTF-8, so this catch exists only to satisfy
                    // the checked exception. Encoding stops characters such as & or = from
                    // breaking the form, while digits pass through unchanged: "42" stays "42".
                    str = "creatorId=" + URLEncoder.encode(creatorId,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The form content type comes from MyUtils, and the body is the single
                // creatorId=value pair.
                RequestBody body = RequestBody.Companion.create(str, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url("http://203.0.113.10:8080/HuoXing_war_exploded/api/add_quanzi_creator").post(body).build();
                Log.e("Add_Quanzi_Creator_Url",request.toString());
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Add_Quanzi_Creator_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ServiceVIPActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseData = response.body().string();
                        Gson gson = new Gson();
                        // The body is read as a JSON string, so a reply of 1 or "1" both yield
                        // "1", the only value treated as success. An empty body makes Gson return
                        // null, which falls through to the failure toast.
                        String result = gson.fromJson(responseData, new TypeToken<String>(){}.getType());
                        if (result != null && result.equals("1")) {
                            ServiceVIPActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ServiceVIPActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            ServiceVIPActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ServiceVIPActivity.this, "添加失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the user nothing either way; a failure appears only in the log.
     */
    private void executeDeleteArticleTask(String articleId) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String str = "";
                try {
                    // The current user's id goes in unencoded ahead of the encoded article id, for
                    // example myUserId=7&articleId=42.
                    str = "myUserId=" + MyUtils.MyUserId + "&articleId=" + URLEncoder.encode(articleId,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.Companion.create(str, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url("http://203.0.113.10:8080/HuoXing_war_exploded/api/delete_article").post(body).build();
                Log.e("Delete_Article_Url",request.toString());
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Like_Article_Comment_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is never read; closing the response releases the connection.
                        response.close();
                    }
                });
            }
        });
    }

    /**
     * Works like the delete task but sends only productId, and it likewise gives no feedback
     * beyond a failure log.
     */
    private void executeUnderProductTask(String productId) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String str = null;
                try {
                    str = "productId=" + URLEncoder.encode(productId,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.Companion.create(str, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url("http://203.0.113.10:8080/HuoXing_war_exploded/api/product_under").post(body).build();
                Log.e("Product_Under_Url",request.toString());
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Product_Under_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                    }
                });
            }
        });
    }
}
