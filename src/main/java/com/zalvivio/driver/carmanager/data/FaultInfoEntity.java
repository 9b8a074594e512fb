package com.zalvivio.driver.carmanager.data;

/**
 * A page of a car's faults.
 */
public class FaultInfoEntity {

    public static class DataEntity {
        public int no;
        public long time;
        public String car_lincense;
        public String dtc_name;
    }
}
