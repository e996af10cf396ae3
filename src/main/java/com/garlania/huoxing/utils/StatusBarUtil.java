/*
 * Paints the status bar with a colour resource and picks dark or light icons. The one- and
 * two-argument forms default to white with dark icons.
 */
package com.garlania.huoxing.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.garlania.huoxing.R;

/**
 * 状态栏颜色与图标颜色。mode 1：浅色背景，深色图标；mode 2：深色背景，浅色图标
 */
public class StatusBarUtil {
    public static final int MODE_DARK_ICONS = 1;
    public static final int MODE_LIGHT_ICONS = 2;

    public static void setStatusBar(Activity activity) {
        setStatusBar(activity, R.color.white, MODE_DARK_ICONS);
    }

    public static void setStatusBar(Activity activity, int colorRes) {
        setStatusBar(activity, colorRes, MODE_DARK_ICONS);
    }

    public static void setStatusBar(Activity activity, int colorRes, int mode) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the bar-backgrounds flag set, or the colour set
        // next is not drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decorView = window.getDecorView();
        // Read-modify-write keeps every other system UI flag. Any mode other than MODE_DARK_ICONS
        // clears the light-bar flag and so gives light icons.
        int flags = decorView.getSystemUiVisibility();
        if (mode == MODE_DARK_ICONS) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
