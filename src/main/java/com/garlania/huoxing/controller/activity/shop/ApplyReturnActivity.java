/*
 * Lets the user submit a return request for one order with a written reason. initData reads
 * orderId and orderPrice from the launching Intent and shows the price as both the order amount
 * and the refund amount. Tapping finish with a non-empty reason starts executeApplyReturnTask on
 * the shared thread pool and shows a modal loading dialog. The task form-encodes the user id,
 * order id and reason and sends them through HttpsConnectTask. Its listeners return to the UI
 * thread to report the outcome and dismiss the dialog, and the screen closes only when the server
 * echoes back the order id.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.HttpsConnectTask;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApplyReturnActivity extends Activity {

    private TextView tvBackBtn;
    private TextView tvFinishBtn;
    private TextView tvOrderPrice;
    private TextView tvReturnPrice;
    private EditText etReturnReason;

    /**
     * Falls back to 0 when the launching Intent carries no orderPrice extra.
     */
    private double mOrderPrice;
    private String mOrderId;

    /**
     * Shared between the click handler that shows it and the task callbacks that dismiss it, which
     * check for null and visibility first.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_return);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvBackBtn = findViewById(R.id.tv_cancel_btn);
        tvFinishBtn = findViewById(R.id.tv_finish_btn);
        tvOrderPrice = findViewById(R.id.tv_order_price);
        tvReturnPrice = findViewById(R.id.tv_return_price);
        etReturnReason = findViewById(R.id.et_return_reason);
    }

    private void initListener() {
        tvBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty reason proceeds; whitespace-only text counts as non-empty.
                if (etReturnReason.getText().toString() != null && !etReturnReason.getText().toString().isEmpty()) {
                    // The task starts before the dialog is built. Its callbacks reach the UI
                    // thread through runOnUiThread, so they run only after this click handler has
                    // returned and the dialog is showing.
                    executeApplyReturnTask();
                    //显示等待动画
                    alertDialog = new AlertDialog.Builder(ApplyReturnActivity.this).create();
                    alertDialog.setCancelable(false);
                    // Consuming BACK and SEARCH, together with setCancelable(false), keeps the
                    // dialog open until a task callback dismisses it.
                    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                    alertDialog.show();
                    // The content is swapped in after show(), once the dialog's window exists, so
                    // the loading layout replaces the default alert layout.
                    alertDialog.setContentView(R.layout.dialog_loading);
                    alertDialog.setCanceledOnTouchOutside(false);
                } else {
                    Toast.makeText(ApplyReturnActivity.this, "原因不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initData() {
        mOrderId = getIntent().getStringExtra("orderId");
        mOrderPrice = getIntent().getDoubleExtra("orderPrice", 0);
        tvOrderPrice.setText(mOrderPrice + "");
        // The refund shown equals the full order price; no partial amount is calculated.
        tvReturnPrice.setText(mOrderPrice + "");
    }

    private void executeApplyReturnTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String param = null;
                try {
                    // Each value is URL-encoded as UTF-8, which Java always supports, so the catch
                    // is not expected to leave param null.
                    param = "myUserId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8") + "&orderId="
                            + URLEncoder.encode(mOrderId, "UTF-8") + "&returnReason=" + URLEncoder.encode(etReturnReason.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/apply_return";
                Log.e("Apply_Return_Url", url + "?" + param);
                HttpsConnectTask httpsConnectTask = new HttpsConnectTask();
                httpsConnectTask.setOnFailureListener(new HttpsConnectTask.OnFailureListener() {
                    @Override
                    public void onFailure(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("--", "网络错误，请重试");
                                Toast.makeText(ApplyReturnActivity.this, "网络错误，请重试", Toast.LENGTH_LONG).show();
                                // Dismisses only a dialog that is still showing, so the activity
                                // stays open for another try.
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    }
                });
                httpsConnectTask.setOnFinishedListener(new HttpsConnectTask.OnFinishedListener() {
                    @Override
                    public void onFinished(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // "-1" shows an error and keeps the screen open. A reply equal to
                                // mOrderId counts as success and finishes the activity. Any other
                                // reply shows no toast, but the dialog is still dismissed and the
                                // reply logged.
                                if (msg.equals("-1")) {
                                    Log.e("--", "申请异常");
                                    Toast.makeText(ApplyReturnActivity.this, "申请异常", Toast.LENGTH_LONG).show();
                                } else if (msg.equals(mOrderId)) {
                                    Log.e("--", "申请成功");
                                    Toast.makeText(ApplyReturnActivity.this, "申请成功，等待商家同意同意退货", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                Log.e("--", "Apply_Return_Url --- " + msg);
                            }
                        });
                    }
                });
                httpsConnectTask.executeTask(url, param);
            }
        });
    }
}
