/*
 * Formats a timestamp in seconds relative to the current clock, as one of: under a minute, minutes
 * ago, today, yesterday, month-day within the same year, or the full date.
 */
package com.garlania.huoxing.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（秒）转为聊天式的时间文字
 */
public class TimeUtil {

    public static String getChatTimeStr(long timeStamp) {
        long now = System.currentTimeMillis() / 1000;
        long diff = now - timeStamp;
        // A timestamp in the future gives a negative diff and so also lands here.
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeStamp * 1000);
        Date date = time.getTime();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // Days are compared only within one calendar year. A message from 31 December read on
            // 1 January falls through to the year-month-day form, not "yesterday".
            int days = today.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return "今天 " + hm;
            }
            if (days == 1) {
                return "昨天 " + hm;
            }
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
