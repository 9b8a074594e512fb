package com.zalvivio.driver.carmanager.data;

import java.util.List;

/**
 * The drivers' scores of the fleet.
 */
public class DriverScoreList_Info {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Ordered by the first letter of the driver's name (firstWord), so the list follows the
     * letter index.
     */
    public static class DataBean implements Comparable<DataBean> {
        private int driver_no;
        private int car_no;
        private String driver_name;
        private String car_lincense;
        /**
         * It has no getter and is only set through setFirstWord.
         */
        private String firstWord;

        public int getDriver_no() {
            return driver_no;
        }

        public int getCar_no() {
            return car_no;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public String getCar_lincense() {
            return car_lincense;
        }

        public void setFirstWord(String firstWord) {
            this.firstWord = firstWord;
        }

        @Override
        public int compareTo(DataBean other) {
            // firstWord must be set on both items before sorting; a null one throws
            // NullPointerException. String order is case-sensitive: "a" sorts after "Z".
            return firstWord.compareTo(other.firstWord);
        }
    }
}
