/*
 * Static access to the app's default SharedPreferences, keyed through a CacheKeyProvider. Every
 * getter asks the provider for both the key and the default, so a missing key yields the default.
 * The put methods use apply, which updates memory at once and writes to disk in the background.
 * remove and clearAll use commit, which writes before returning. Each call fetches the preferences
 * again and opens a fresh editor.
 */
package com.zalvivio.frame1.data.fileCache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

/**
 * SharedPreferences
 */
public class SharedPrefsHelper {

    public interface CacheKeyProvider<T> {
        String getKey(Context context);
        T getDefaultValue(Context context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(CacheKeyProvider<String> cacheEntry, Context context) {
        return getPrefs(context).getString(cacheEntry.getKey(context), cacheEntry.getDefaultValue(context));
    }

    public static Set<String> getStringSet(CacheKeyProvider<Set<String>> cacheEntry, Context context) {
        return getPrefs(context).getStringSet(cacheEntry.getKey(context), cacheEntry.getDefaultValue(context));
    }

    /**
     * The Integer default is unboxed, so a null default throws NullPointerException; getLong and
     * getBoolean below behave the same way.
     */
    public static int getInt(CacheKeyProvider<Integer> cacheEntry, Context context) {
        return getPrefs(context).getInt(cacheEntry.getKey(context), cacheEntry.getDefaultValue(context));
    }

    public static long getLong(CacheKeyProvider<Long> cacheEntry, Context context) {
        return getPrefs(context).getLong(cacheEntry.getKey(context), cacheEntry.getDefaultValue(context));
    }

    public static boolean getBoolean(CacheKeyProvider<Boolean> cacheEntry, Context context) {
        return getPrefs(context).getBoolean(cacheEntry.getKey(context), cacheEntry.getDefaultValue(context));
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    public static void putString(CacheKeyProvider<String> cacheEntry, String value, Context context) {
        // apply returns before the disk write finishes, but a read right after sees the new value.
        getEditor(context).putString(cacheEntry.getKey(context), value).apply();
    }

    public static void putStringSet(CacheKeyProvider<Set<String>> cacheEntry, Set<String> value,
                                    Context context) {
        getEditor(context).putStringSet(cacheEntry.getKey(context), value).apply();
    }

    public static void putInt(CacheKeyProvider<Integer> cacheEntry, int value, Context context) {
        getEditor(context).putInt(cacheEntry.getKey(context), value).apply();
    }

    public static void putLong(CacheKeyProvider<Long> cacheEntry, long value, Context context) {
        getEditor(context).putLong(cacheEntry.getKey(context), value).apply();
    }

    public static void putBoolean(CacheKeyProvider<Boolean> cacheEntry, boolean value, Context context) {
        getEditor(context).putBoolean(cacheEntry.getKey(context), value).apply();
    }

    public static void remove(CacheKeyProvider<?> cacheEntry, Context context) {
        // commit blocks the caller until the write completes; its boolean success result is not
        // returned.
        getEditor(context).remove(cacheEntry.getKey(context)).commit();
    }

    public static void clearAll(Context context) {
        // Clears every key in the default preferences, including values written by code that does
        // not go through a CacheEntry.
        getEditor(context).clear().commit();
    }

}
