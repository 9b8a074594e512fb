package com.zalvivio.driver.util.event;

import com.amap.api.services.help.Tip;

/**
 * EventBus event: the place picked in the search.
 */
public class TipHolder {
    private Tip tip;

    /**
     * Holds the picked Tip itself, not a copy; null is not rejected.
     */
    public TipHolder(Tip tip) {
        this.tip = tip;
    }

    public Tip getTip() {
        return tip;
    }
}
