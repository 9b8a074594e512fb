package com.zalvivio.driver.data.model;

import com.google.gson.a.c;

public class ReceivePayment
{
    /**
     * money and type have no annotation, so they map to the JSON keys "money" and "type".
     */
    public float money;
    public int type;
    @c(a = "order_id")
    public String orderId;
    @c(a = "passenger_id")
    public String passengerId;
    @c(a = "order_number")
    public String orderNumber;
    @c(a = "order_start_address")
    public String startAddress;
    @c(a = "order_end_address")
    public String endAddress;
    @c(a = "driver_id")
    public String driverId;
    @c(a = "passenger_cover")
    public String passengerCover;
    @c(a = "passenger_phone")
    public String passengerPhone;
    @c(a = "passenger_nickname")
    public String passengerNickname;
    @c(a = "order_tip")
    public String orderTip;
    /**
     * A string here, while ReceiveOrder keeps is_carpool as an int.
     */
    @c(a = "is_carpool")
    public String isCarpool;
    @c(a = "end_time")
    public String endTime;

}
