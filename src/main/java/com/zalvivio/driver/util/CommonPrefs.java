/*
 * Static typed read and write helpers over one private SharedPreferences file named by PREF_NAME,
 * which each call looks up again. Writers named Commit save synchronously and return whether the
 * write succeeded. putStringAsync uses apply instead and reports nothing. Plain getters pass a
 * fixed default to the typed SharedPreferences getter. The getInt2 and getBoolean2 variants read
 * the raw value from getAll, so they also accept a value stored as text.
 */
package com.zalvivio.driver.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvivio.frame1.BaseApplication;

/**
 *  SharedPreferences
 */
public class CommonPrefs {
  public static String PREF_NAME = "pref_common";

  private CommonPrefs() {
    // Throwing, rather than only hiding the constructor, also blocks instantiation through
    // reflection.
    throw new AssertionError();
  }

  //region String
  static public boolean putStringCommit(final Context context, final String key, String value) {
    SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, value);
    // commit blocks until the write is on disk, and its boolean result is passed back to the
    // caller.
    return editor.commit();
  }

  static public void putStringAsync(final Context context, final String key, String value) {
    SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, value);
    // apply updates memory at once and writes in the background, so failures are not reported.
    editor.apply();
  }

  static public String getString(final Context context, String key) {
    return getStringWithDefault(context, key, null);
  }
  static public String getAppString(String key) {
    // For callers without a Context; resolves the same file through the application singleton.
    return getStringWithDefault(BaseApplication.getInstance(), key, null);
  }
  
  static public String getStringWithDefault(final Context context, String key, String defValue) {
    SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return preferences.getString(key, defValue);
  }

  //endregion

  //region Int

  static public boolean putIntCommit(final Context context, final String key, int value) {
    SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(key, value);
    return editor.commit();
  }

  static public int getInt(Context context, String key) {
    // -1 is returned when the key is absent, so a stored -1 cannot be told apart from a missing
    // key.
    return getIntWithDefault(context, key, -1);
  }

  static public int getIntWithDefault(final Context context, String key, int defValue) {
    SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return preferences.getInt(key, defValue);
  }

  /** Reads an int stored as an int or as text; -1 when absent or not a number. */
  static public int getInt2(final Context context, String key) {
    // getAll returns the raw stored object, so a value saved with another type does not trigger
    // the ClassCastException that getInt would throw.
    Object value = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getAll().get(key);
    if (value instanceof Integer) {
      return (Integer) value;
    }
    try {
      // Text is trimmed and parsed: " 42 " gives 42 and "abc" gives -1. A stored Long 42 becomes
      // "42" and then 42. A stored Float 3.0 becomes "3.0", fails to parse and gives -1.
      return value == null ? -1 : Integer.parseInt(value.toString().trim());
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  //endregion

  //region Long

  static public boolean putLongCommit(final Context context, final String key, long value) {
    SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong(key, value);
    return editor.commit();
  }

  static public long getLong(Context context, String key) {
    // -1 doubles as the "absent" marker, as with getInt.
    return getLongWithDefault(context, key, -1);
  }

  static public long getLongWithDefault(final Context context, String key, long defValue) {
    SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return preferences.getLong(key, defValue);
  }

  //endregion

  //region Float

  static public boolean putFloatCommit(final Context context, final String key, float value) {
    SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putFloat(key, value);
    return editor.commit();
  }

  static public float getFloat(Context context, String key) {
    // The int -1 widens to -1.0f as the default.
    return getFloatWithDefault(context, key, -1);
  }

  static public float getFloatWithDefault(final Context context, String key, float defValue) {
    SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return preferences.getFloat(key, defValue);
  }

  //endregion

  //region Boolean

  static public boolean putBooleanCommit(final Context context, final String key, boolean value) {
    // Of all the methods here, only this writer checks for a null Context; it reports false
    // instead of writing.
    if(context == null){
      return false;
    }
    SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(key, value);
    return editor.commit();
  }

  static public boolean getBoolean(Context context, String key) {
    // Missing keys read as false, so false cannot be told apart from absence.
    return getBooleanWithDefault(context, key, false);
  }

  static public boolean getBooleanWithDefault(final Context context, String key, boolean defValue) {
    SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return preferences.getBoolean(key, defValue);
  }

  /** Reads a boolean stored as a boolean or as text; false when absent. */
  static public boolean getBoolean2(final Context context, String key) {
    Object value = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getAll().get(key);
    // Text goes through Boolean.parseBoolean, which ignores case: " TRUE " gives true, while "yes"
    // or a stored Integer 1 (read as "1") gives false.
    return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString().trim());
  }

  //endregion

}
