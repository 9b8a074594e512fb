/*
 * Holds a page of a car's accidents as public fields, each with a record number, time, plate and
 * message.
 */
package com.zalvivio.driver.carmanager.data;

import java.util.List;

/**
 * A page of a car's accidents.
 */
public class AccidentInfoEntity {
    public List<DataEntity> data;

    public static class DataEntity {
        public int no;
        public long time;
        public String car_lincense;
        public String acc_msg;
    }
}
