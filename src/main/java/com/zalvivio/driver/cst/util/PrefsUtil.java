/*
 * Static wrappers around SharedPreferences in private mode. Each method takes the file name and
 * the key explicitly and writes synchronously with commit. A missing string reads as an empty
 * string and a missing boolean reads as true, so callers cannot tell an absent key from one stored
 * with that value.
 */
package com.zalvivio.driver.cst.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences数据存储工具类
 */
public class PrefsUtil {
    public static String lngKey = "lng";
    public static String lngAddressKey = "lngaddress";
    public static String msgKey = "msg";
    public static String msgListKey = "msg_list";

    public static String CARPOOL_PREFS = "time_shared";
    public static String CARPOOL_ONE_ON_CAR_TIME = "start_time_1";
    public static String CARPOOL_TWO_ON_CAR_TIME = "start_time_2";
    public static String CARPOOL_ONE_ORDER_NUMBER = "ordernum_1";
    public static String orderNum2Key = "ordernum_2";
    public static String CARPOOL_ONE_END_TIME = "end_time_1";
    public static String endTime2Key = "end_time_2";
    public static String carStateKey = "car_state";
    /** The driver's car is on an order (the state CoordinateCollectService hears as "b"). */
    public static final String CAR_STATE_ORDER = "b";

    public static void putString(Context context, String value, String filename, String key) {
        SharedPreferences pref = context
                .getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // commit blocks until the value is written, so a read right after this call sees it.
        editor.commit();
    }

    public static String getString(Context context, String filename, String key) {
        SharedPreferences share = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return share.getString(key, "");
    }

    public static void putBoolean(Context context,
                                  boolean value, String filename, String key) {
        SharedPreferences pref = context
                .getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context,
                                     String filename, String key) {
        SharedPreferences pref = context
                .getSharedPreferences(filename, Context.MODE_PRIVATE);
        // Defaults to true, so a flag that was never stored behaves as set.
        return pref.getBoolean(key, true);
    }


    public static void saveCarState(Context context, String state) {
        // carStateKey serves as both the file name and the key, so the car state lives alone in
        // its own preferences file.
        putString(context, state, carStateKey, carStateKey);
    }

    /**
     * 清空某个文件
     */
    public static void clear(Context context, String filename) {
        SharedPreferences share = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        // Removes every key in the named file, and commit makes the removal take effect before
        // returning.
        share.edit().clear().commit();
    }

}
