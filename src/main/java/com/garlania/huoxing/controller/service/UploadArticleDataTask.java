/*
 * Uploads an article in steps through UploadUtils.uploadFile. A first call ("1") sends an image
 * together with the user id, quanzi ids and text. Later calls ("0") each add an image to an
 * existing article, identified by article id and index. onPostExecute, on the main thread, turns
 * the returned reply into a broadcast or a toast.
 */
package com.garlania.huoxing.controller.service;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.utils.UploadUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UploadArticleDataTask extends AsyncTask<List<String>, Void, String> {
    public static final String requestURL = "http://203.0.113.1:8080/HuoXing_war_exploded/api/post_article";
    private boolean mIsFirst;
    private Context mContext;

    public UploadArticleDataTask(Context context, boolean isFirst) {
        mIsFirst = isFirst;
        mContext = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onProgressUpdate(Void... values) {

    }

    @Override
    protected void onPostExecute(String s) {
        // A "1" on a first upload broadcasts first_article_load_completed; "0" shows a failure
        // toast. Any other reply, including "1" on a later upload, shows a success toast.
        if ("1".equalsIgnoreCase(s) && mIsFirst) {
            articleLoadedBroadCast();
        } else if ("0".equalsIgnoreCase(s)) {
            Toast.makeText(mContext, "上传失败!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, "上传成功!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected String doInBackground(List<String>... lists) {
        File articleImageFile;

        String userParams;
        // In the list, index 0 is "1" or "0" and index 1 is the image path. Indices 2 to 4 hold
        // user id, quanzi ids and text on a first upload. On a later upload, 2 and 3 hold the
        // article id and image index.
        String isFirst = lists[0].get(0);
        articleImageFile = new File(lists[0].get(1));

        if (isFirst.equals("1")) {
            String userId = lists[0].get(2);
            String quanziIds = lists[0].get(3);
            String articleDetail = lists[0].get(4);
            // A newline becomes the literal text "%0A" here. URLEncoder then turns its percent
            // sign into "%25", so the query carries "%250A".
            articleDetail = articleDetail.replaceAll("\n", "%0A");
            try {
                userParams = requestURL + "?isFirst=1&userId=" + userId
                        + "&quanziIds=" + URLEncoder.encode(quanziIds, "UTF-8")
                        + "&articleDetail=" + URLEncoder.encode(articleDetail, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "0";
            }

        } else {
            String articleId = lists[0].get(2);
            String imageIndex = lists[0].get(3);

            userParams = requestURL + "?isFirst=0&" + "articleId=" + articleId + "&articleImageIndex=" + imageIndex;
        }

        return UploadUtils.uploadFile(articleImageFile, userParams);
    }

    private void articleLoadedBroadCast() {
        Intent intent = new Intent("first_article_load_completed");
        LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication()).sendBroadcast(intent);
    }
}
