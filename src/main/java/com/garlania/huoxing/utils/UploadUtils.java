package com.garlania.huoxing.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads one image file (or none) in a multipart POST; the text parameters travel in the URL's
 * query string. Answers the server's status string ("1" = success, "0" = failure). The first upload
 * of an article or product is answered ["1", "<new id>"]; the id is kept for the uploads that follow.
 */
public class UploadUtils {

    private static String mArticleOrProductId;

    public static String uploadFile(File file, String requestURL) {
        List<File> files = new ArrayList<>();
        if (file != null) {
            files.add(file);
        }
        String body = UploadUtils2.post(files, requestURL);
        if (body == null) {
            return "0";
        }
        JsonElement element = JsonParser.parseString(body);
        if (element.isJsonArray()) {
            mArticleOrProductId = element.getAsJsonArray().get(1).getAsString();
            return element.getAsJsonArray().get(0).getAsString();
        }
        return element.getAsString();
    }

    public static String getArticleOrProductId() {
        return mArticleOrProductId;
    }
}
