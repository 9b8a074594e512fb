/*
 * Payment result reply; isResultSuccess needs a body with success 1, and the body carries a
 * message, payment account fields, an image URL and fee amounts as strings.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * 乘客支付后的对象
 */
public class PayModel_Bean extends BaseResult {
    public Body result;

    public boolean isResultSuccess() {
        return result != null && result.success == 1;
    }

    public class Body {
        /**
         * Only the value 1 counts as success; 0 or any other number fails the check.
         */
        public int success;
        public String message;
        //微信信息
        public String appid;
        public String code_img_url;
        public String mch_id;
        //支付完成优惠卷
        public String coupon;
        //实际支付
        public String real_fee;
        //总金额
        public String total_fee;


        /**
         * Leaves out coupon, real_fee and total_fee, so a logged body shows no amounts.
         */
        @Override
        public String toString()
        {
            return "Body{" +
                    "success=" + success +
                    ", message='" + message + '\'' +
                    ", appid='" + appid + '\'' +
                    ", code_img_url='" + code_img_url + '\'' +
                    ", mch_id='" + mch_id + '\'' +
                    '}';
        }
    }
}
