package com.zalvivio.driver.util.eventBusUse;

/**
 * EventBus event: 1 asks the home screen to reload the driver's car info.
 */
public class EventHomeAppiment {
    /**
     * Starts at the int default 0 until assigned.
     */
    private int idisPoint;

    public int getIdisPoint() {
        return idisPoint;
    }
}
