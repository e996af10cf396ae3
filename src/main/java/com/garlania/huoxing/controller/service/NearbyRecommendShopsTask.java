/*
 * Loads one page of recommended nearby shops for the current user and location, saves the raw
 * reply under home_nearby_shops_recommend.txt, then sends NEARBY_SHOPS_RECOMMEND_LOAD_COMPLETED.
 * executeTask takes only page and size. The user id comes from MyUtils, while city and coordinates
 * come from SharedUtils with the application context. All of these are read inside the Runnable on
 * Model's global pool, so they reflect the state when it runs, not when executeTask was called.
 * The request is enqueued, and its reply is handled on OkHttp's callback thread.
 */
package com.garlania.huoxing.controller.service;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.SaveCrashData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NearbyRecommendShopsTask {

    public static void executeTask(final int page, final int size) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // With city "c1", lat 30.1, lng 120.2, page 1 and size 10, the query ends with
                // cityId=c1&lat=30.1&lng=120.2&page=1&size=10. Whatever SharedUtils returns is
                // appended through string conversion without URL encoding.
                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_nearby_recommend_shops?myUserId=" + MyUtils.MyUserId
                        + "&cityId=" + SharedUtils.getCityId(DemoApplication.getGlobalApplication())
                        + "&lat=" + SharedUtils.getUserLat(DemoApplication.getGlobalApplication())
                        + "&lng=" + SharedUtils.getUserLng(DemoApplication.getGlobalApplication())
                        + "&page=" + page + "&size=" + size;
                Log.e("Get_Nearby_Recommend_Shops_Url", url);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                new OkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Nearby_Recommend_Shops_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // For an error status the response is closed and the method returns, so
                        // the earlier saved text and listeners stay untouched.
                        if (!response.isSuccessful()) {
                            Log.e("TAG", "Get_Nearby_Recommend_Shops_Url onResponse: " + response.code());
                            response.close();
                            return;
                        }
                        String result = response.body().string();
                        SaveCrashData.saveData("home_nearby_shops_recommend.txt", result);
                        // The broadcast is issued only after the save call for a successful reply,
                        // never on failure.
                        LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication()).sendBroadcast(new Intent("NEARBY_SHOPS_RECOMMEND_LOAD_COMPLETED"));
                    }
                });
            }
        });
    }
}
