package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;
import com.google.gson.a.c;

/**
 * 乘客优惠卷
 */
public class PassengerCoupon extends BaseResult
{
    /**
     * Fields without an annotation fall back to their own names as JSON keys.
     */
    @com.google.gson.a.c(a = "result")
    public ResultEntity result;

    public static class ResultEntity
    {
        @com.google.gson.a.c(a = "couponres")
        public CouponresEntity couponres;
        @c(a = "canonline")
        public CanonlineEntity canonline;
        @c(a = "success")
        public int success;

        public static class CouponresEntity
        {
            /**
             * An explicit no-arg constructor; Gson can use it to build the object.
             */
            public CouponresEntity()
            {

            }

            /**
             * Parsed as a double, so a missing coupon reads as 0.0.
             */
            @c(a = "coupon")
            public double coupon;
            @c(a = "message")
            public String message;
            @c(a = "content")
            public String content;
        }

        public static class CanonlineEntity
        {
            @c(a = "status")
            public int status;
        }
    }
}
