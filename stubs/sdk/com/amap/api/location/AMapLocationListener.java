package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationListener: receives each fix (or failure) of the client.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
