/*
 * A latitude and longitude pair with getters only; both read 0.0 unless filled, since doubles
 * default to zero.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;

/**
 * One point of a track.
 */
public class TrajectoryLng implements Serializable {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
