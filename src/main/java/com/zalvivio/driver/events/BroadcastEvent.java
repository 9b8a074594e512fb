/*
 * Holds the message passed to its constructor; with no setter, that message never changes
 * afterwards.
 */
package com.zalvivio.driver.events;

import com.zalvivio.driver.data.model.BaseHXData;

/**
 * EventBus event carrying one IM message.
 */
public class BroadcastEvent {
    private BaseHXData data;

    public BroadcastEvent(BaseHXData data) {
        this.data = data;
    }

    public BaseHXData getData() {
        return data;
    }
}
