/*
 * Wraps one Trouble_EmsBean, fixed in the constructor; the getter returns that same reference to
 * the subscriber.
 */
package com.zalvivio.driver.util.event;

import com.zalvivio.driver.cst.model.Trouble_EmsBean;

/**
 * EventBus event: one fault message.
 */
public class TroubleHolder {
    private Trouble_EmsBean trouble;

    public TroubleHolder(Trouble_EmsBean trouble) {
        this.trouble = trouble;
    }

    public Trouble_EmsBean getTrouble() {
        return trouble;
    }
}
