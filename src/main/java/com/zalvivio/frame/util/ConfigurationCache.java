/*
 * Stores the frame's API environment name in preferences through SharedPrefsHelper, with this one
 * constant as key provider and the release environment's name as default.
 */
package com.zalvivio.frame.util;

import android.content.Context;

import com.zalvivio.frame.Environment;
import com.zalvivio.frame1.data.fileCache.SharedPrefsHelper;

/**
 * Settings of the frame kept in the default preferences: the chosen API environment's name.
 */
public enum ConfigurationCache implements SharedPrefsHelper.CacheKeyProvider<String> {
    API_ENVIRONMENT;

    @Override
    public String getKey(Context context) {
        // The key is the constant's own name, so renaming the constant would leave earlier stored
        // values behind.
        return name();
    }

    @Override
    public String getDefaultValue(Context context) {
        return Environment.RELEASE.name;
    }

    public String getValue(Context context) {
        return SharedPrefsHelper.getString(this, context);
    }

    public void putValue(String value, Context context) {
        SharedPrefsHelper.putString(this, value, context);
    }
}
