package com.zalvivio.driver.util.event;

/**
 * EventBus event: the driver's online state.
 */
public class OnlineHolder {
    /**
     * true means online and false offline. There is no accessor.
     */
    private boolean online;

    public OnlineHolder(boolean online) {
        this.online = online;
    }
}
