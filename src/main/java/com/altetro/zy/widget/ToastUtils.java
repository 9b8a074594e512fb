/*
 * Shows short toasts through BaseApplication's application-wide instance, so callers need no
 * Context of their own. All three methods behave identically, each using LENGTH_SHORT.
 */
package com.altetro.zy.widget;

import android.widget.Toast;

import com.zalvivio.frame1.BaseApplication;

/**
 * Short messages of the picker.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showErrorToast(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showInfoToast(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
