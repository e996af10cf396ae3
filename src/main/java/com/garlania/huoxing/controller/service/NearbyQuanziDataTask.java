/*
 * Loads one page of nearby quanzi as an AsyncTask, saves the raw reply under
 * tmp_nearby_quanzi.txt, then sends nearby_quanzi_load_completed. It writes the same file and
 * sends the same action as NearbyQuanziTask, so a receiver cannot tell which of the two produced
 * the data. doInBackground only builds the request and enqueues it on a new OkHttpClient, so the
 * background step ends before any reply arrives. The real result handling runs on OkHttp's
 * callback thread.
 */
package com.garlania.huoxing.controller.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.utils.SaveCrashData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NearbyQuanziDataTask extends AsyncTask<List<String>, Void, Void> {

    @Override
    protected Void doInBackground(List<String>... lists) {
        String Nearby_Quanzi_Data_URL = null;
        try {
            // Only lists[0] is used, and it must hold at least four entries in the order userId,
            // cityId, page, size, or get throws IndexOutOfBoundsException. Only cityId is
            // URL-encoded as UTF-8, so a space in it becomes +; the other entries are appended as
            // given.
            Nearby_Quanzi_Data_URL = "http://203.0.113.10:8080/HuoXing_war_exploded/api/nearby_quanzi?userId="
                    + lists[0].get(0) + "&cityId=" + URLEncoder.encode(lists[0].get(1), "UTF-8")
                    + "&page=" + lists[0].get(2) + "&size=" + lists[0].get(3);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("Nearby_Quanzi_Data_Url", Nearby_Quanzi_Data_URL);
        Request request = new Request.Builder()
                .url(Nearby_Quanzi_Data_URL)
                .addHeader("Content-type", "application/json; charset=utf-8")
                .build();
        // enqueue returns immediately, so doInBackground returns null before the response exists;
        // completion is signalled only by the broadcast below.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAG", "Nearby_Quanzi_Data_Url onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status closes the response and skips both the save and the broadcast.
                if (!response.isSuccessful()) {
                    Log.e("TAG", "Nearby_Quanzi_Data_Url onResponse: " + response.code());
                    response.close();
                    return;
                }
                String result = response.body().string();
                SaveCrashData.saveData("tmp_nearby_quanzi.txt", result);
                LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication()).sendBroadcast(new Intent("nearby_quanzi_load_completed"));
            }
        });
        return null;
    }
}
