package com.zalvivio.frame1.toast;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivio.driver.R;

/**
 * Single app-wide toaster reusing one Toast and one inflated TextView, so a new message replaces
 * the one on screen instead of queuing behind it.
 */
public final class Toaster {
    private static volatile Toaster instance;

    private Context appContext;
    /**
     * Bound to the looper of the thread that first loads the class, so the hide callback runs
     * there; showText is expected to be called on that same thread.
     */
    private final Handler handler = new Handler();

    private Toast toast;
    private TextView toastView;
    private final Runnable hideToast = new Runnable() {
        @Override
        public void run() {
            // Null until the first showText, so a hide posted before any show does nothing.
            if (toast != null) {
                toast.cancel();
            }
        }
    };

    //防止外部调用
    private Toaster() {
    }

    private Toaster(Context context) {
        // Holds the application context, not the caller's, so the singleton does not keep an
        // Activity alive.
        appContext = context.getApplicationContext();
    }

    private static Toaster getInstance() {
        if (instance == null) {
            // Every static show method passes through here, so calling any of them before init
            // fails fast with this exception.
            throw new RuntimeException("Toaster was not initialized! You must call Toaster.init() before using this.");
        }
        return instance;
    }

    /**
     * Must call this before using Toaster.
     */
    public static Toaster init(Context context) {
        // Double-checked locking on a volatile field; later init calls return the first instance
        // and ignore their context.
        if (instance == null) {
            synchronized (Toaster.class) {
                if (instance == null) {
                    instance = new Toaster(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shows a long Toast with text from the given resource id.
     */
    public static void showLong(@StringRes int resId) {
        showWithDuration(resId, Toast.LENGTH_LONG);

    }

    /**
     * Shows a long Toast with the given text.
     */
    public static void showLong(CharSequence text) {

        showWithDuration(text, Toast.LENGTH_LONG);

    }

    /**
     * Shows a short Toast with text from the given resource id.
     */
    public static void showShort(@StringRes int resId) {

        showWithDuration(resId, Toast.LENGTH_SHORT);

    }

    /**
     * Shows a short Toast with the given text.
     */
    public static void showShort(CharSequence text) {

        showWithDuration(text, Toast.LENGTH_SHORT);

    }

    /**
     * Shows a Toast with text from the given resource id for the given duration.
     *
     * @param resId    Resource id of the text to show.
     * @param duration {@link Toast#LENGTH_SHORT} shows the Toast for 2 seconds, any other value
     *                 for 3.5 seconds.
     */
    public static void showWithDuration(@StringRes int resId, int duration) {

        getInstance().showResource(resId, duration);

    }

    /**
     * Shows a Toast with the given text for the given duration.
     *
     * @param text     Text to display.
     * @param duration {@link Toast#LENGTH_SHORT} shows the Toast for 2 seconds, any other value
     *                 for 3.5 seconds.
     */
    public static void showWithDuration(CharSequence text, int duration) {

        getInstance().showText(text, duration);
    }

    private void showResource(@StringRes int resId, int duration) {
        showText(appContext.getResources().getString(resId), duration);
    }

    private void showText(CharSequence text, int duration) {
        // drop any pending hide before showing again
        handler.removeCallbacks(hideToast);
        // Built lazily once; later calls only change the text and restart the hide timer.
        if (toast == null) {
            toast = new Toast(appContext);
            toastView = (TextView) LayoutInflater.from(appContext).inflate(R.layout.layout_toast, null);
            toast.setView(toastView);
        }
        toastView.setText(text);
        // Own timer in milliseconds: LENGTH_SHORT gives 2000, any other value, LENGTH_LONG
        // included, gives 3500.
        int displayTime = duration == Toast.LENGTH_SHORT ? 2000 : 3500;
        // Posted before show so the explicit cancel ends the toast at displayTime, not at the
        // duration the system would pick.
        handler.postDelayed(hideToast, displayTime);
        toast.setDuration(duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.show();
    }
}
