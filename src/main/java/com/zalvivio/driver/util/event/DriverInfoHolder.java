package com.zalvivio.driver.util.event;

import com.zalvivio.driver.data.model.DriverInfo;

/**
 * EventBus event: the driver's profile has been reloaded.
 */
public class DriverInfoHolder {
    private DriverInfo driverInfo;

    /**
     * No accessor, so the profile is not read back from this event.
     */
    public DriverInfoHolder(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }
}
