/*
 * Retrofit declarations for payment calls, each a form-encoded POST to /driver/api that is
 * selected by its method field.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.PassengerCoupon;
import com.zalvivio.driver.data.model.PayModel_Bean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayService {
    /**
     * 支付请求
     */
    @FormUrlEncoded()
    @POST("/driver/api")
    Observable<PayModel_Bean> pay(@Field("method") String method,
                                @Field("total_fee") Double appointment_count,
                                @Field("mch_create_ip") String mch_create_ip,
                                @Field("order_number") String goods_introduce,
                                @Field("order_type") int type);

    /**
     * #############################   查询!!!!!!!!!!!!!!
     */

    /**
     * 司机是否可使用微信支付宝
     */
    @FormUrlEncoded()
    @POST("/driver/api")
    Observable<BaseBody> checkOnlinePay(@Field("method") String method);

    /**
     * 司机查询优惠券
     */
    @FormUrlEncoded()
    @POST("/driver/api")
    Observable<PassengerCoupon> checkCoupon(@Field("method") String method,
                                          @Field("passenger_id") String passenger_id);

}
