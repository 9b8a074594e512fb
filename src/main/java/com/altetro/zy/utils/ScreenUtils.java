/*
 * Gives the device screen width in pixels from system resources, needing no Context.
 */
package com.altetro.zy.utils;

import android.content.res.Resources;

/**
 * Screen size in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
