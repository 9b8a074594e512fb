package com.zalvivio.driver.util.event;

/**
 * EventBus event: the plate number of the chosen car.
 */
public class ValueHolder {
    private String value;

    /**
     * The plate number is stored as given, without trimming or checking.
     */
    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
