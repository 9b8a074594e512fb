/*
 * Holds one GPS fix as private fields with getters but no setters or constructor, so its values
 * can only be filled by something that writes fields directly, such as deserialization.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;

/**
 * One GPS fix of a car; carstate 0 off, 1 driving, 2 stopped, 3 fault.
 */
public class Gps_Info implements Serializable {
    private double latitude;
    private double longitude;
    private int carstate;
    private double heading;
    /**
     * Kept as a string; nothing here parses it.
     */
    private String obdTime;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getCarstate() {
        return carstate;
    }

    public double getHeading() {
        return heading;
    }

    public String getObdTime() {
        return obdTime;
    }
}
