/*
 * Keeps one SharedPreferences file behind a singleton that is created on first use. Strings go
 * under their key as they are; other Serializable values are written with Java serialization and
 * Base64-encoded under the key with an "obj:" prefix. getAsObject prefers the serialized entry and
 * falls back to the plain string, so storing a string drops any serialized value of the same key.
 * Writes use apply() and reach disk in the background.
 */
package com.zalvivio.driver.util.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's key-value cache on disk: strings as they are, other values serialized.
 */
public class AppPrefs {

    private static final String PREF_NAME = "app_prefs";
    private static final String OBJECT_PREFIX = "obj:";
    private static AppPrefs instance;

    private final SharedPreferences preferences;

    private AppPrefs(Context context) {
        // The application context keeps the singleton from holding on to a screen.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs get(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; contexts passed later are ignored.
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).remove(OBJECT_PREFIX + key).apply();
    }

    public void put(String key, Serializable value) {
        if (value == null) {
            // Null removes both the plain and the serialized entry of the key.
            preferences.edit().remove(key).remove(OBJECT_PREFIX + key).apply();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("not serializable: " + key, e);
        }
        // A non-null object leaves any plain string under the key in place, and getAsString still
        // returns that string.
        preferences.edit().putString(OBJECT_PREFIX + key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    /** The string stored under key, or null. */
    public String getAsString(String key) {
        return preferences.getString(key, null);
    }

    /** The object stored under key (a string too), or null. */
    public Object getAsObject(String key) {
        String data = preferences.getString(OBJECT_PREFIX + key, null);
        if (data == null) {
            return getAsString(key);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // An entry that cannot be read back gives null, without falling back to the plain
            // string.
            return null;
        }
    }
}
