/*
 * Posts a follow or unfollow request from the current user for another user and reports nothing
 * back. execute builds the form on the global thread pool and OkHttp sends it asynchronously. The
 * isFollow text is sent exactly as given, so the server decides which values it accepts.
 */
package com.garlania.huoxing.controller.service;

import android.util.Log;

import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FollowUserTask {

    public static void execute(String isFollow, String otherUserId) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                // Stays empty only if encoding fails, which UTF-8 support rules out on Java.
                String urlParam = "";
                try {
                    // Every value, including isFollow, is URL-encoded so that special characters
                    // cannot break the form.
                    urlParam = "myUserId="+URLEncoder.encode(MyUtils.MyUserId, "UTF-8") + "&otherUserId="
                            +URLEncoder.encode(otherUserId, "UTF-8") + "&isFollow="
                            +URLEncoder.encode(isFollow, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                RequestBody formBody = RequestBody.Companion.create(urlParam, MyUtils.FORM_CONTENT_TYPE);
                final Request request = new okhttp3.Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/follow_user")
                        .post(formBody)
                        .build();
                Log.e("Follow_User_Url", request.toString());
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure is only logged; the caller never learns of it.
                        Log.e("TAG","Follow_User_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The response is closed without reading its body, which frees the
                        // connection and ignores the server's reply whatever its status.
                        response.close();
                    }
                });
            }
        });
    }
}
