/*
 * Tells the server that the current user agrees to receiving the given order, sending the user id
 * and order id as encoded parameters. The work runs on the global thread pool and returns nothing
 * to the caller; both the success and failure listeners of HttpsConnectTask only write the
 * server's reply to the log.
 */
package com.garlania.huoxing.controller.service;

import android.util.Log;

import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.HttpsConnectTask;
import com.garlania.huoxing.utils.MyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AgreeReceivingTask {

    public static void execute(String orderId) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // expected to run, and urlParam would stay null only if it did.
                String urlParam = null;
                try {
                    // URLEncoder applies form encoding to each value, so for example a space
                    // becomes '+' and '&' becomes %26, which keeps values from splitting the
                    // parameter string.
                    urlParam = "myUserId="+ URLEncoder.encode(MyUtils.MyUserId, "UTF-8") + "&orderId=" +URLEncoder.encode(orderId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("Agree_Receiving_Url", "http://203.0.113.10:8080/HuoXing_war_exploded/api/agree_receiving" + "?" +urlParam);
                HttpsConnectTask mConnectTask = new HttpsConnectTask();
                mConnectTask.setOnFailureListener(new HttpsConnectTask.OnFailureListener() {
                    @Override
                    public void onFailure(String result) {
                        Log.e("--","Agree_Receiving_Url --- " + result);
                    }
                });
                mConnectTask.setOnFinishedListener(new HttpsConnectTask.OnFinishedListener() {
                    @Override
                    public void onFinished(String result) {
                        Log.e("--","Agree_Receiving_Url --- " + result);
                    }
                });
                mConnectTask.executeTask("http://203.0.113.10:8080/HuoXing_war_exploded/api/agree_receiving", urlParam);
            }
        });
    }
}
