package com.hyphenate;

/**
 * Stand-in for Hyphenate's EMCallBack: the outcome of a login or logout, called on the client's
 * worker thread.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
