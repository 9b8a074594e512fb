/*
 * Detail of one flagged order for the driver: Gson maps snake_case keys onto the Body fields, and
 * two helpers turn the carpool flag and the tip string into usable values.
 */
package com.zalvivio.driver.data.model;

import android.text.TextUtils;

import com.zalvivio.frame1.data.model.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 司机异常订单---订单详情
 */
public class OrderDetail extends BaseResult
{

    public Body result;

    public static class Body
    {
        //订单id
        @SerializedName("order_id")
        public String orderId;

        //订单编号
        @SerializedName("order_number")
        public String orderNum;

        //赏金
        @SerializedName("order_tip")
        public String orderTip;

        //订单起始地址
        @SerializedName("order_start_address")
        public String orderStartAddress;

        //订单目的地址
        @SerializedName("order_end_address")
        public String orderEndAddress;

        //司机id
        @SerializedName("driver_id")
        public String driverId;

        //乘客id
        @SerializedName("passenger_id")
        public String passengerId;

        //乘客电话
        @SerializedName("passenger_phone")
        public String passengerPhone;

        //乘客昵称
        @SerializedName("passenger_nickname")
        public String passengerName;

        //乘客头像
        @SerializedName("passenger_cover")
        public String passengerCover;

        /**
         * Kept as a string so that isCarpool can test it.
         */
        @SerializedName("is_carpool")
        public String carpool;


        /**
         * True only for the exact string "1"; null, "0" or any other text gives false.
         */
        public boolean isCarpool()
        {
            return "1".equals(carpool);
        }

        /**
         * A null or empty tip yields 0; otherwise the string is parsed, e.g. "12.5" gives 12.5f,
         * and non-numeric text such as "abc" throws NumberFormatException.
         */
        public float getTip()
        {
            if (TextUtils.isEmpty(orderTip))
            {
                return 0;
            }
            else
                return Float.parseFloat(orderTip);
        }
    }

}
