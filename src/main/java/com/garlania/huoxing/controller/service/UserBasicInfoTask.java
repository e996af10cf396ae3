/*
 * Fetches the current user's basic profile and, if the reply parses and reports state 1 with data,
 * stores it in MyUtils.user. execute queues a Runnable on Model's global pool. The Runnable reads
 * MyUtils.MyUserId, builds the GET request and enqueues it, so parsing and the assignment run on
 * OkHttp's callback thread. Callers get no result or notification and must read MyUtils.user
 * later.
 */
package com.garlania.huoxing.controller.service;

import android.util.Log;

import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UserBasicInfoTask {

    public void execute() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // MyUserId is appended as read when the Runnable runs, with no fallback for an
                // empty id.
                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/user_basic_info?myUserId=" + MyUtils.MyUserId;
                Log.e("User_Basic_Info_Url", url);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                new OkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "User_Basic_Info_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // No status check precedes this, so an error body is read and handed to
                        // the parser as well.
                        String resStr = response.body().string();
                        ResponseObject<User> responseObject;
                        try {
                            // Here datas is a single User rather than a list, and the TypeToken
                            // keeps that generic type for Gson.
                            responseObject = new Gson().fromJson(resStr, new TypeToken<ResponseObject<User>>() {}.getType());
                        } catch (JsonParseException e) {
                            Log.e("TAG", "User_Basic_Info_Url parse error: ", e);
                            return;
                        }
                        // A parse failure returns above, and a null result, another state or
                        // missing datas leaves the previous MyUtils.user in place.
                        if (responseObject != null && responseObject.getState() == 1 && responseObject.getDatas() != null) {
                            MyUtils.user = responseObject.getDatas();
                        }
                    }
                });
            }
        });
    }
}
