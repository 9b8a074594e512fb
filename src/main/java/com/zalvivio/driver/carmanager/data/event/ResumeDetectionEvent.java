package com.zalvivio.driver.carmanager.data.event;

/**
 * EventBus event: resume a detection screen (car screen reads flag 1, driver screen type 1).
 */
public class ResumeDetectionEvent {
    /**
     * Both stay 0 when unset, a value neither screen treats as resume.
     */
    private int type;
    private int flag;

    public int getType() {
        return type;
    }

    public int getFlag() {
        return flag;
    }
}
