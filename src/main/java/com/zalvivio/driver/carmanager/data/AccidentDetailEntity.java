package com.zalvivio.driver.carmanager.data;

/**
 * One accident of a car: when, where and what.
 */
public class AccidentDetailEntity {
    /**
     * Null until set; the fields inside default to 0 and null.
     */
    public AccidentEntity accident;

    public static class AccidentEntity {
        public long time;
        public String car_lincense;
        public String acc_msg;
        public String address;
    }
}
