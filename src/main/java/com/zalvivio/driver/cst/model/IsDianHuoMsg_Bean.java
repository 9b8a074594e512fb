/*
 * Carries one ignition message as five strings with getters only; nothing here parses or checks
 * day, week or hour, so each stays as the string it was filled with.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;

/**
 * Ignition on/off message of a car (IM type 102).
 */
public class IsDianHuoMsg_Bean implements Serializable {
    private String plateName;
    private String fireMessage;
    private String day;
    private String week;
    private String hour;

    public String getPlateName() {
        return plateName;
    }

    public String getFireMessage() {
        return fireMessage;
    }

    public String getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }

    public String getHour() {
        return hour;
    }
}
