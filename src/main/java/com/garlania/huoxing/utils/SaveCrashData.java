package com.garlania.huoxing.utils;

import android.content.Context;
import android.util.Log;

import com.garlania.huoxing.DemoApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 把 json 保存到应用私有目录的文件中，调用方用 openFileInput 读回
 */
public class SaveCrashData {
    private static final String TAG = "SaveCrashData";

    public static void saveData(String fileName, String json) {
        try (FileOutputStream out = DemoApplication.getGlobalApplication().openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "saveData " + fileName + ": " + e.getMessage());
        }
    }
}
