/*
 * Posts a request for the given order and shop to the server as a form, together with the current
 * user's id, real name and contact phone, and reports the outcome through two optional listeners.
 * exeTask builds the request on the global thread pool and OkHttp's enqueue runs it
 * asynchronously, so both listeners are called on OkHttp's callback thread. The callbacks read the
 * listener fields only when the reply arrives and skip a null listener. Network errors, non-2xx
 * statuses and unparsable bodies all reach the failure listener as text prefixed with NULL----,
 * while a parsed string reaches the finished listener.
 */
package com.garlania.huoxing.controller.service;

import android.util.Log;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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

public class ApplyShundaiTask {

    private OnFailureListener mOnFailureListener;
    private OnFinishedListener mOnFinishedListener;

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        mOnFinishedListener = onFinishedListener;
    }

    public void setOnFailureListener(OnFailureListener onFailureListener) {
        mOnFailureListener = onFailureListener;
    }

    public void exeTask(String orderId, String shopId) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // A new client is created for each call.
                OkHttpClient mOkHttpClient = new OkHttpClient();
                String urlParam = null;
                try {
                    // The real name and telephone are read through SharedUtils with the
                    // application context, and each value is URL-encoded before it is joined with
                    // &.
                    urlParam = "myUserId="+URLEncoder.encode(MyUtils.MyUserId, "UTF-8") +
                            "&realName=" + URLEncoder.encode(SharedUtils.getUserRealName(DemoApplication.getGlobalApplication()),"UTF-8") +
                            "&telephone=" + URLEncoder.encode(SharedUtils.getUserContactTelephone(DemoApplication.getGlobalApplication()),"UTF-8") +
                            "&shopId=" + URLEncoder.encode(shopId, "UTF-8") +
                            "&orderId=" + URLEncoder.encode(orderId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The encoded string is sent as the form body with MyUtils.FORM_CONTENT_TYPE.
                RequestBody formBody = RequestBody.Companion.create(urlParam, MyUtils.FORM_CONTENT_TYPE);
                final Request request = new okhttp3.Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/apply_shundai")
                        .post(formBody)
                        .build();
                Log.e("Apply_Shundai_Url", request.toString());
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG","Apply_Shundai_Url onFailure: ");
                        e.printStackTrace();
                        if (mOnFailureListener != null){
                            mOnFailureListener.onFailure("NULL----"+e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("TAG","Apply_Shundai_Url onResponse: ");
                        // Reading the whole body with string() also closes it, so the response is
                        // released even when the status check below returns early.
                        String resStr = response.body().string();
                        // isSuccessful means a status from 200 to 299; a 500, for example, reaches
                        // the failure listener as NULL----500.
                        if (!response.isSuccessful()) {
                            if (mOnFailureListener != null){
                                mOnFailureListener.onFailure("NULL----" + response.code());
                            }
                            return;
                        }
                        String result;
                        try {
                            // The body must be a JSON string, so "\"ok\"" yields ok. A JSON object
                            // or array throws JsonParseException, and Gson returns null for an
                            // empty body, which then reaches the finished listener.
                            result = new Gson().fromJson(resStr, new TypeToken<String>(){}.getType());
                        } catch (JsonParseException e) {
                            if (mOnFailureListener != null){
                                mOnFailureListener.onFailure("NULL----" + e.getLocalizedMessage());
                            }
                            return;
                        }
                        if (mOnFinishedListener != null){
                            mOnFinishedListener.onFinished(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives a text description of why the request failed.
     */
    public interface OnFailureListener{
        void onFailure(String result);
    }

    /**
     * Receives the string the server returned.
     */
    public interface OnFinishedListener{
        void onFinished(String result);
    }

}
