package com.amap.api.maps.model;

/**
 * Stand-in for AMap's MyLocationStyle: how the map shows the device's own position.
 */
public class MyLocationStyle {
    boolean showMyLocation = true;

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }
}
