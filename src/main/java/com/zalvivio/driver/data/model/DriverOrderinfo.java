/*
 * One order record that puts order fields, live trip progress, coordinates, route point strings,
 * passenger-change data and appointment fields in a single flat class, so the same type holds both
 * order_ and appointment_ data. Only the three point fields use @SerializedName; every other field
 * binds by its own name, so renaming it changes the expected key. It is Serializable and serves as
 * the list element in DriverOrder.Result and DriverCarInfo.Body.
 */
package com.zalvivio.driver.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverOrderinfo implements Serializable {

    public int order_id;//订单id

    public String order_number;//订单号

    public String driver_id;

    public String passenger_id;//乘客id

    public String start_time;//出发时间

    public String end_time;//结束时间

    /**
     * The total is text here, unlike the double order_total in OrderStroke, so callers parse it
     * before arithmetic.
     */
    public String order_total;//订单总金额

    public String order_state;//订单状态

    public String order_start_address;//出发地址

    public String order_end_address;//结束地址

    public String driver_phone;//该单绑定的司机电话

    public String passenger_phone;//乘客电话

    public String order_tip;//小费

    public String passenger_nickname;//乘客昵称

    public String passenger_cover;//乘客头像

    public String order_get_time;

    public String order_create_time;

    public String elapsed_time;//已经过去的时长

    public String travelled_distance;//已经走过的距离

    public String spent_cost;//花费的费用

    public int is_carpool;

    /**
     * Both coordinates default to 0.0, so a missing position and a real point at latitude 0,
     * longitude 0 look the same.
     */
    public double latitude;//纬度

    public double longitude;//经度

    public double preprice;

    /**
     * Covers the order, progress, coordinate and point fields but none of the passenger-change,
     * appointment, comment_score, type or del_flag fields.
     */
    @Override
    public String toString() {
        return "DriverOrderinfo{" +
                "order_id=" + order_id +
                ", order_number='" + order_number + '\'' +
                ", driver_id='" + driver_id + '\'' +
                ", passenger_id='" + passenger_id + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", order_total='" + order_total + '\'' +
                ", order_state='" + order_state + '\'' +
                ", order_start_address='" + order_start_address + '\'' +
                ", order_end_address='" + order_end_address + '\'' +
                ", driver_phone='" + driver_phone + '\'' +
                ", passenger_phone='" + passenger_phone + '\'' +
                ", order_tip='" + order_tip + '\'' +
                ", passenger_nickname='" + passenger_nickname + '\'' +
                ", passenger_cover='" + passenger_cover + '\'' +
                ", order_get_time='" + order_get_time + '\'' +
                ", order_create_time='" + order_create_time + '\'' +
                ", elapsed_time='" + elapsed_time + '\'' +
                ", travelled_distance='" + travelled_distance + '\'' +
                ", spent_cost='" + spent_cost + '\'' +
                ", is_carpool=" + is_carpool +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", preprice=" + preprice +
                ", startPoint='" + startPoint + '\'' +
                ", endPoint='" + endPoint + '\'' +
                ", planPoint='" + planPoint + '\'' +
                '}';
    }

    public String change_passenger_name;

    public String change_passenger_phone;

    public int is_change_passenger;

    /**
     * The annotations map snake_case keys onto camelCase names; the points are kept as unparsed
     * strings.
     */
    @SerializedName(value = "start_point")
    public String startPoint;

    @SerializedName(value = "end_point")
    public String endPoint;

    @SerializedName(value = "plan_point")
    public String planPoint;

    /**
     * appointment_total is a double while order_total above is a String, so the two totals need
     * different handling.
     */
    public double appointment_total;

    public String appointment_pay_type;

    public String appointment_number;

    public int appointment_id;

    public String appointment_pay_time;

    public String appointment_get_time;

    public String appointment_start_address;

    public int appointment_state;

    public String appointment_tip;

    public float comment_score;

    public String appointment_start_time;

    public String appointment_create_time;

    public String appointment_end_address;

    public String appointment_end_time;

    public int type;

    public String del_flag;

}
