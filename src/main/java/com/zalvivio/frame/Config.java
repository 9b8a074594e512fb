/*
 * Resolves the server base URL from the API environment setting. The driver and passenger getters
 * both go through getEnvironment and return the same environment's url.
 */
package com.zalvivio.frame;

import android.content.Context;

import com.zalvivio.frame.util.ConfigurationCache;

/**
 * Base URLs of the servers, from the API environment setting.
 */
public final class Config {

    private Config() {
    }

    public static Environment getEnvironment(Context context) {
        // A null context gives RELEASE without reading the setting. An unrecognised stored value
        // also ends at RELEASE through Environment.from.
        return context == null ? Environment.RELEASE
                : Environment.from(ConfigurationCache.API_ENVIRONMENT.getValue(context));
    }

    public static String getBaseDriverUrl(Context context) {
        return getEnvironment(context).url();
    }

    public static String getBasePassengerUrl(Context context) {
        return getEnvironment(context).url();
    }
}
