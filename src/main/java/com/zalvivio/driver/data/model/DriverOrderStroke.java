/*
 * Response whose result is a list of trip records. OrderStroke is also the single-record type in
 * DriverOrderStrokeDetail and DriverOrder.Result, so field changes here reach all three. It is an
 * inner class, so serializing one also writes its enclosing DriverOrderStroke.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.io.Serializable;
import java.util.List;

public class DriverOrderStroke extends BaseResult implements Serializable {

    public class OrderStroke implements Serializable {
        /**
         * order_state is an int here, while DriverOrderinfo keeps its order_state as a String;
         * values are not converted between the two types.
         */
        public int order_state;

        public String order_pay_time;

        public String end_time;

        public String start_time;

        public String order_start_address;

        public String order_pay_type;

        public String order_end_address;

        public String passenger_id;

        /**
         * Tip and cost fields are text while order_total is a double, so sums across them need
         * parsing first.
         */
        public String order_tip;

        public String order_duration_cost;

        public String company_id;

        public String order_number;

        public String driver_id;

        public String passenger_cover;

        public String driver_phone;

        public String order_create_time;

        public String passenger_phone;

        public String order_transport_cost;

        public double order_total;

        public String passenger_nickname;

        public String preferential_amount;

        /**
         * Reads 0 when no score was sent, the same as a real zero score.
         */
        public float comment_score;

        /**
         * Lists fields by hand in its own order; preferential_amount is not printed, and a new
         * field appears only once added here.
         */
        @Override
        public String toString() {
            return "OrderStroke{" +
                    "company_id='" + company_id + '\'' +
                    ", order_number='" + order_number + '\'' +
                    ", driver_id='" + driver_id + '\'' +
                    ", passenger_id='" + passenger_id + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", order_total=" + order_total +
                    ", order_state=" + order_state +
                    ", order_start_address='" + order_start_address + '\'' +
                    ", order_end_address='" + order_end_address + '\'' +
                    ", driver_phone='" + driver_phone + '\'' +
                    ", passenger_phone='" + passenger_phone + '\'' +
                    ", order_tip='" + order_tip + '\'' +
                    ", order_transport_cost='" + order_transport_cost + '\'' +
                    ", order_duration_cost='" + order_duration_cost + '\'' +
                    ", order_create_time='" + order_create_time + '\'' +
                    ", order_pay_type='" + order_pay_type + '\'' +
                    ", order_pay_time='" + order_pay_time + '\'' +
                    ", passenger_cover='" + passenger_cover + '\'' +
                    ", passenger_nickname='" + passenger_nickname + '\'' +
                    ", comment_score=" + comment_score +
                    '}';
        }
    }

    public List<OrderStroke> result;

}
