package com.zalvivio.driver.util.event;

/**
 * EventBus event: a refresh request; count 1 reloads.
 */
public class IntHolder {
    private int count;

    public IntHolder(int count) {
        this.count = count;
    }

    /**
     * Other counts do not cause a reload.
     */
    public int getCount() {
        return count;
    }
}
