package com.garlania.huoxing.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads several image files in one multipart POST; the text parameters travel in the URL's
 * query string. Answers the server's status string ("1" = success), or "0" when it can't be reached.
 */
public class UploadUtils2 {

    private static final String TAG = "UploadUtils2";

    public static String uploadFile(List<File> files, String requestURL) {
        String body = post(files, requestURL);
        return body == null ? "0" : new Gson().fromJson(body, new TypeToken<String>() {}.getType());
    }

    /** The raw answer of the multipart POST, or null on failure. */
    static String post(List<File> files, String requestURL) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.Companion.create(file, MediaType.parse("image/*")));
        }
        RequestBody requestBody = files.isEmpty()
                ? RequestBody.Companion.create("", MyUtils.FORM_CONTENT_TYPE) : builder.build();
        Request request = new Request.Builder().url(requestURL).post(requestBody).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Log.e(TAG, requestURL + " onFailure: HTTP " + response.code());
                return null;
            }
            return response.body().string();
        } catch (Exception e) {
            Log.e(TAG, requestURL + " onFailure: " + e);
            return null;
        }
    }
}
