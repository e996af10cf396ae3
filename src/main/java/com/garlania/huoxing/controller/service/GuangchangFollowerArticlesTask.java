/*
 * Loads one page of follower articles for a user, saves the raw reply under
 * tmp_guangchang_follower_articles.txt, then sends the local broadcast
 * GUANGCHANG_FOLLOWER_ARTICLES_LOAD_COMPLETED. execute returns at once. A Runnable on Model's
 * global pool builds the GET request and enqueues it, and the response is handled on OkHttp's
 * callback thread. Every call passes the same file name to saveData, so receivers of the broadcast
 * read whatever the latest successful reply stored.
 */
package com.garlania.huoxing.controller.service;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.SaveCrashData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GuangchangFollowerArticlesTask {

    public void execute(final String userId, final String cityId, final int page, final int size,
                        final String firstArticleId, final double lat, final double lng) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Only userId, page and size go into the query, appended without URL encoding;
                // userId "7", page 2, size 10 gives userId=7&page=2&size=10.
                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/quanzi_guangchang_follower_articles?userId=" + userId
                        + "&page=" + page + "&size=" + size;
                Log.e("Guangchang_Follower_Articles_Data_Url", url);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                new OkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Guangchang_Follower_Articles_Data_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status closes the response to free its connection and returns
                        // before the save and the broadcast.
                        if (!response.isSuccessful()) {
                            Log.e("TAG", "Guangchang_Follower_Articles_Data_Url onResponse: " + response.code());
                            response.close();
                            return;
                        }
                        String result = response.body().string();
                        SaveCrashData.saveData("tmp_guangchang_follower_articles.txt", result);
                        // The broadcast comes after the save call and only for a successful
                        // response, so a failure or error status produces no signal at all.
                        LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication()).sendBroadcast(new Intent("GUANGCHANG_FOLLOWER_ARTICLES_LOAD_COMPLETED"));
                    }
                });
            }
        });
    }
}
