package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for Tencent MTA's StatCrashReporter: its crash-report settings, kept as set (nothing is
 * reported here).
 */
public final class StatCrashReporter {
    private static StatCrashReporter instance;
    private boolean instantReporting;
    private boolean javaCrashHandler;

    private StatCrashReporter() {
    }

    public static synchronized StatCrashReporter getStatCrashReporter(Context context) {
        if (instance == null) {
            instance = new StatCrashReporter();
        }
        return instance;
    }

    public void setEnableInstantReporting(boolean enable) {
        instantReporting = enable;
    }

    public void setJavaCrashHandlerStatus(boolean enable) {
        javaCrashHandler = enable;
    }
}
