/*
 * Holds a track's points as one list; the getter returns the stored list itself, which is null if
 * never filled.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;
import java.util.List;

/**
 * One track of a car.
 */
public class OrbitList_Bean implements Serializable {
    private List<TrajectoryLng> gpsList;

    public List<TrajectoryLng> getGpsList() {
        return gpsList;
    }
}
