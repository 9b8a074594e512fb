/*
 * Carries the raw, untyped BaseHXData, so a receiver must cast its attache to the model it
 * expects.
 */
package com.zalvivio.driver.events;

import com.zalvivio.driver.data.model.BaseHXData;

/**
 * EventBus event carrying one IM message.
 */
public class CancelOrderEvent {
    private BaseHXData data;

    public CancelOrderEvent(BaseHXData data) {
        this.data = data;
    }

    public BaseHXData getData() {
        return data;
    }
}
