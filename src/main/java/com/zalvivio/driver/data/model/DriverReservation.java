/*
 * Gson target for an incoming reservation notice; each Java name differs from its key, and
 * notifyId is filled from order_id, so renames must keep the annotations.
 */
package com.zalvivio.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 接收预约单信息
 */
public class DriverReservation {

    @SerializedName(value = "order_num")
    public String orderNum;//订单号

    @SerializedName(value = "passenger_nickname")
    public String nickname;//乘客昵称

    @SerializedName(value = "appointment_start_time")
    public String startTime;//开始时间

    @SerializedName(value = "order_id")
    public int notifyId;//通知id

    @SerializedName(value = "passenger_phone")
    public String userPhone;//乘客电话

}
