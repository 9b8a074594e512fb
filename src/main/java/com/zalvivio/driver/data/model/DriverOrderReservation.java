/*
 * Response whose result is a list of reservation records, each Reservation a flat set of
 * appointment, passenger and driver fields. Reservation is an inner class, so serializing one also
 * writes the enclosing response. Only the tip has a derived accessor; every other value stays in
 * its raw type.
 */
package com.zalvivio.driver.data.model;

import android.text.TextUtils;

import com.zalvivio.frame1.data.model.BaseResult;

import java.io.Serializable;
import java.util.List;

public class DriverOrderReservation extends BaseResult implements Serializable {

    public class Reservation implements Serializable {

        public String preferential_amount;

        public float comment_score;

        public String passenger_id;

        public String appointment_get_time;

        public String appointment_create_time;

        public String appointment_end_address;

        public String appointment_tip;

        public String del_flag;

        public String appointment_end_time;//结束时间

        public String appointment_number;//订单号

        public String passenger_cover;//乘客头像

        public int appointment_id;//预约id

        public String appointment_pay_time;

        public int appointment_state;//订单状态

        public String appointment_pay_type;

        public String passenger_phone;

        public double appointment_total;

        public String driver_phone;

        public String passenger_nickname;

        public String appointment_start_time;//开始时间

        public String appointment_start_address;//约车地址

        public String driver_id;//该单绑定的司机id

        /**
         * Null or empty tip text gives 0; otherwise the text is parsed, so "5.5" gives 5.5f and
         * non-numeric text throws NumberFormatException.
         */
        public float getTip() {
            if (TextUtils.isEmpty(appointment_tip)){
                return 0;
            }
            return Float.parseFloat(appointment_tip);

        }

    }

    public List<Reservation> result;

}
