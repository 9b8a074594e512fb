package com.tencent.stat;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for Tencent MTA's StatService: where statistics would be counted. Nothing is counted
 * here, so no activity callbacks are registered.
 */
public final class StatService {
    private static Context context;

    private StatService() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }
}
