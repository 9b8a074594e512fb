/*
 * Turns a point into an address with one shared instance. latLonToAddress starts a worker thread
 * that queries the platform Geocoder. It posts the text, or an empty string on any miss or
 * failure, back to the main looper with the point as a NaviLatLng.
 */
package com.zalvivio.frame1.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding: finds the address of a point (the device's geocoder, off the main thread) and
 * hands it back on the main thread, "" when none is found.
 */
public class LatLonUtil {

    public interface ReGeocodeCallback {
        void geoInfo(String address, NaviLatLng naviLatLng);
    }

    private static LatLonUtil instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LatLonUtil(Context context) {
        // Holds the application context so the shared instance keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized LatLonUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LatLonUtil(context);
        }
        return instance;
    }

    public void latLonToAddress(final LatLonPoint point, final ReGeocodeCallback callback) {
        // Every call starts its own thread, so callbacks for several points may arrive in any
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String address = addressOf(point);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.geoInfo(address, new NaviLatLng(point.getLatitude(), point.getLongitude()));
                    }
                });
            }
        }, "regeocode").start();
    }

    private String addressOf(LatLonPoint point) {
        // Without a geocoder backend on the device the address is empty.
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(point.getLatitude(), point.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            StringBuilder text = new StringBuilder();
            // getMaxAddressLineIndex is -1 when there are no lines, giving ""; lines are joined
            // with no separator.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                text.append(address.getAddressLine(i));
            }
            return text.toString();
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
