package com.zalvivio.driver.util.event;

/**
 * EventBus event: the order number of a finished order.
 */
public class LabelHolder {
    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    /**
     * The order number, as text.
     */
    public String getLabel() {
        return label;
    }
}
