/*
 * A mutable latitude and longitude pair; both default to 0.0, so a destination never set reads as
 * that point rather than null.
 */
package com.zalvivio.driver.data.model;

/**
 * 顺路目的地
 */
public class Destination {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
