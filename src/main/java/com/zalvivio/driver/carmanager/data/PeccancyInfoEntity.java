/*
 * Holds a page of a car's violations, each with an id, time, address and content, and the fine and
 * points as strings.
 */
package com.zalvivio.driver.carmanager.data;

import java.util.List;

/**
 * A page of a car's messages (violations).
 */
public class PeccancyInfoEntity {
    public List<DataEntity> data;

    public static class DataEntity {
        public int id;
        public long time;
        public String address;
        public String content;
        public String fine;
        public String point;
    }
}
