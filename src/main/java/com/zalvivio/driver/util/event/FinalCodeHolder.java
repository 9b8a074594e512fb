package com.zalvivio.driver.util.event;

/**
 * EventBus event: a closing code; "close" forces the driver offline.
 */
public class FinalCodeHolder {
    private String code;

    public FinalCodeHolder(String code) {
        this.code = code;
    }

    /**
     * Compare with "close" to tell the forced-offline case apart.
     */
    public String getCode() {
        return code;
    }
}
