/*
 * Built empty and filled by withData, which returns this so the two chain; getData is null before
 * withData runs.
 */
package com.zalvivio.driver.events;

import com.zalvivio.driver.data.model.BaseHXData;

/**
 * EventBus event carrying one IM message.
 */
public class GoCarEvent {
    private BaseHXData data;

    public GoCarEvent withData(BaseHXData data) {
        this.data = data;
        return this;
    }

    public BaseHXData getData() {
        return data;
    }
}
