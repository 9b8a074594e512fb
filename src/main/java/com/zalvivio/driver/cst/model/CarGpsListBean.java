/*
 * Pairs a fleet car, given as driver id, plate and company, with its GPS record, and exposes each
 * of them only through a getter.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;

/**
 * A car of the fleet with its last GPS fix.
 */
public class CarGpsListBean implements Serializable {
    private String driver_id;
    private String plateNumber;
    private String company;
    /**
     * Holds the last GPS fix as one nested object; it is null when no fix was set.
     */
    private Gps_Info gps;

    public String getDriver_id() {
        return driver_id;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getCompany() {
        return company;
    }

    public Gps_Info getGps() {
        return gps;
    }
}
