/*
 * An order offer pushed to the driver: Gson fills the annotated fields from the payload, while
 * time, the two distances and pushTime have no annotation and are matched by their Java names or
 * keep their defaults. Identity rests on the order number alone, so two objects with the same
 * number count as one in hash-based collections.
 */
package com.zalvivio.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 接单信息
 */
public final class ReceiveOrder
{
    //警告提示的时间
    public int time = 16;

    //订单状态 div
    @SerializedName("flag")
    public int flag;
    //订单编号
    @SerializedName("order_num")
    public String orderNum;
    //乘客手机号
    @SerializedName("passenger_phone")
    public String passengerPhone;
    //开始地址
    @SerializedName("start_addr")
    public String startAddr;
    //预约时间
    @SerializedName("appointment_time")
    public String appointmentTime;
    //司机赏金
    @SerializedName("gratuity")
    public String gratuity;
    //创建事件
    @SerializedName("create_time")
    public String createTime;
    //乘客id
    @SerializedName("user_id")
    public String userId;
    //纬度
    @SerializedName("latitude")
    public double latitude;
    //经度
    @SerializedName("longitude")
    public double longitude;
    //目的地
    @SerializedName("end_addr")
    public String endAddr;
    //是否预约单 div
    @SerializedName("is_appointment")
    public int isAppointment;
    //是否拼车单 div
    @SerializedName("is_carpool")
    public int isCarpool;
    //起点定位
    @SerializedName("start_point")
    public String startPoint;
    //终点定位
    @SerializedName("end_point")
    public String endPoint;
    //预算时间
    @SerializedName("plan_point")
    public String planPoint;
    //乘客人数
    @SerializedName("passenger_number")
    public int passengerNumber;


    public float distance;//订单获取到的位置和目的地的距离
    public float distanceStart;//订单获取到的位置和起始地的距离

    public long pushTime;//推送时间

    @Override
    public boolean equals(Object obj)
    {
        // A null or non-ReceiveOrder argument is never equal.
        if (!(obj instanceof ReceiveOrder))
            return false;
        ReceiveOrder order = (ReceiveOrder) obj;
        // Both order numbers must be non-null: two orders with null numbers are unequal, even an
        // object compared with itself, while "A1" against "A1" is equal.
        if (order.orderNum != null && orderNum != null)
        {
            return order.orderNum.equals(orderNum);
        }
        else
            return false;
    }

    @Override
    public int hashCode()
    {
        // Matches equals: the same order number gives the same hash, and a null number hashes to
        // 0.
        return orderNum != null ? orderNum.hashCode() : 0;
    }

    @Override
    public String toString()
    {
        // Prints only the payload fields up to isCarpool; flag and the two int flags are quoted
        // like strings, and the points, distances and push time are left out.
        return "ReceiveOrder{" +
                "orderNum='" + orderNum + '\'' +
                ", flag='" + flag + '\'' +
                ", passengerPhone='" + passengerPhone + '\'' +
                ", startAddr='" + startAddr + '\'' +
                ", appointmentTime='" + appointmentTime + '\'' +
                ", gratuity='" + gratuity + '\'' +
                ", createTime='" + createTime + '\'' +
                ", userId='" + userId + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", endAddr='" + endAddr + '\'' +
                ", isAppointment='" + isAppointment + '\'' +
                ", isCarpool='" + isCarpool + '\'' +
                '}';
    }
}
