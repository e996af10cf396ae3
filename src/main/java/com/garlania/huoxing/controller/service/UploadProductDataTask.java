/*
 * Uploads a product in steps through UploadUtils.uploadFile. A first call ("1") sends only the
 * product fields and no image. Later calls ("0") each send one image for a given product id and
 * index. onPostExecute turns the returned reply into a broadcast or a toast.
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

public class UploadProductDataTask extends AsyncTask<List<String>, Void, String> {
    public static final String requestURL = "http://203.0.113.1:8080/HuoXing_war_exploded/api/post_product";
    private boolean mIsFirst;
    private Context mContext;

    public UploadProductDataTask(Context context, boolean isFirst) {
        mIsFirst = isFirst;
        mContext = context;
    }

    @Override
    protected void onPostExecute(String s) {
        // A "1" after a first upload broadcasts first_product_load_completed; "0" shows a failure
        // toast. Any other reply, including "1" on an image upload, shows a success toast.
        if ("1".equalsIgnoreCase(s) && mIsFirst) {
            productLoadedBroadCast();
        } else if ("0".equalsIgnoreCase(s)) {
            Toast.makeText(mContext, "上传失败!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, "上传成功!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String doInBackground(List<String>... lists) {
        // This stays null on the first call, which sends fields only; it is set only for image
        // uploads.
        File productImageFile = null;

        String userParams = "";
        if (lists[0].get(0).equals("1")) {

            // On a first call, indices 1 to 8 hold userId, categoryId, title, detail, price,
            // quanzi ids, productId and isNew. Only the title, detail and quanzi ids are
            // URL-encoded, so the other fields must already be URL-safe.
            String userId = lists[0].get(1);
            String categoryId = lists[0].get(2);
            String productTitle = lists[0].get(3);
            String productDetail = lists[0].get(4);
            // Newlines become the text "%0A", which the encoding below sends as "%250A".
            productDetail = productDetail.replaceAll("\n", "%0A");
            String productPrice = lists[0].get(5);
            String quanziIds = lists[0].get(6);
            String productId = lists[0].get(7);
            String isNew = lists[0].get(8);
            try {
                userParams = requestURL + "?isFirst=1&userId=" + userId + "&categoryId=" + categoryId
                        + "&productTitle=" + URLEncoder.encode(productTitle, "UTF-8")
                        + "&productDetail=" + URLEncoder.encode(productDetail, "UTF-8")
                        + "&productPrice=" + productPrice
                        + "&quanziIds=" + URLEncoder.encode(quanziIds, "UTF-8")
                        + "&productId=" + productId + "&isNew=" + isNew;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            productImageFile = new File(lists[0].get(1));
            userParams = requestURL + "?isFirst=0&productId=" + lists[0].get(2)
                    + "&productImageIndex=" + lists[0].get(3);
        }

        return UploadUtils.uploadFile(productImageFile, userParams);
    }

    private void productLoadedBroadCast() {
        Intent intent = new Intent("first_product_load_completed");
        LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication()).sendBroadcast(intent);
    }

}
