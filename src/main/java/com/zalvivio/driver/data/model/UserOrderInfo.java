/*
 * Order as held after the driver accepts it: Gson fills the annotated fields from snake_case keys,
 * while the change_passenger fields and is_change_passenger have no annotation and bind by their
 * Java names.
 */
package com.zalvivio.driver.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 司机接单后订单信息
 */
public class UserOrderInfo implements Serializable {
    @SerializedName("order_num")
    public String orderNum;//订单编号
    //预约时间
    @SerializedName("appointment_time")
    public String appointmentTime;
    //创建事件
    @SerializedName("create_time")
    public String createTime;
    //纬度
    @SerializedName("latitude")
    public double latitude;
    //经度
    @SerializedName("longitude")
    public double longitude;
    //目的地
    @SerializedName("end_addr")
    public String endAddr;
    //始发地
    @SerializedName("start_addr")
    public String startAddr;
    //是否预约单 div
    @SerializedName("is_appointment")
    public int isAppointment;
    //是否拼车单 div
    @SerializedName("is_carpool")
    public int isCarpool;
    //订单状态 div
    @SerializedName("flag")
    public int flag;
    @SerializedName("gratuity")
    public String gratuity;//赏金
    /**
     * order_id arrives as an int here, whereas other order models keep it as a string.
     */
    @SerializedName("order_id")
    public int orderid;
    public String change_passenger_name;// 属实乘客昵称
    //预算的价格
    @SerializedName("preprice")
    public double preprice;
    public String change_passenger_phone;// 属实乘客电话
    public int is_change_passenger;// 是否可以更改乘客信息（1：可以，0：不可以）
    @SerializedName("user_id")
    public String userId;//乘客ID
    @SerializedName("passenger_phone")
    public String passengerPhone;
}
