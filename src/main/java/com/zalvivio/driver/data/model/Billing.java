package com.zalvivio.driver.data.model;

import com.amap.api.services.core.LatLonPoint;

/**
 * The running fare of one order, kept by the app per order number and saved as JSON.
 * Distances are metres, times seconds. Past the starting distance each kilometre costs
 * KM_RATE and each minute of slow travel MINUTE_RATE; the carpool parts cost discdPoint
 * times that.
 */
public class Billing {
    public static final double KM_RATE = 2;
    public static final double MINUTE_RATE = 0.5;

    public String orderId;
    public boolean pauseBilling;
    public LatLonPoint prevPoint;
    public long prevTime;
    public long totalTravelTime;
    public float totalTravelDistance;
    public double totalSlowTravelTime;
    public boolean carpool;
    public boolean firstPassenger;
    public double discdPoint;
    public double minCost;
    public float startCarpoolDistance;
    public float normalDistance;
    public float carpoolOneDistance;
    public float carpoolTwoDistance;
    public double normalSlowTravelTime;
    public double carpoolOneTravelTime;
    public double carpoolTwoTravelTime;

    public double getTotalDistance() {
        return totalTravelDistance;
    }

    public double getTotalCost() {
        // Negative distances count as zero, but slow times are not clamped. Example: 5000 m and
        // 120 s give 5 × 2 + 2 × 0.5 = 10.5.
        double normal = Math.max(0, normalDistance) / 1000 * KM_RATE + normalSlowTravelTime / 60 * MINUTE_RATE;
        double shared = (Math.max(0, carpoolOneDistance) + Math.max(0, carpoolTwoDistance)) / 1000 * KM_RATE
                + (carpoolOneTravelTime + carpoolTwoTravelTime) / 60 * MINUTE_RATE;
        // minCost is added, not used as a floor. With minCost 8, normal 10.5 and shared 8 at
        // discdPoint 0.8, the total is 8 + 10.5 + 6.4 = 24.9.
        return minCost + normal + shared * discdPoint;
    }
}
