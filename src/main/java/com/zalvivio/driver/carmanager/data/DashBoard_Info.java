/*
 * Holds the car manager's main-screen data. It has the fleet id, each car's last GPS position with
 * its number and plate, and the latest accident with its record number, plate and message.
 */
package com.zalvivio.driver.carmanager.data;

import java.util.List;

/**
 * The car manager's main screen: the fleet id, the cars' last fixes and the latest accident.
 */
public class DashBoard_Info {
    private int fid;
    private List<GpsBean> gps;
    /**
     * A single object rather than a list, so only one accident is carried.
     */
    private AccidentBean accident;

    public int getFid() {
        return fid;
    }

    public List<GpsBean> getGps() {
        return gps;
    }

    public AccidentBean getAccident() {
        return accident;
    }

    public static class AccidentBean {
        private int no;
        private String car_lincense;
        private String acc_msg;

        public int getNo() {
            return no;
        }

        public String getCar_lincense() {
            return car_lincense;
        }

        public String getAcc_msg() {
            return acc_msg;
        }
    }

    public static class GpsBean {
        private int car_no;
        private String car_lincense;
        /**
         * Coordinates arrive as strings and must be parsed before use.
         */
        private String gps_latitude;
        private String gps_longitude;

        public int getCar_no() {
            return car_no;
        }

        public String getCar_lincense() {
            return car_lincense;
        }

        public String getGps_latitude() {
            return gps_latitude;
        }

        public String getGps_longitude() {
            return gps_longitude;
        }
    }
}
