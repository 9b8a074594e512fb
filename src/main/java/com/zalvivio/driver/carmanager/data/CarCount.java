package com.zalvivio.driver.carmanager.data;

/**
 * The number of cars bound to the driver.
 */
public class CarCount {
    /**
     * 0 until filled, the same value as having no cars bound.
     */
    private int count;

    public int getCount() {
        return count;
    }
}
