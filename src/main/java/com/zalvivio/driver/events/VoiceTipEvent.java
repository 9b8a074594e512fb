/*
 * Raw BaseHXData travels as is; getData yields null until withData runs, and withData returns this
 * for chaining.
 */
package com.zalvivio.driver.events;

import com.zalvivio.driver.data.model.BaseHXData;

/**
 * EventBus event carrying one IM message.
 */
public class VoiceTipEvent {
    private BaseHXData data;

    public VoiceTipEvent withData(BaseHXData data) {
        this.data = data;
        return this;
    }

    public BaseHXData getData() {
        return data;
    }
}
