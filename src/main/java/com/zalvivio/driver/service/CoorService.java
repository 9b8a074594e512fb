package com.zalvivio.driver.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zalvivio.driver.Service1Interface;

import java.util.List;

/**
 * The partner of LocationService: the two keep each other running. Started, it starts
 * LocationService when that is not running; bound, its binder starts or stops it.
 */
public class CoorService extends Service {

    /** Named, not referenced, so this service builds apart from the location code. */
    static final String LOCATION_SERVICE = "com.zalvivio.driver.service.LocationService";

    /**
     * Action one starts LocationService and action two stops it, both by class name.
     */
    private final Service1Interface.Service1Stub binder = new Service1Interface.Service1Stub() {
        @Override
        public void doFirstAction() {
            startLocationService();
        }

        @Override
        public void doSecondAction() {
            stopService(new Intent().setClassName(CoorService.this, LOCATION_SERVICE));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checked first so that a repeated start does not send LocationService another start
        // command.
        if (!isRunning(LOCATION_SERVICE)) {
            startLocationService();
        }
        // START_STICKY asks the system to recreate this service after killing it, which runs the
        // check again.
        return START_STICKY;
    }

    private void startLocationService() {
        startService(new Intent().setClassName(this, LOCATION_SERVICE));
    }

    private boolean isRunning(String className) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> running = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : running) {
            // Matches on the class name only.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
