/*
 * Sends a text, as a URL-encoded form field, or an image file, as a multipart part, to the
 * moderation endpoints, and turns each answer into one local broadcast. Both public methods return
 * at once. OkHttp runs the call on its own thread, and the callback passes the outcome to
 * checkCompletedBroadCast, which is where every intent is built. A caller must register its
 * receiver for the matching action before calling, because a local broadcast reaches only the
 * receivers registered when it is sent. Calls share no state: each one builds its own client and
 * request.
 */
package com.garlania.huoxing.utils;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.model.bean.ImageCheckResponse;
import com.garlania.huoxing.model.bean.TextCheckResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asks the content-moderation service whether a text or an image may be published. The answer goes
 * out as a local broadcast TEXT_CHECK_COMPLETED / IMAGE_CHECK_COMPLETED with the extras "code" (200 when
 * the service answered, -1 when it could not be reached) and "suggestion" ("pass" = accepted).
 */
public class ResourcesCensor {

    private static final String TAG = "ResourcesCensor";
    private static final String Text_Check_Url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/text_check";
    private static final String Image_Check_Url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/image_check";

    public void textCheck(String text) {
        // Stays empty if encoding throws, so the request still goes out, with an empty form.
        String param = "";
        try {
            param = "text=" + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(Text_Check_Url)
                .post(RequestBody.Companion.create(param, MyUtils.FORM_CONTENT_TYPE))
                .build();
        // enqueue returns at once. onFailure covers connection and I/O errors, and onResponse
        // covers every HTTP answer, including error statuses.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Text_Check_Url onFailure: " + e);
                checkCompletedBroadCast(Constant.TEXT_CHECK_COMPLETED, -1, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any path that yields no object ends in code -1, so the receiver sees the same
                // signal as for an unreachable server. Those paths are a non-2xx status, an
                // unreadable body, or JSON that Gson maps to null, such as an empty body.
                TextCheckResponse result = null;
                try {
                    if (response.isSuccessful()) {
                        result = new Gson().fromJson(response.body().string(),
                                new TypeToken<TextCheckResponse>() {}.getType());
                    }
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "Text_Check_Url parse failed: " + e);
                }
                if (result == null) {
                    checkCompletedBroadCast(Constant.TEXT_CHECK_COMPLETED, -1, "");
                    return;
                }
                // A response object without a result part still reports the service's code, with
                // an empty suggestion, which never equals "pass".
                checkCompletedBroadCast(Constant.TEXT_CHECK_COMPLETED, result.getCode(),
                        result.getResult() == null ? "" : result.getResult().getSuggestion1());
            }
        });
    }

    public void imageCheck(String imagePath) {
        File file = new File(imagePath);
        // The file is only referenced here. OkHttp reads it when it writes the body on its own
        // thread, so the path must still point to the file then.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(),
                        RequestBody.Companion.create(file, MediaType.parse("image/*")))
                .build();
        Request request = new Request.Builder().url(Image_Check_Url).post(body).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Image_Check_Url onFailure: " + e);
                checkCompletedBroadCast(Constant.IMAGE_CHECK_COMPLETED, -1, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ImageCheckResponse result = null;
                try {
                    if (response.isSuccessful()) {
                        result = new Gson().fromJson(response.body().string(),
                                new TypeToken<ImageCheckResponse>() {}.getType());
                    }
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "Image_Check_Url parse failed: " + e);
                }
                if (result == null) {
                    checkCompletedBroadCast(Constant.IMAGE_CHECK_COMPLETED, -1, "");
                    return;
                }
                checkCompletedBroadCast(Constant.IMAGE_CHECK_COMPLETED, result.getCode(),
                        result.getResult() == null ? "" : result.getResult().getResultSuggestion());
            }
        });
    }

    /**
     * Uses the application context, so the broadcast does not depend on any screen still being
     * alive. LocalBroadcastManager delivers to receivers on the main thread, so they may touch
     * views.
     */
    private void checkCompletedBroadCast(String action, int code, String suggestion) {
        Intent intent = new Intent(action);
        intent.putExtra("code", code);
        intent.putExtra("suggestion", suggestion);
        LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication()).sendBroadcast(intent);
    }
}
