/*
 * Static facade over SharedPrefsHelper: each getter and put overload forwards its entry and
 * context unchanged, and clear forwards to clearAll. The entry's type argument ties each call to
 * the overload whose value type matches.
 */
package com.zalvivio.frame.data.fileCache;

import android.content.Context;

import com.zalvivio.frame1.data.fileCache.SharedPrefsHelper;
import com.zalvivio.frame1.data.fileCache.SharedPrefsHelper.CacheKeyProvider;

import java.util.Set;

/**
 * Reads and writes the frame's typed cache entries in the default preferences.
 */
public final class CacheStore {

    private CacheStore() {
    }

    /**
     * Returns the helper's result as is; no default is added here.
     */
    public static Boolean getBoolean(CacheKeyProvider<Boolean> entry, Context context) {
        return SharedPrefsHelper.getBoolean(entry, context);
    }

    public static Integer getInteger(CacheKeyProvider<Integer> entry, Context context) {
        return SharedPrefsHelper.getInt(entry, context);
    }

    public static Long getLong(CacheKeyProvider<Long> entry, Context context) {
        return SharedPrefsHelper.getLong(entry, context);
    }

    public static String getString(CacheKeyProvider<String> entry, Context context) {
        return SharedPrefsHelper.getString(entry, context);
    }

    public static Set<String> getStringSet(CacheKeyProvider<Set<String>> entry, Context context) {
        return SharedPrefsHelper.getStringSet(entry, context);
    }

    /**
     * The overloads are told apart by both parameters, so the entry's type argument must fit the
     * value: a String value goes only with a String entry.
     */
    public static void put(CacheKeyProvider<Boolean> entry, boolean value, Context context) {
        SharedPrefsHelper.putBoolean(entry, value, context);
    }

    public static void put(CacheKeyProvider<Integer> entry, int value, Context context) {
        SharedPrefsHelper.putInt(entry, value, context);
    }

    public static void put(CacheKeyProvider<Long> entry, long value, Context context) {
        SharedPrefsHelper.putLong(entry, value, context);
    }

    public static void put(CacheKeyProvider<String> entry, String value, Context context) {
        SharedPrefsHelper.putString(entry, value, context);
    }

    public static void put(CacheKeyProvider<Set<String>> entry, Set<String> value, Context context) {
        SharedPrefsHelper.putStringSet(entry, value, context);
    }

    /** Wipes the whole cache. */
    public static void clear(Context context) {
        SharedPrefsHelper.clearAll(context);
    }
}
