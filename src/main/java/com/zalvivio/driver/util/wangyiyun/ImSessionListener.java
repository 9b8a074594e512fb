package com.zalvivio.driver.util.wangyiyun;

import android.content.Context;

/**
 * One IM backend as the app drives it (EaseMob through HuanxinManager, or Netease): set up,
 * sign in and out, and the hand-over of what its SDK delivers.
 */
public interface ImSessionListener {

    /** The callback of login and logout. */
    interface ImCallback extends com.zalvivio.driver.util.ImCallback {
    }

    /**
     * NeteaseImManager.init calls this once with the application context.
     */
    void init2(Context context);

    /** True when already signed in; otherwise a login starts and the callback tells its end. */
    boolean ensureLogin(ImCallback callback);

    /**
     * Implementations check the callback for null, since NeteaseImManager.connect passes none to
     * ensureLogin.
     */
    void logout2(ImCallback callback);

    /** A connection event of the SDK. */
    void handleObject(Object object);

    /** Messages the SDK delivered. */
    void handleMessageList(Object messages);

    void onStop();
}
