/*
 * Holds a car's movement data for a time span in three lists. census holds counts per event type,
 * orbit the track as latitude/longitude points, and driving the events placed at coordinates.
 * CensusBean and DrivingBean each carry a flag with a setter, the only state here that callers can
 * change after parsing.
 */
package com.zalvivio.driver.carmanager.data;

import java.util.List;

/**
 * The tracks of a car in a time span.
 */
public class CarOrbit_Info {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CensusBean> census;
        /**
         * Track points are doubles, unlike the string coordinates in CarInfo and DashBoard_Info,
         * so they need no parsing.
         */
        private List<OrbitBean> orbit;
        private List<DrivingBean> driving;

        public List<CensusBean> getCensus() {
            return census;
        }

        public List<OrbitBean> getOrbit() {
            return orbit;
        }

        public List<DrivingBean> getDriving() {
            return driving;
        }

        /**
         * A count of events of one type within the span.
         */
        public static class CensusBean {
            private int type;
            private int count;
            /**
             * Stays false unless the response sets it or setFlag changes it.
             */
            private boolean flag;

            public int getType() {
                return type;
            }

            public int getCount() {
                return count;
            }

            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }
        }

        public static class OrbitBean {
            private double gps_latitude;
            private double gps_longitude;

            public double getGps_latitude() {
                return gps_latitude;
            }

            public double getGps_longitude() {
                return gps_longitude;
            }
        }

        public static class DrivingBean {
            private int type;
            private double gps_latitude;
            private double gps_longitude;
            /**
             * The same per-item switch as CensusBean's flag, kept on each event separately.
             */
            private boolean flag;

            public int getType() {
                return type;
            }

            public double getGps_latitude() {
                return gps_latitude;
            }

            public double getGps_longitude() {
                return gps_longitude;
            }

            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }
        }
    }
}
