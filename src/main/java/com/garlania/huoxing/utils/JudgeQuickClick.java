/*
 * Treats a click within 500 ms of the last accepted click as fast; one static timestamp serves all
 * callers, and only accepted clicks move it.
 */
package com.garlania.huoxing.utils;

/**
 * 防止快速重复点击
 */
public class JudgeQuickClick {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean isFast = curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!isFast) {
            lastClickTime = curClickTime;
        }
        return isFast;
    }
}
