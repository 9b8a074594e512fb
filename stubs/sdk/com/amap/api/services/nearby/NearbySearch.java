package com.amap.api.services.nearby;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap search's NearbySearch. Automatic upload asks the callback for the position
 * every period (on the main looper) and keeps the newest answer as the uploaded one; there is no
 * nearby service to send it to here.
 */
public class NearbySearch {
    private static NearbySearch instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable upload;
    private UploadInfo uploaded;

    public static synchronized NearbySearch getInstance(Context context) {
        if (instance == null) {
            instance = new NearbySearch();
        }
        return instance;
    }

    public void startUploadNearbyInfoAuto(final UploadInfoCallback callback, final int periodMs) {
        stopUploadNearbyInfoAuto();
        upload = new Runnable() {
            @Override
            public void run() {
                UploadInfo info = callback.OnUploadInfoCallback();
                if (info != null) {
                    uploaded = info;
                }
                handler.postDelayed(this, periodMs);
            }
        };
        handler.postDelayed(upload, periodMs);
    }

    public void stopUploadNearbyInfoAuto() {
        if (upload != null) {
            handler.removeCallbacks(upload);
            upload = null;
        }
    }
}
