/*
 * Gives the app's fragments shared setup and helpers. onAttach caches the host activity and casts
 * the application to DriverApp, and onCreate builds the loading dialog. The helpers show messages,
 * play sounds, fetch shared service providers and build action log lines from the driver's phone
 * and current location.
 */
package com.zalvivio.frame1.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.ui.window.LoadingDialog;
import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame1.api.ApiService;
import com.zalvivio.frame1.toast.Toaster;

/**
 * Base of the app's fragments: the application, host activity, loading dialog and messages.
 */
public class BaseFragment extends Fragment {

    protected BaseApplication application;
    protected DriverApp app;
    protected Activity activity;
    protected LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        application = BaseApplication.get(context);
        // Throws ClassCastException unless the application is a DriverApp; actionLog relies on
        // this field.
        app = (DriverApp) application;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog exists only after onCreate, which is why showLoading checks it for null.
        loadingDialog = new LoadingDialog(getActivity());
    }

    protected void showLoading() {
        // Shows nothing while the fragment has no host, the host is finishing or the dialog is
        // already up.
        if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()
                && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showMessage(CharSequence message) {
        Toaster.showShort(message);
    }

    protected void showLongToast(CharSequence message) {
        Toaster.showLong(message);
    }

    protected void openActivity(Class<?> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }

    /** Plays a prompt sound from res/raw, releasing the player when it ends. */
    protected void playSound(int rawId) {
        MediaPlayer player = MediaPlayer.create(getActivity(), rawId);
        // MediaPlayer.create returns null when the resource cannot be prepared; then no sound
        // plays.
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each call makes its own player, so overlapping calls play together and each
                    // frees itself on completion.
                    mp.release();
                }
            });
            player.start();
        }
    }

    /** The application's shared instance of the service provider. */
    protected <T extends ApiService<?>> T getProvider(Class<T> clazz) {
        return application.getDataController().getService(clazz);
    }

    protected boolean isNull(Object object) {
        return object == null;
    }

    /** Action log line "2-status:channel,phone,seconds,lat,lng\n". */
    protected StringBuilder buildActionLog(String status) {
        return actionLog(status).append("\\n");
    }

    /** The same line left open with a comma, for the caller to append to. */
    protected StringBuilder buildActionLogWithComma(String status) {
        return actionLog(status).append(",");
    }

    private StringBuilder actionLog(String status) {
        MapLocation point = app.getCurrentPoint();
        DriverInfo driverInfo = app.getDriverInfo();
        // A single space stands in for the phone when driver info or its result is missing.
        String phone = driverInfo != null && driverInfo.result != null ? driverInfo.result.driverPhone : " ";
        // Example: status "go" with no driver info and no location yields "2-go:<channel>,
        // ,<seconds>,0.0,0.0", the time being whole seconds since the epoch.
        return new StringBuilder("2-").append(status).append(":").append(channel()).append(",")
                .append(phone).append(",").append(System.currentTimeMillis() / 1000).append(",")
                .append(point == null ? 0.0 : point.latitude).append(",")
                .append(point == null ? 0.0 : point.longitude);
    }

    private String channel() {
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data bundle the channel is empty; with a bundle that lacks the key,
            // String.valueOf of null gives "null".
            return info.metaData == null ? "" : String.valueOf(info.metaData.get("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure leaves the channel empty.
            return "";
        }
    }
}
