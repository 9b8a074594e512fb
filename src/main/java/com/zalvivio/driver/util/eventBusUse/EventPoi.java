package com.zalvivio.driver.util.eventBusUse;

import com.amap.api.services.help.Tip;

/**
 * EventBus event: the place picked for the order mode.
 */
public class EventPoi {
    /**
     * Null until assigned, so getTip may return null.
     */
    private Tip tip;

    public Tip getTip() {
        return tip;
    }
}
