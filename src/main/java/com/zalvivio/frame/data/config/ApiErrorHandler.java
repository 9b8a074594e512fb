package com.zalvivio.frame.data.config;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import timber.log.Timber;

/**
 * Logs a failed call and hands its error on to the caller.
 */
public class ApiErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        Timber.w(cause, "API error: %s", cause.getUrl());
        // Returned unchanged, so callers receive the same RetrofitError.
        return cause;
    }
}
