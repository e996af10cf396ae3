/*
 * Asks the server to refund an order for the current user (MyUtils.MyUserId), running on Model's
 * shared thread pool and reporting the outcome only to the log. The request goes through
 * HttpsConnectTask. Its finished listener receives a string, which is compared with the order id
 * to tell success from failure.
 */
package com.garlania.huoxing.controller.service;

import android.util.Log;

import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.HttpsConnectTask;
import com.garlania.huoxing.utils.MyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RefundToUserTask {
    public static void execute(final String orderId) {
        Model.getInstance()
                .getGlobalThreadPool().execute(
                        new Runnable() {
            @Override
            public void run() {
                String userParams = null;
                try {
                    // Both ids are URL-encoded, so an id containing spaces or ampersands still
                    // travels as a single parameter.
                    userParams = "myUserId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8")
                            + "&orderId=" + URLEncoder.encode(orderId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // This full URL is built only for the log line below; the request passes the base
                // URL and the parameters separately.
                String Refund_To_User_Task_URL = "http://203.0.113.1:8080/HuoXing_war_exploded/api/refund_to_user?" + userParams;
                Log.e("RefundToUserTask", Refund_To_User_Task_URL);

                HttpsConnectTask httpsConnectTask = new HttpsConnectTask();

                httpsConnectTask.setOnFailureListener(new HttpsConnectTask.OnFailureListener() {
                    @Override
                    public void onFailure(String result) {
                        Log.e("--", "RefundToUserTask --- onFailure");
                    }
                });

                httpsConnectTask.setOnFinishedListener(new HttpsConnectTask.OnFinishedListener() {
                    @Override
                    public void onFinished(String mOrderId) {
                        Log.e("--", "RefundToUserTask --- " + mOrderId);
                        // The reply is read as an order id. If it equals the requested id, success
                        // is logged. A reply of "-1", any other value, or null each log a distinct
                        // failure (1, 2 or 3). For order "A7", a reply of "A7" logs success and
                        // "B2" logs failure 2.
                        if (mOrderId != null) {
                            if (mOrderId.equals(orderId)) {
                                Log.e("--", "RefundToUserTask --- 退款成功");

                            } else if (mOrderId.equals("-1")) {
                                Log.e("--", "RefundToUserTask --- 退款失败1");
                            } else {
                                Log.e("--", "RefundToUserTask --- 退款失败2");
                            }
                        } else {
                            Log.e("--", "RefundToUserTask --- 退款失败3");
                        }

                    }
                });
                httpsConnectTask.executeTask("http://203.0.113.1:8080/HuoXing_war_exploded/api/refund_to_user", userParams);

                            }
                        }
        );
    }

}
