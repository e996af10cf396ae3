package com.garlania.huoxing.utils;

import android.util.Log;

import com.garlania.huoxing.DemoApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 把 json 保存到应用私有目录的文件中，调用方用 openFileInput 读回。
 * The text is written to a file of its own and then renamed into place, so that a screen that reads
 * the file meanwhile finds the old text or the new, never an emptied file.
 */
public class SaveCrashData {
    private static final String TAG = "SaveCrashData";

    public static void saveData(String fileName, String json) {
        File dir = DemoApplication.getGlobalApplication().getFilesDir();
        try {
            File tmp = File.createTempFile(fileName, null, dir);
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            if (!tmp.renameTo(new File(dir, fileName))) {
                tmp.delete();
            }
        } catch (IOException e) {
            Log.e(TAG, "saveData " + fileName + ": " + e.getMessage());
        }
    }
}
