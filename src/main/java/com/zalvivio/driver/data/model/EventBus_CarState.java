package com.zalvivio.driver.data.model;

/**
 * The driver's car state ("a" or "b") sent to the coordinate service.
 */
public class EventBus_CarState {
    private String state;

    /**
     * Any string is taken as is; nothing here limits it to "a" or "b".
     */
    public EventBus_CarState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
