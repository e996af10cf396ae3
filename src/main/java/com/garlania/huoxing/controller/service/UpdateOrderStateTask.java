/*
 * Sends a new state for a shop order on behalf of the current user (MyUtils.MyUserId), off the
 * caller's thread via Model's shared pool. It builds a query string and hands it, together with
 * the base endpoint, to HttpsConnectTask. Both listeners only log what they receive; nothing is
 * returned or broadcast to the caller.
 */
package com.garlania.huoxing.controller.service;

import android.util.Log;

import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.HttpsConnectTask;
import com.garlania.huoxing.utils.MyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpdateOrderStateTask {

    public static void execute(final String orderId, final int state) {
        Model.getInstance()
                .getGlobalThreadPool().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        String userParams = null;
                        try {
                            // The user and order ids are URL-encoded. The state is an int, so it
                            // is appended as plain digits; for example, state 3 gives
                            // "&orderState=3".
                            userParams = "myUserId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8")
                                    + "&orderId=" + URLEncoder.encode(orderId, "UTF-8")
                                    + "&orderState=" + state;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The full URL is assembled only for logging; the request itself takes the
                        // base URL and userParams as separate arguments.
                        String Update_Shop_Order_State_URL_Tag = "http://203.0.113.1:8080/HuoXing_war_exploded/api/update_shop_order_state?" + userParams;

                        Log.e("Update_Shop_Order_State", Update_Shop_Order_State_URL_Tag);

                        HttpsConnectTask httpsConnectTask = new HttpsConnectTask();

                        httpsConnectTask.setOnFailureListener(new HttpsConnectTask.OnFailureListener() {
                            @Override
                            public void onFailure(String result) {
                                // Failure and success both log under the same prefix, so only the
                                // logged text tells them apart.
                                Log.e("--", "Update_Shop_Order_State_Url --- " + result);
                            }
                        });

                        httpsConnectTask.setOnFinishedListener(new HttpsConnectTask.OnFinishedListener() {
                            @Override
                            public void onFinished(String result) {

                                Log.e("--", "Update_Shop_Order_State_Url --- " + result);
                            }
                        });

                        httpsConnectTask.executeTask("http://203.0.113.1:8080/HuoXing_war_exploded/api/update_shop_order_state", userParams);
                    }
                }
        );
    }
}
