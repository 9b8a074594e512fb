/*
 * Payment notice for an order: money and type bind by their own names, the rest by snake_case
 * keys, and the tip and carpool flag stay strings for the caller to parse.
 */
package com.zalvivio.driver.data.model;

import com.google.gson.annotations.SerializedName;

public class ReceivePayment
{
    /**
     * A float amount, unlike the string amounts in the other fields.
     */
    public float money;
    public int type;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("passenger_id")
    public String passengerId;
    @SerializedName("order_number")
    public String orderNumber;
    @SerializedName("order_start_address")
    public String startAddress;
    @SerializedName("order_end_address")
    public String endAddress;
    @SerializedName("driver_id")
    public String driverId;
    @SerializedName("passenger_cover")
    public String passengerCover;
    @SerializedName("passenger_phone")
    public String passengerPhone;
    @SerializedName("passenger_nickname")
    public String passengerNickname;
    @SerializedName("order_tip")
    public String orderTip;
    @SerializedName("is_carpool")
    public String isCarpool;
    @SerializedName("end_time")
    public String endTime;

}
