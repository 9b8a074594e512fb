package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly's CrashReport (see {@link com.tencent.bugly.Bugly} for why). No crash
 * is reported here: the platform's default handler stays.
 */
public final class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(Context context) {
    }
}
