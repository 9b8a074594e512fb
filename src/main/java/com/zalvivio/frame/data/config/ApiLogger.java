package com.zalvivio.frame.data.config;

import retrofit.RestAdapter;
import timber.log.Timber;

/**
 * Sends Retrofit's request and response log to Timber.
 */
public class ApiLogger implements RestAdapter.Log {

    @Override
    public void log(String message) {
        // Every line goes at debug level under the tag "API".
        Timber.tag("API").d(message);
    }
}
