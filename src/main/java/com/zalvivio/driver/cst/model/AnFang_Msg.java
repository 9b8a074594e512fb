/*
 * Holds one anti-theft alarm as seven strings: the plate, the message text, the alarm time, the
 * address, and the day, week and hour of the alarm. It is read only through getters; no setter or
 * constructor is shown.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;

/**
 * Anti-theft alarm message of a car (IM type 100).
 */
public class AnFang_Msg implements Serializable {
    private String plateName;
    private String message;
    private String alarm_time;
    private String address;
    private String day;
    private String week;
    private String hour;

    public String getPlateName() {
        return plateName;
    }

    public String getMessage() {
        return message;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    public String getAddress() {
        return address;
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
