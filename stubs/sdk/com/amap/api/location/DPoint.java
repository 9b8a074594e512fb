package com.amap.api.location;

/**
 * Stand-in for AMap's DPoint: a latitude/longitude pair for the coordinate converter.
 */
public class DPoint {
    private final double latitude;
    private final double longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
