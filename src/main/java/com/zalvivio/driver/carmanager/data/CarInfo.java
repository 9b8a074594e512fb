/*
 * Carries a car's current state as strings: position, coolant temperature, rpm, voltage and speed.
 * It also holds the alarm list that CarInfoAlarmAdapter shows.
 */
package com.zalvivio.driver.carmanager.data;

import java.util.List;

/**
 * A car's working condition.
 */
public class CarInfo {
    private CarBean car;

    public CarBean getCar() {
        return car;
    }

    public static class CarBean {
        /**
         * Coordinates are kept as text, so callers must parse them into numbers before use.
         */
        private String gps_latitude;
        private String gps_longitude;
        private String cool_temp;
        private String rpm;
        private String voltage;
        private String vehicle_speed;
        /**
         * May be null. CarInfoAlarmAdapter treats a null list as empty.
         */
        private List<AlarmMsgBean> alarm_msg;

        public String getGps_latitude() {
            return gps_latitude;
        }

        public String getGps_longitude() {
            return gps_longitude;
        }

        public String getCool_temp() {
            return cool_temp;
        }

        public String getRpm() {
            return rpm;
        }

        public String getVoltage() {
            return voltage;
        }

        public String getVehicle_speed() {
            return vehicle_speed;
        }

        public List<AlarmMsgBean> getAlarm_msg() {
            return alarm_msg;
        }

        public static class AlarmMsgBean {
            /**
             * CarInfoAlarmAdapter shows type 1 as an accident and any other value as a fault.
             */
            private int type;
            private String alarm_note;
            private int no;

            public int getType() {
                return type;
            }

            public String getAlarm_note() {
                return alarm_note;
            }

            public int getNo() {
                return no;
            }
        }
    }
}
