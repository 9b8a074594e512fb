package com.altetro.zy.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Status bar helper for screens that hide their app bar (the sign-in screen): their content
 * reaches up under a translucent status bar.
 */
public class StatusBarUtils {

    public static void setTranslucent(Activity activity) {
        // Content then starts at the screen's top, so the layout must leave room for the status
        // bar.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
