/*
 * Keeps small app settings and user profile fields as key/value pairs in one SharedPreferences
 * file, with a static setter and getter for each field. Every method opens the file named by
 * FILE_NAME through the given Context, so all pairs share one store and a value put by one call is
 * seen by the matching get. Setters write through an Editor and call commit. Getters return a
 * fixed default when the key is absent. Each key must always be written and read with the same
 * type, since SharedPreferences getters throw ClassCastException on a value stored as another
 * type.
 */
package com.garlania.huoxing.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtils {
    private static final String FILE_NAME = "huoxing";			// SharedPreferences：文件
    /**
     * MODE_NAME is only the key of the welcome flag. Stored data is found by these exact key
     * strings, so changing any of them leaves earlier values under the old name, and the getter
     * returns its default.
     */
    private static final String MODE_NAME = "welcome";
    private static final String USER_ID = "userId";
    private static final String USER_REAL_NAME = "userRealName";
    private static final String USER_CONTACT_TELEPHONE = "userContactTelephone";
    private static final String USER_CONTACT_ADDRESS_CITY = "userContactAddressCity";
    private static final String USER_CONTACT_ADDRESS_DETAIL = "userContactAddressDetail";

    /**
     * Keys for the page index and the two message counts, read and written as ints.
     */
    private static final String MAIN_PAGE_INDEX = "mainPageIndex";
    private static final String NEW_MESSAGE_COUNT = "newMessageCount";
    private static final String NEW_QUANZI_MESSAGE_COUNT = "newQuanziMessageCount";
    /**
     * Unlike the camel-case keys above, these four keys store their constant names as their text;
     * either way it is the text, not the constant name, that must stay fixed.
     */
    private static final String IS_FIRST_BUG_FINDER_PLAN = "IS_FIRST_BUG_FINDER_PLAN";
    private static final String IS_LOGIN = "IS_LOGIN";
    private static final String IS_CRASH = "IS_CRASH";
    private static final String IS_AGREE_PROTOCOL = "IS_AGREE_PROTOCOL";
    private static final String CITY_NAME = "cityName";
    private static final String CITY_ADDRESS = "cityAddress";

    public static void putUserId(Context context, String value) {
        // Writes open the file with MODE_APPEND while reads use MODE_PRIVATE; both reach the same
        // file because it is looked up by FILE_NAME.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        // A null value removes the key, so getUserId then returns its default "0".
        editor.putString(USER_ID, value);
        // commit writes to storage before returning; its boolean result is not passed to the
        // caller.
        editor.commit();
    }

    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Because putString with null removes the key, this yields a stored id or "0", never null.
        return sp.getString(USER_ID, "0");
    }

    public static boolean getWelcomeBoolean(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // Defaults to false, so on a fresh install or after app data is cleared the welcome flag
        // reads false.
        return sp.getBoolean(MODE_NAME, false);
    }

    public static void putWelcomeBoolean(Context context, boolean isFirstIn) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(MODE_NAME, isFirstIn);
        editor.commit();
    }

    public static void putCityName(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CITY_NAME, value);
        editor.commit();
    }

    public static String getCityName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The placeholder "未知" is returned when no city name has been stored; getCityAddress and
        // getAddressInfo use the same placeholder.
        return sp.getString(CITY_NAME, "未知");
    }

    public static void putCityAddress(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CITY_ADDRESS, value);
        editor.commit();
    }

    public static String getCityAddress(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(CITY_ADDRESS, "未知");
    }

    public static void putAddressInfo(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        // This key and the ones in the cityId, adCodeId, lat and lng methods are inline literals
        // rather than constants, so each setter and its getter must keep the same spelling.
        editor.putString("address_info", value);
        editor.commit();
    }

    public static String getAddressInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString("address_info", "未知");
    }

    public static void putCityId(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("cityId", value);
        editor.commit();
    }

    public static String getCityId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to three zero characters, while getAdCodeId defaults to six.
        return sp.getString("cityId", "000");
    }

    public static void putAdCodeId(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("adCodeId", value);
        editor.commit();
    }

    public static String getAdCodeId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString("adCodeId", "000000");
    }

    /**
     * Coordinates are kept as float, about seven significant digits: near 116 degrees neighbouring
     * floats are 2^-17, about 0.0000076 degrees, apart, so a double such as 116.397128 is rounded
     * to the nearest of them when the caller converts it.
     */
    public static void putUserLat(Context context, float value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();

        editor.putFloat("lat", value);
        editor.commit();
    }

    public static float getUserLat(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A missing value reads as 0.0f, the same as a stored coordinate of exactly zero, so the
        // two cannot be told apart here.
        return sp.getFloat("lat", 0.0f);
    }

    public static void putUserLng(Context context, float value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();

        editor.putFloat("lng", value);
        editor.commit();
    }

    public static float getUserLng(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getFloat("lng", 0.0f);
    }

    public static void putCurrMainPageIndex(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(MAIN_PAGE_INDEX, value);
        editor.commit();
    }

    public static int getCurrMainPageIndex(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to index 0 when no page has been saved.
        return sp.getInt(MAIN_PAGE_INDEX, 0);
    }

    public static void putCurrNewMessage(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        // The setter is named putCurrNewMessage but writes the same NEW_MESSAGE_COUNT key that
        // getCurrNewMessageCount reads.
        editor.putInt(NEW_MESSAGE_COUNT, value);
        editor.commit();
    }

    public static int getCurrNewMessageCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(NEW_MESSAGE_COUNT, 0);
    }

    public static void putCurrNewQuanziMessage(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(NEW_QUANZI_MESSAGE_COUNT, value);
        editor.commit();
    }

    public static int getCurrNewQuanziMessageCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(NEW_QUANZI_MESSAGE_COUNT, 0);
    }

    public static boolean getFirstBugFinderPlanBoolean(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // This is the only boolean getter here whose default is true, so the flag reads true until
        // false is stored explicitly.
        return sp.getBoolean(IS_FIRST_BUG_FINDER_PLAN, true);
    }

    public static void putFirstBugFinderPlanBoolean(Context context, boolean isFirst) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_FIRST_BUG_FINDER_PLAN, isFirst);
        editor.commit();
    }

    public static boolean getIsLoginBoolean(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Reads false until putIsLoginBoolean has stored true; clearing app data resets it to
        // false.
        return sp.getBoolean(IS_LOGIN, false);
    }

    public static void putIsLoginBoolean(Context context, boolean isLogin) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_LOGIN, isLogin);

        editor.commit();
    }

    public static boolean getIsCrashBoolean(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to false when no value has been stored.
        return sp.getBoolean(IS_CRASH, false);
    }

    public static void putIsCrashBoolean(Context context, boolean isCrash) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_CRASH, isCrash);

        editor.commit();
    }

    public static boolean getIsAgreeProtocolBoolean(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(IS_AGREE_PROTOCOL, false);
    }

    public static void putIsAgreeProtocolBoolean(Context context, boolean isAgree) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_AGREE_PROTOCOL, isAgree);

        editor.commit();
    }

    public static void putUserRealName(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_REAL_NAME, value);
        editor.commit();
    }

    public static String getUserRealName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The four user profile getters default to an empty string, not the "未知" placeholder used
        // by the city fields, so callers checking for absence must test for an empty string.
        return sp.getString(USER_REAL_NAME, "");
    }

    public static void putUserContactTelephone(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_CONTACT_TELEPHONE, value);
        editor.commit();
    }

    public static String getUserContactTelephone(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(USER_CONTACT_TELEPHONE, "");
    }

    public static void putUserContactAddressCity(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_CONTACT_ADDRESS_CITY, value);
        editor.commit();
    }

    public static String getUserContactAddressCity(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(USER_CONTACT_ADDRESS_CITY, "");
    }

    public static void putUserContactAddressDetail(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        // A null value removes the key, and getUserContactAddressDetail then returns an empty
        // string.
        editor.putString(USER_CONTACT_ADDRESS_DETAIL, value);
        editor.commit();
    }

    public static String getUserContactAddressDetail(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(USER_CONTACT_ADDRESS_DETAIL, "");
    }

}
