package com.tencent.mta.track;

import android.content.Context;

/**
 * Stand-in for Tencent MTA's StatisticsDataAPI: the tracking entry point. Nothing is tracked here.
 */
public final class StatisticsDataAPI {
    private static StatisticsDataAPI instance;

    private StatisticsDataAPI() {
    }

    public static synchronized StatisticsDataAPI instance(Context context) {
        if (instance == null) {
            instance = new StatisticsDataAPI();
        }
        return instance;
    }
}
