/*
 * Each constant names one API token, kept as a string in the default preferences; getValue and
 * putValue pass the constant itself to SharedPrefsHelper as its own key provider.
 */
package com.zalvivio.frame1.util;

import android.content.Context;

import com.zalvivio.frame1.data.fileCache.SharedPrefsHelper;

/**
 * The API tokens, kept in the default preferences under their own names ("" when unset).
 */
public enum TokenCache implements SharedPrefsHelper.CacheKeyProvider<String> {
    API_ACCESS_TOKEN, API_SECRET_TOKEN, API_USER_TOKEN;

    @Override
    public String getKey(Context context) {
        // The key is the constant's name, so renaming a constant stops reading the value stored
        // under the old name.
        return name();
    }

    @Override
    public String getDefaultValue(Context context) {
        return "";
    }

    public String getValue(Context context) {
        return SharedPrefsHelper.getString(this, context);
    }

    public void putValue(String value, Context context) {
        SharedPrefsHelper.putString(this, value, context);
    }
}
