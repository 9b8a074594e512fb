/*
 * Holds a driving-behaviour detection. It has a subtitle, the driver's name, the overall score
 * with its description, the update time, and per-aspect items each giving a score and an allScore.
 */
package com.zalvivio.driver.carmanager.data;

import java.util.List;

/**
 * A driving-behaviour detection.
 */
public class DriverDetectResult {
    private CarBean car;

    public CarBean getCar() {
        return car;
    }

    public static class CarBean {
        private String subTitle;
        private String driverName;
        private String score;
        private String scoreDesc;
        /**
         * A numeric time as a long, unlike the string check_time in CarDetection.
         */
        private long updateTime;
        private List<DiacrisisBean> items;

        public String getSubTitle() {
            return subTitle;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getScore() {
            return score;
        }

        public String getScoreDesc() {
            return scoreDesc;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public List<DiacrisisBean> getItems() {
            return items;
        }

        public static class DiacrisisBean {
            private String valueAspect;
            private String score;
            /**
             * Both scores are strings, so they must be parsed before comparing. As text, "8" sorts
             * after "10".
             */
            private String allScore;

            public String getValueAspect() {
                return valueAspect;
            }

            public String getScore() {
                return score;
            }

            public String getAllScore() {
                return allScore;
            }
        }
    }
}
