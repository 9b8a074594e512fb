/*
 * Holds one fault of a car as public fields: time, plate, translated name, suggestion and
 * consequences.
 */
package com.zalvivio.driver.carmanager.data;

/**
 * One fault of a car.
 */
public class FaultDetailEntity {
    public FaultEntity fault;

    public static class FaultEntity {
        public long time;
        public String car_lincense;
        public String translation_chinese;
        public String dtc_suggest;
        public String consequences;
    }
}
