/*
 * Fetches one page of guangchang articles for a user and city over HTTP, stores the JSON reply in
 * an app-private file, then announces completion with a local broadcast. The background step only
 * builds the URL and enqueues the OkHttp call, so it returns before any reply arrives. Saving and
 * broadcasting run later on OkHttp's callback thread, in that order, so a receiver of the
 * broadcast finds the file already written. Network failures and non-2xx replies only log and send
 * no broadcast.
 */
package com.garlania.huoxing.controller.service;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QuanziArticleDataTask extends AsyncTask<List<String>, Void, Void>{

    @Override
    protected Void doInBackground(List<String>... lists) {

        OkHttpClient client = new OkHttpClient();
        String Guangchang_Articles_Data_URL = null;
        try {
            // The first list holds five strings in a fixed order: user id, city id, page, size and
            // first article id. Only the city id is URL-encoded, so the other four must already be
            // URL-safe.
            Guangchang_Articles_Data_URL = "http://203.0.113.1:8080/HuoXing_war_exploded/api/quanzi_guangchang_articles?userId="
                    + lists[0].get(0) + "&cityId=" + URLEncoder.encode(lists[0].get(1), "UTF-8")
                    + "&page=" + lists[0].get(2) + "&size=" + lists[0].get(3)
                    + "&firstArticleId=" + lists[0].get(4);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder()

                .url(Guangchang_Articles_Data_URL)
                .addHeader("Content-type", "application/json; charset=utf-8")
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "Guangchang_Articles_Data_Url onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.d("TAG", "Guangchang_Articles_Data_Url onResponse: " + response.code());
                    // Closing the unread response releases its connection. The early return means
                    // that, for example, a 500 reply saves nothing and sends no broadcast.
                    response.close();
                    return;
                }
                // string() reads the whole body into memory and closes it.
                String result = response.body().string();

                saveGuangchangArticlesData(result);

                guangchangArticlesLoadedBroadCast();
            }
        });

        return null;
    }

    /*
     * 广场文章数据的 Json 数据的保存
     * */
    private void saveGuangchangArticlesData(String result) {

        FileOutputStream out = null;
        try {

            // MODE_PRIVATE replaces any earlier contents, so the file holds only the latest page.
            out = DemoApplication.getGlobalApplication().openFileOutput("tmp_guangchang_articles.txt", Context.MODE_PRIVATE);
            out.write(result.getBytes());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    private void guangchangArticlesLoadedBroadCast() {
        Intent intent = new Intent("guangchang_articles_load_completed");
        LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication()).sendBroadcast(intent);
    }
}
