/*
 * Reads only the last-known fixes the device already holds and never asks a provider for a new
 * one, unlike AMap's client, which locates actively. A fix keeps the device's own coordinates,
 * with no conversion to GCJ-02, which AMap's client gives.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's AMapLocationClient. Once started it reports every interval, on the main
 * looper, the newest last-known fix of the device's enabled LocationManager providers (in
 * Device_Sensors mode only GPS), or an AMapLocation with an error code when there is none or the
 * position may not be read.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            for (AMapLocationListener l : new ArrayList<>(listeners)) {
                l.onLocationChanged(location);
            }
            if (started) {
                handler.postDelayed(this, Math.max(1000, option.interval));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** The first report comes at once (on the next turn of the main looper). */
    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location service");
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                if (option.locationMode == AMapLocationClientOption.AMapLocationMode.Device_Sensors
                        && !LocationManager.GPS_PROVIDER.equals(provider)) {
                    continue;
                }
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
        if (best == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no fix from any provider");
        }
        return new AMapLocation(best);
    }
}
