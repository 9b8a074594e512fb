package com.zalvivio.driver.util.event;

/**
 * EventBus event: a payment notice (JSON text).
 */
public class ReadOnlyHintHolder {
    private String hint;

    /**
     * The hint is stored as given; a null is passed through unchanged.
     */
    public ReadOnlyHintHolder(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }
}
