/*
 * Reads and writes screen brightness through Android system settings and through the current
 * window's attributes. System reads catch their exceptions and fall back to false or 0. Writes go
 * straight to Settings.System, so the app must hold permission to write system settings.
 */
package com.zalvivio.driver.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度工具类
 *
 */
public class BrightnessUtil {

    /**
     * 判断是否开启了自动亮度调节
     *
     */
    public static boolean isAutoBrightness(ContentResolver cr) {
        boolean automicBrightness = false;
        try {
            // getInt without a default throws when the mode key is absent, and the result then
            // stays false.
            automicBrightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    /**
     * 获得当前系统屏幕亮度值，读取失败时返回0
     */
    public static int getBrightness(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        int value = 0;
        try {
            // Any exception is caught here, not only a missing setting, so callers always get an
            // int.
            value = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 设置window中的屏幕亮度，n 按 0--255 换算为 0.0--1.0
     */
    public static void setWindowBrightness(Context context, int n) {
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // This changes only this window, not the system setting; for example, n = 255 gives 1.0
        // and n = 51 gives 0.2.
        lp.screenBrightness = Float.valueOf(n) * ( 1f/255f );
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 将系统屏幕亮度设为0
     */
    public static void setBrightnessToZero(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * 启动自动亮度调节
     */
    public static void enableAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void setSystemBrightness(ContentResolver cr, int brightness) {
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(cr, "screen_brightness", brightness);
        // Notifying the setting's URI lets content observers registered on it react to the new
        // value.
        cr.notifyChange(uri, null);
    }
}
