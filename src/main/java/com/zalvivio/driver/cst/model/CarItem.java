/*
 * Groups one car's day: the mileage, the OBD time record, the track list and the driving-event
 * list, each exposed by a getter.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;
import java.util.List;

/**
 * A car's day: mileage, times, tracks and driving events.
 */
public class CarItem implements Serializable {
    /**
     * The day's mileage is kept as a string, as it arrives, not as a number.
     */
    private String dayMile;
    private ObdTime_Bean obdTime;
    /**
     * Either list can be null when it was not set, so callers check before iterating.
     */
    private List<OrbitList_Bean> orbitList;
    private List<Action_Bean> action;

    public String getDayMile() {
        return dayMile;
    }

    public ObdTime_Bean getObdTime() {
        return obdTime;
    }

    public List<OrbitList_Bean> getOrbitList() {
        return orbitList;
    }

    public List<Action_Bean> getAction() {
        return action;
    }
}
