/*
 * withData overwrites the held message and returns the same event, so calling it twice keeps only
 * the second.
 */
package com.zalvivio.driver.events;

import com.zalvivio.driver.data.model.BaseHXData;

/**
 * EventBus event carrying one IM message.
 */
public class TipEvent {
    private BaseHXData data;

    public TipEvent withData(BaseHXData data) {
        this.data = data;
        return this;
    }

    public BaseHXData getData() {
        return data;
    }
}
