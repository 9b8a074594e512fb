package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's ShareSDK: its set-up. The share sheet stand-in (OnekeyShare) needs
 * none, so this only notes that it was done.
 */
public final class ShareSDK {
    private static Context context;

    private ShareSDK() {
    }

    public static void initSDK(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
