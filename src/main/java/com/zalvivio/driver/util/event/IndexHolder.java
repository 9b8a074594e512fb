package com.zalvivio.driver.util.event;

/**
 * EventBus event: the index of the screen returned from.
 */
public class IndexHolder {
    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    /**
     * The meaning of each index is up to the receivers.
     */
    public int getIndex() {
        return index;
    }
}
