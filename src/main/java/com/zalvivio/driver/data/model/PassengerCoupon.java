/*
 * Passenger coupon reply: the result groups a coupon record (amount, message, content), a
 * canonline status and a success int, each bound by its JSON key, with no success helper of its
 * own.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 乘客优惠卷
 */
public class PassengerCoupon extends BaseResult
{
    @SerializedName("result")
    public ResultEntity result;

    public static class ResultEntity
    {
        @SerializedName("couponres")
        public CouponresEntity couponres;
        @SerializedName("canonline")
        public CanonlineEntity canonline;
        @SerializedName("success")
        public int success;

        public static class CouponresEntity
        {
            /**
             * Explicit no-arg constructor; the fields keep their defaults until the JSON values
             * are written in.
             */
            public CouponresEntity()
            {

            }

            @SerializedName("coupon")
            public double coupon;
            @SerializedName("message")
            public String message;
            @SerializedName("content")
            public String content;
        }

        public static class CanonlineEntity
        {
            @SerializedName("status")
            public int status;
        }
    }
}
