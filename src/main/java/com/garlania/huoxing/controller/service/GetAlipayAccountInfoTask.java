/*
 * Fetches the Alipay account id linked to the current user and stores it in the static
 * MyUtils.AlipayUserId for other code to read. The request is posted from the global thread pool
 * with an async OkHttp call, so the field changes later on a callback thread. Code that reads it
 * earlier sees the previous value.
 */
package com.garlania.huoxing.controller.service;

import android.util.Log;

import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GetAlipayAccountInfoTask {

    public void executeTask() {

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                // The user id is appended without URL encoding, so it is sent exactly as stored.
                String urlParam = "userId="+MyUtils.MyUserId;
                RequestBody formBody = RequestBody.Companion.create(urlParam, MyUtils.FORM_CONTENT_TYPE);
                final Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/get_alipay_account_info")
                        .post(formBody)
                        .build();
                Log.e("Get_Alipay_Account_Info", request.toString());
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // After a failure only a log line is written, and AlipayUserId keeps
                        // whatever value it had.
                        Log.e("TAG","Get_Alipay_Account_Info_Url onFailure: ");
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String resStr = response.body().string();
                        // The body must be a JSON string; for example, "\"abc\"" parses to abc.
                        String result = new Gson().fromJson(resStr, new TypeToken<String>() {}.getType());
                        // The stored id is replaced only by a real value: a null result (empty
                        // body), an empty string or "-1" leaves the previous id in place.
                        if (result != null && !result.isEmpty() && !result.equals("-1")) {
                            MyUtils.AlipayUserId = result;
                        }
                    }
                });
            }
        });
    }
}
