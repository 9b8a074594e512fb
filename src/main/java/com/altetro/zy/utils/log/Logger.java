package com.altetro.zy.utils.log;

import android.util.Log;

/**
 * The app's one-line logger (imported under several package names in the app, all this class).
 */
public final class Logger {

    /**
     * Every method logs under this one tag; e and error, i and log are the same level.
     */
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
