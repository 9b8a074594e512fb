package com.zalvivio.frame1.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device (frame and frame1 share it).
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** True when there is an active network that is available. */
    public static boolean isActiveNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Available means a connection is possible; isConnected below asks whether one is
        // established.
        return info != null && info.isAvailable();
    }

    /** True when the active network is connected. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }
}
