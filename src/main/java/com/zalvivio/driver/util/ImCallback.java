package com.zalvivio.driver.util;

/**
 * The result of an IM login or logout: success, or an error with the SDK's code and text.
 */
public interface ImCallback {

    void onSuccess();

    /** An SDK error; by default handed to {@link #onFail}. */
    default void onError(int code, String message) {
        onFail(code, message);
    }

    /**
     * Does nothing unless overridden, so errors are dropped by default.
     */
    default void onFail(int code, String message) {
    }
}
