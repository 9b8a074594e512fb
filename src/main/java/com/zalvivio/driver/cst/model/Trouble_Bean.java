package com.zalvivio.driver.cst.model;

import java.io.Serializable;

/**
 * One fault code of a car.
 */
public class Trouble_Bean implements Serializable {
    private String dtc;
    private String dtcName;
    private String suggestion;
    private String obdTime;
    private String obdAddress;

    public String getDtc() {
        return dtc;
    }

    public String getDtcName() {
        return dtcName;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getObdTime() {
        return obdTime;
    }

    public String getObdAddress() {
        return obdAddress;
    }
}
