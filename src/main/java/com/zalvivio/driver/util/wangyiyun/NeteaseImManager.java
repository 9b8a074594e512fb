package com.zalvivio.driver.util.wangyiyun;

import com.zalvivio.frame1.BaseApplication;

/**
 * The IM session of the app, over the backend the client config picks (its
 * {@link ImSessionListener}).
 */
public class NeteaseImManager {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static NeteaseImManager instance;
    /**
     * Null until init. While null, login fails with -1, and connect and logout do nothing.
     */
    private ImSessionListener provider;

    private NeteaseImManager() {
    }

    public static synchronized NeteaseImManager getInstance() {
        if (instance == null) {
            instance = new NeteaseImManager();
        }
        return instance;
    }

    /** Chooses the backend and sets it up. */
    public void init(ImSessionListener provider) {
        this.provider = provider;
        // The backend is stored before its setup runs, so getProvider returns it even if init2
        // throws.
        provider.init2(BaseApplication.getInstance());
    }

    public ImSessionListener getProvider() {
        return provider;
    }

    /** Signs in to the chosen backend; the callback tells the outcome. */
    public void login(ImSessionListener.ImCallback callback) {
        if (provider == null) {
            callback.onError(-1, "IM not initialised");
            return;
        }
        provider.ensureLogin(callback);
    }

    /** Keeps the session up once signed in: signs in again if the backend lost it. */
    public void connect() {
        if (provider != null) {
            // No callback is passed, so a failed reconnect is reported nowhere.
            provider.ensureLogin(null);
        }
    }

    public void logout(ImSessionListener.ImCallback callback) {
        if (provider != null) {
            provider.logout2(callback);
        }
    }
}
