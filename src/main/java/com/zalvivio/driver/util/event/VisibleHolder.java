package com.zalvivio.driver.util.event;

/**
 * EventBus event: whether a dialog is to be closed.
 */
public class VisibleHolder {
    private boolean visible;

    public VisibleHolder(boolean visible) {
        this.visible = visible;
    }

    /**
     * The event carries nothing but this flag.
     */
    public boolean getVisible() {
        return visible;
    }
}
