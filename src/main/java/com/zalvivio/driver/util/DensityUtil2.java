package com.zalvivio.driver.util;

import android.content.Context;

/**
 * Unit conversion and screen width for the layouts built in code.
 */
public class DensityUtil2 {

    private DensityUtil2() {
    }

    public static int dip2px(Context context, float dp) {
        // Delegates, so both classes round the same way.
        return DensityUtil.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }
}
