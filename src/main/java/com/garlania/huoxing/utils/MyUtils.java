/*
 * Screen values are computed once, when the class loads, from system display metrics. The
 * recent-quanzi list is a read-modify-write round trip: saveToRecentQuanzi loads it with
 * getMyRecentQuanziItems, edits it, and passes the JSON to SaveCrashData.saveData under the file
 * name the reader opens.
 */
package com.garlania.huoxing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.controller.activity.LoginActivity;
import com.garlania.huoxing.model.bean.AppVersionInfo;
import com.garlania.huoxing.model.bean.Category;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.QuanziType;
import com.garlania.huoxing.model.bean.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

/**
 * 全局共享的状态与工具方法
 */
public class MyUtils {
    private static final String TAG = "MyUtils";
    private static final String RECENT_QUANZI_FILE = "recent_quanzi.txt";
    /**
     * Cap enforced by saveToRecentQuanzi, which drops the oldest entries beyond 10.
     */
    private static final int RECENT_QUANZI_MAX = 10;

    public static String MyUserId = "";
    public static User user = new User();
    public static String AlipayUserId = "-1";
    public static final MediaType FORM_CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    public static int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    //首页商品两列显示，每列的宽度
    public static int HOME_PRODUCT_ITEM_WIDTH = (SCREEN_WIDTH - dip2px(Resources.getSystem().getDisplayMetrics().density, 30f)) / 2;

    public static boolean IS_NEED_UPDATE = false;
    public static AppVersionInfo NEW_APP_VERSION_INFO = new AppVersionInfo();

    public static List<User> contacts = new ArrayList<>();
    /**
     * Unlike the other lists, this one starts null, so readers must check it before use.
     */
    public static List<Category> homeProductCategoriesNav;
    public static List<QuanziType> quanziTypes = new ArrayList<>();
    public static List<String> searchRecommendList = new ArrayList<>();

    /**
     * 跳转到登录页
     */
    public static void goToFastLoginPage(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires the
        // new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 应用私有目录下的文件是否存在
     */
    public static boolean existFile(String fileName) {
        return new File(DemoApplication.getGlobalApplication().getFilesDir(), fileName).exists();
    }

    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    public static int dip2px(Context context, float dpValue) {
        return dip2px(context.getResources().getDisplayMetrics().density, dpValue);
    }

    private static int dip2px(float scale, float dpValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.625 is 26.25 + 0.5, truncated to 26.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 触点（窗口坐标）是否落在 view 内
     */
    public static boolean inRangeOfView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Ranges are half-open: a 50 by 40 view at window position 100, 200 accepts x from 100 to
        // 149 and y from 200 to 239.
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }

    /**
     * 最近访问的圈子，最新的在最前
     */
    public static void saveToRecentQuanzi(QuanziItem quanziItem) {
        List<QuanziItem> items = getMyRecentQuanziItems();
        // Walks backwards so that removing an index does not skip the element that slides into it,
        // and every earlier copy with the same id is removed. For example, saving B into [A, B, C]
        // gives [B, A, C].
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getQuanziId().equals(quanziItem.getQuanziId())) {
                items.remove(i);
            }
        }
        items.add(0, quanziItem);
        while (items.size() > RECENT_QUANZI_MAX) {
            items.remove(items.size() - 1);
        }
        SaveCrashData.saveData(RECENT_QUANZI_FILE, new Gson().toJson(items));
    }

    public static List<QuanziItem> getMyRecentQuanziItems() {
        List<QuanziItem> items = null;
        if (existFile(RECENT_QUANZI_FILE)) {
            try (FileInputStream in = DemoApplication.getGlobalApplication().openFileInput(RECENT_QUANZI_FILE);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
                StringBuilder content = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    content.append(line);
                }
                // Gson returns null for empty content, which the fallback below handles.
                items = new Gson().fromJson(content.toString(), new TypeToken<List<QuanziItem>>() {}.getType());
            } catch (IOException e) {
                Log.e(TAG, "getMyRecentQuanziItems: " + e.getMessage());
            }
        }
        // A missing file, a read error or a null parse all yield a new empty list, so this method
        // never returns null.
        return items == null ? new ArrayList<>() : items;
    }
}
