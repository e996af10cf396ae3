/*
 * Loads one page of home products, saves the raw reply under tmp_home_products.txt, then sends the
 * local broadcast products_load_completed. execute only queues a Runnable on Model's global pool.
 * The Runnable builds a GET request from the arguments and enqueues it, so saving and broadcasting
 * happen on OkHttp's callback thread. Receivers learn only that the file was written and must read
 * it themselves.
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

public class HomeProductsTask {

    public void execute(final String userId, final String cityId, final int page, final int size,
                        final String firstProductId, final double lat, final double lng) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // userId must be non-null, since isEmpty is called on it; an empty id is sent as
                // -1. For example, userId "", cityId "c1", page 1, size 20, lat 30.5, lng 114.3
                // and firstProductId "p9" give
                // userId=-1&cityId=c1&page=1&size=20&lat=30.5&lng=114.3&firstProductId=p9. The
                // doubles use Java's default decimal text, and the strings are not URL-encoded.
                String url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/new_home_products_2?userId=" + (userId.isEmpty() ? "-1" : userId)
                        + "&cityId=" + cityId + "&page=" + page + "&size=" + size
                        + "&lat=" + lat + "&lng=" + lng + "&firstProductId=" + firstProductId;
                Log.e("New_Products_Data_UrI_2", url);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                new OkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "New_Products_Data_UrI_2 onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Error statuses close the response and return, so neither the file nor
                        // the broadcast is touched.
                        if (!response.isSuccessful()) {
                            Log.e("TAG", "New_Products_Data_UrI_2 onResponse: " + response.code());
                            response.close();
                            return;
                        }
                        String result = response.body().string();
                        SaveCrashData.saveData("tmp_home_products.txt", result);
                        // The broadcast follows the save call, so the order is store first, then
                        // notify.
                        LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication()).sendBroadcast(new Intent("products_load_completed"));
                    }
                });
            }
        });
    }
}
