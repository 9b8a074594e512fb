package com.zalvivio.driver.util.wangyiyun;

import android.content.Context;

/**
 * The Netease (YunXin) IM backend. Its SDK is not part of this build, so a login fails with
 * {@link #SDK_MISSING}; the app then signs the driver out as for any failed IM login.
 */
public class NeteaseLoginProvider implements ImSessionListener {

    /**
     * Distinct from the -1 that NeteaseImManager reports when no backend is set.
     */
    public static final int SDK_MISSING = -2;
    private static NeteaseLoginProvider instance;

    private NeteaseLoginProvider() {
    }

    public static synchronized NeteaseLoginProvider getInstance() {
        if (instance == null) {
            instance = new NeteaseLoginProvider();
        }
        return instance;
    }

    @Override
    public void init2(Context context) {
    }

    @Override
    public boolean ensureLogin(ImCallback callback) {
        // A null callback, as passed by NeteaseImManager.connect, gets no error.
        if (callback != null) {
            callback.onError(SDK_MISSING, "Netease IM is not available");
        }
        // A session never opens, so every ensureLogin call reports the failure again.
        return false;
    }

    @Override
    public void logout2(ImCallback callback) {
        if (callback != null) {
            // Logout always succeeds because no session exists.
            callback.onSuccess();
        }
    }

    @Override
    public void handleObject(Object object) {
    }

    @Override
    public void handleMessageList(Object messages) {
    }

    @Override
    public void onStop() {
    }
}
