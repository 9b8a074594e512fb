/*
 * Turns a Retrofit interface into a working client: the constructor builds a RestAdapter for the
 * endpoint that sends requests through an ApiClient wrapping the shared OkHttpClient, logs in FULL
 * detail only when DebugFlags.DEBUG is set, and routes errors to ApiErrorHandler.
 */
package com.zalvivio.frame.data.api;

import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame.DebugFlags;
import com.zalvivio.frame.data.config.ApiClient;
import com.zalvivio.frame.data.config.ApiErrorHandler;
import com.zalvivio.frame.data.config.ApiLogger;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;

public abstract class BaseServiceProvider<T> {
    /**
     * Set once from RestAdapter.create; subclasses call its interface methods directly.
     */
    protected final T service;

    public BaseServiceProvider(String endpoint, BaseApplication app, OkHttpClient client, Class<T> clazz) {

        service = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new ApiClient(client, app))
                .setLog(new ApiLogger())
                .setLogLevel(DebugFlags.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setErrorHandler(new ApiErrorHandler())
                .build()
                .create(clazz);
    }
}
