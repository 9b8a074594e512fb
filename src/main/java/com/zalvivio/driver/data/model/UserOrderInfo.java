package com.zalvivio.driver.data.model;

import com.google.gson.a.c;

import java.io.Serializable;

/**
 * 司机接单后订单信息
 */
public class UserOrderInfo implements Serializable {
    @c(a = "order_num")
    public String orderNum;//订单编号
    //预约时间
    @c(a = "appointment_time")
    public String appointmentTime;
    //创建事件
    @c(a = "create_time")
    public String createTime;
    //纬度
    @c(a = "latitude")
    public double latitude;
    //经度
    @c(a = "longitude")
    public double longitude;
    //目的地
    @c(a = "end_addr")
    public String endAddr;
    //始发地
    @c(a = "start_addr")
    public String startAddr;
    //是否预约单 div
    @c(a = "is_appointment")
    public int isAppointment;
    //是否拼车单 div
    @c(a = "is_carpool")
    public int isCarpool;
    //订单状态 div
    @c(a = "flag")
    public int flag;
    @c(a = "gratuity")
    public String gratuity;//赏金
    /**
     * An int here, while OrderDetail keeps order_id as a String.
     */
    @c(a = "order_id")
    public int orderid;
    /**
     * change_passenger_name, change_passenger_phone and is_change_passenger have no annotation, so
     * they map to JSON keys with the same names.
     */
    public String change_passenger_name;// 属实乘客昵称
    //预算的价格
    @c(a = "preprice")
    public double preprice;
    public String change_passenger_phone;// 属实乘客电话
    /**
     * 1 means the passenger information may be changed and 0 means it may not.
     */
    public int is_change_passenger;// 是否可以更改乘客信息（1：可以，0：不可以）
    @c(a = "user_id")
    public String userId;//乘客ID
    @c(a = "passenger_phone")
    public String passengerPhone;
}
