/*
 * Sends like and cancel-like requests for an article as fire-and-forget form POSTs. Both public
 * methods, and ArticleCollectTask, go through execute, which builds the body on the global thread
 * pool and hands the call to OkHttp; the caller learns nothing of the outcome.
 */
package com.garlania.huoxing.controller.service;

import android.util.Log;

import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ArticleLikeTask {

    public static void executeLikeArticleTask(String articleId, String userId) {
        execute("http://203.0.113.10:8080/HuoXing_war_exploded/api/like_article", "Like_Article_Url", articleId, userId);
    }

    public static void executeCancelLikeArticleTask(String articleId, String userId) {
        execute("http://203.0.113.10:8080/HuoXing_war_exploded/api/cancel_like_article", "Cancel_Like_Article_Url", articleId, userId);
    }

    /**
     * Package-private so ArticleCollectTask can reuse it with its own URLs; tag names the endpoint
     * in the logs.
     */
    static void execute(final String url, final String tag, final String articleId, final String userId) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String urlParam = "";
                try {
                    // Fields go as form data, URL-encoded in UTF-8; e.g. articleId "12" and userId
                    // "u 7" give "articleId=12&myUserId=u+7".
                    urlParam = "articleId=" + URLEncoder.encode(articleId, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(userId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody formBody = RequestBody.Companion.create(urlParam, MyUtils.FORM_CONTENT_TYPE);
                final Request request = new Request.Builder()
                        .url(url)
                        .post(formBody)
                        .build();
                Log.e(tag, request.toString());
                new OkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Failures are only logged, under the fixed tag "TAG" with the endpoint
                        // name in the message; nothing is retried.
                        Log.e("TAG", tag + " onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is never read, but closing the response frees its connection.
                        response.close();
                    }
                });
            }
        });
    }
}
