/*
 * Answers true when getLocalVisibleRect finds some part of the view left unclipped by its parents.
 */
package com.garlania.huoxing.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 判断控件是否有一部分显示在屏幕上（滚动后未被父布局裁掉）
 */
public class ViewCheckUtils {

    public static boolean checkIsVisible(Activity activity, View view) {
        return view.getLocalVisibleRect(new Rect());
    }
}
