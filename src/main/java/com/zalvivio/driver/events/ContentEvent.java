/*
 * The message is set once by the constructor, may be null, and getData returns it as given.
 */
package com.zalvivio.driver.events;

import com.zalvivio.driver.data.model.BaseHXData;

/**
 * EventBus event carrying one IM message.
 */
public class ContentEvent {
    private BaseHXData data;

    public ContentEvent(BaseHXData data) {
        this.data = data;
    }

    public BaseHXData getData() {
        return data;
    }
}
