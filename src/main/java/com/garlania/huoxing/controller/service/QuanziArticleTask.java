/*
 * Requests guangchang articles for a user, city, page and location from the new_..._2 endpoint,
 * running on the shared thread pool from Model. It saves the reply text under the same file name
 * the older task uses and sends the same completion broadcast. Every outcome here ends in that
 * broadcast: a network failure, a non-2xx status and a good reply all reach
 * guangchangArticlesLoadedBroadCast, so listeners can stop waiting. Only a good reply rewrites the
 * file first.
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

public class QuanziArticleTask {

    public void execute(final String userId, final String cityId, final int page, final int size,
                        final String firstArticleId, final double lat, final double lng) {

        Model.getInstance()
                .getGlobalThreadPool().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient client = new OkHttpClient();
                        // Parameters are concatenated as given, with no URL encoding, so the city
                        // id and article id must already be URL-safe. lat and lng use Java's
                        // double formatting; for example, 31.2 becomes "31.2".
                        String New_Guangchang_Articles_URL = "http://203.0.113.1:8080/HuoXing_war_exploded/api/new_quanzi_guangchang_articles_2?userId="
                                + userId + "&cityId=" + cityId
                                + "&page=" + page + "&size=" + size
                                + "&lat=" + lat + "&lng=" + lng
                                + "&firstArticleId=" + firstArticleId;

                        Log.e("New_Guangchang_Articles", New_Guangchang_Articles_URL);

                        Request request = new Request.Builder()

                                .url(New_Guangchang_Articles_URL)
                                .addHeader("Content-type", "application/json; charset=utf-8")
                                .build();


                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e("TAG", "New_Guangchang_Articles_Data_Url onFailure: ");
                                guangchangArticlesLoadedBroadCast();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (!response.isSuccessful()) {
                                    response.close();
                                    // Routing the bad status through onFailure reuses its log and
                                    // broadcast. A 404, for example, logs the failure and still
                                    // notifies listeners, while the file keeps its previous
                                    // contents.
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                    return;
                                }
                                // An absent body leaves result empty, and the empty string is
                                // still saved and broadcast.
                                String result = "";
                                if (response.body() != null) {
                                    result = response.body().string();
                                }

                                saveGuangchangArticlesData(result);

                                guangchangArticlesLoadedBroadCast();
                            }
                        });

                    }
                }
        );

    }

    /*
     * 广场文章数据的 Json 数据的保存
     * */
    private void saveGuangchangArticlesData(String result) {
        // Writing is delegated to SaveCrashData.saveData, which receives the file name and the
        // reply text.
        SaveCrashData.saveData("tmp_guangchang_articles.txt", result);
    }

    private void guangchangArticlesLoadedBroadCast() {
        Intent intent = new Intent("guangchang_articles_load_completed");
        LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication()).sendBroadcast(intent);
    }

}
