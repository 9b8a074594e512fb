package com.tencent.bugly;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly's Bugly (crash reports and upgrades). The served Bugly AAR runs its
 * init under Robolectric, but its Beta.installTinker needs Tinker, which no registry serves, so
 * Bugly is stood in for whole. Nothing is reported here; the settings are kept.
 */
public final class Bugly {
    private static String appId;
    private static boolean debug;

    private Bugly() {
    }

    public static void init(Context context, String appId, boolean debug) {
        Bugly.appId = appId;
        Bugly.debug = debug;
    }
}
