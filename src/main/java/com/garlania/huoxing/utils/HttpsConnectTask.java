/*
 * executeTask makes one blocking form POST with a fresh OkHttpClient on the calling thread. It
 * then reports through at most one of two optional listeners: the failure listener on any
 * exception, otherwise the finished listener. Listeners run on that same thread, so set them
 * before calling executeTask.
 */
package com.garlania.huoxing.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a url-encoded form to the app's server and hands the answer (a JSON string such as an
 * order id or "-1") to the finished listener. The callers already run it on a pool thread.
 */
public class HttpsConnectTask {

    private static final String TAG = "HttpsConnectTask";
    private OnFailureListener mOnFailureListener;
    private OnFinishedListener mOnFinishedListener;

    public void setOnFailureListener(OnFailureListener onFailureListener) {
        mOnFailureListener = onFailureListener;
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        mOnFinishedListener = onFinishedListener;
    }

    public void executeTask(String url, String params) {
        // A null params string becomes an empty body.
        RequestBody formBody = RequestBody.Companion.create(params == null ? "" : params, MyUtils.FORM_CONTENT_TYPE);
        Request request = new Request.Builder().url(url).post(formBody).build();
        String result;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body must be a JSON value Gson can read as a String, and an empty body yields
            // null, which reaches onFinished. A non-2xx status does not count as failure here; its
            // body is parsed like any other.
            result = new Gson().fromJson(response.body().string(), new TypeToken<String>() {}.getType());
        } catch (Exception e) {
            Log.e(TAG, url + " onFailure: " + e);
            if (mOnFailureListener != null) {
                // The message is prefixed with "NULL----" before the exception text.
                mOnFailureListener.onFailure("NULL----" + e.getLocalizedMessage());
            }
            return;
        }
        if (mOnFinishedListener != null) {
            mOnFinishedListener.onFinished(result);
        }
    }

    public interface OnFailureListener {
        void onFailure(String result);
    }

    public interface OnFinishedListener {
        void onFinished(String result);
    }
}
