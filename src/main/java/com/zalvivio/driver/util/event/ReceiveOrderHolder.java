/*
 * Wraps one BaseHXData of ReceiveOrder, fixed in the constructor; the getter returns that same
 * reference to whoever receives the event.
 */
package com.zalvivio.driver.util.event;

import com.zalvivio.driver.data.model.BaseHXData;
import com.zalvivio.driver.data.model.ReceiveOrder;

/**
 * EventBus event: the order whose announcement has finished.
 */
public class ReceiveOrderHolder {
    private BaseHXData<ReceiveOrder> receiveOrder;

    public ReceiveOrderHolder(BaseHXData<ReceiveOrder> receiveOrder) {
        this.receiveOrder = receiveOrder;
    }

    public BaseHXData<ReceiveOrder> getReceiveOrder() {
        return receiveOrder;
    }
}
