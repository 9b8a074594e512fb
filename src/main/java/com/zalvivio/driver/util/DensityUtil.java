package com.zalvivio.driver.util;

import android.app.ActivityManager;
import android.content.Context;

import com.zalvivio.frame1.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

/**
 * Screen sizes and unit conversions, and a few small helpers the screens share.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A voice message's length in seconds as m:ss. */
    public static String formatDuration(int seconds) {
        // A fixed locale keeps ASCII digits. 75 seconds gives "1:15".
        return String.format(Locale.CHINA, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Lower-case hex MD5 of the UTF-8 text, the signature of an upload. */
    public static String md5(String text) {
        try {
            // Explicit UTF-8, so the hash does not depend on the device charset. %02x keeps
            // leading zeros, giving 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /** Whether a service of this app with the given class name is running. */
    public static boolean isServiceRunning(String className) {
        ActivityManager manager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // Compares full class names, so pass getName(), not getSimpleName().
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
