/*
 * Creates or fetches an account on the server by telephone, QQ id or WeChat id, and announces each
 * outcome as a local broadcast instead of returning it. Each login method builds a form on the
 * global thread pool, posts it with a new OkHttp client, and parses the reply in the async
 * callback as a JSON array of strings. A success intent carries isSuccess true and the list under
 * account_user_id_param; a failure intent carries only isSuccess false. Each of the three flows
 * uses its own action, so a receiver must register for the action of the flow it started.
 */
package com.garlania.huoxing.controller.service;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CreateAccountDataTask {

    public void loginByTelephoneTask(String telephone) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                // urlParam starts empty, so the form would be empty if encoding ever failed; UTF-8
                // is always available on Java.
                String urlParam = "";
                try {
                    urlParam = "telephone="+URLEncoder.encode(telephone, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody formBody = RequestBody.Companion.create(urlParam, MyUtils.FORM_CONTENT_TYPE);
                final Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/create_account")
                        .post(formBody)
                        .build();
                Log.e("Create_Account_Url", request.toString());
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG","Create_Account_Url onFailure: ");
                        // LocalBroadcastManager delivers only to receivers registered inside this
                        // app's process.
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                        Intent intent = new Intent("create_account_load_completed");
                        intent.putExtra("isSuccess", false);
                        localBroadcastManager.sendBroadcast(intent);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status goes through the same onFailure, so receivers see a
                        // single failure broadcast shape; for example, a 404 becomes an
                        // IOException whose text is not used there.
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        String resStr = response.body().string();
                        List<String> result;
                        try {
                            // Expects a JSON array of strings, so ["a","b"] becomes a list of two.
                            // An empty body makes Gson return null, which is still broadcast as a
                            // success.
                            result = new Gson().fromJson(resStr, new TypeToken<List<String>>(){}.getType());
                        } catch (JsonParseException e) {
                            // Malformed JSON ends in the same failure broadcast as a network
                            // error.
                            onFailure(call, new IOException(e));
                            return;
                        }
                        accountLoadedBroadCast(result);
                    }
                });
            }
        });
    }

    private void accountLoadedBroadCast(List<String> result) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
        Intent intent = new Intent("create_account_load_completed");
        // putExtra needs a Serializable; Gson builds an ArrayList for a List type by default, so
        // the cast holds for parsed results.
        intent.putExtra("account_user_id_param", (Serializable) result);
        intent.putExtra("isSuccess", true);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Same request and broadcast pattern as loginByTelephoneTask, but with its own endpoint, form
     * fields and broadcast action.
     */
    public void loginByQQTask(String qqPid, String userName, String userPhoto) {

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                String urlParam = "";
                try {
                    urlParam = "qqPid="+URLEncoder.encode(qqPid, "UTF-8")
                            +"&userName="+URLEncoder.encode(userName, "UTF-8")
                            +"&userPhoto="+URLEncoder.encode(userPhoto, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody formBody = RequestBody.Companion.create(urlParam, MyUtils.FORM_CONTENT_TYPE);
                final Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/create_account_by_qq")
                        .post(formBody)
                        .build();
                Log.e("Create_Account_By_QQ", request.toString());
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The log text matches the telephone flow, so only the broadcast action
                        // tells the flows apart.
                        Log.e("TAG","Create_Account_Url onFailure: ");
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                        Intent intent = new Intent("CREATE_ACCOUNT_BY_QQ_LOAD_COMPLETED");
                        intent.putExtra("isSuccess", false);
                        localBroadcastManager.sendBroadcast(intent);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Every response that reaches this method is parsed and broadcast as a
                        // success, whatever its HTTP status.
                        String resStr = response.body().string();
                        List<String> result = new Gson().fromJson(resStr, new TypeToken<List<String>>(){}.getType());
                        accountByQQLoadedBroadCast(result);
                    }
                });
            }
        });
    }

    /**
     * Carries the same extras as the telephone success broadcast, but under the QQ action.
     */
    private void accountByQQLoadedBroadCast(List<String> result) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
        Intent intent = new Intent("CREATE_ACCOUNT_BY_QQ_LOAD_COMPLETED");
        intent.putExtra("account_user_id_param", (Serializable) result);
        intent.putExtra("isSuccess", true);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Mirrors loginByQQTask with weChatPid in place of qqPid and its own endpoint and broadcast
     * action.
     */
    public void loginByWeChatTask(String weChatPid, String userName, String userPhoto) {

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                String urlParam = "";
                try {
                    urlParam = "weChatPid="+URLEncoder.encode(weChatPid, "UTF-8")
                            +"&userName="+URLEncoder.encode(userName, "UTF-8")
                            +"&userPhoto="+URLEncoder.encode(userPhoto, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody formBody = RequestBody.Companion.create(urlParam, MyUtils.FORM_CONTENT_TYPE);
                final Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/create_account_by_wechat")
                        .post(formBody)
                        .build();
                Log.e("Create_Account_WeChat", request.toString());
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG","Create_Account_Url onFailure: ");
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                        Intent intent = new Intent("CREATE_ACCOUNT_BY_WECHAT_LOAD_COMPLETED");
                        intent.putExtra("isSuccess", false);
                        localBroadcastManager.sendBroadcast(intent);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // As in the QQ flow, the status is not checked, so every reply is parsed
                        // and broadcast as a success.
                        String resStr = response.body().string();
                        List<String> result = new Gson().fromJson(resStr, new TypeToken<List<String>>(){}.getType());
                        accountByWeChatLoadedBroadCast(result);
                    }
                });
            }
        });
    }

    /**
     * Carries the same extras as the other success broadcasts, but under the WeChat action.
     */
    private void accountByWeChatLoadedBroadCast(List<String> result) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
        Intent intent = new Intent("CREATE_ACCOUNT_BY_WECHAT_LOAD_COMPLETED");
        intent.putExtra("account_user_id_param", (Serializable) result);
        intent.putExtra("isSuccess", true);
        localBroadcastManager.sendBroadcast(intent);
    }
}
