/*
 * Mutable holder for one Attache; setAttache replaces it, and anyone sharing this instance sees
 * the change.
 */
package com.zalvivio.driver.data.model;

public class EventBus_Attache {
    public Attache attache;

    public EventBus_Attache(Attache attache) {
        this.attache = attache;
    }

    public Attache getAttache() {
        return attache;
    }

    public void setAttache(Attache attache) {
        this.attache = attache;
    }
}
