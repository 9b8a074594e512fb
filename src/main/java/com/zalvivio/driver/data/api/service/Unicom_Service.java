/*
 * Retrofit declarations for an address lookup and two card or contract applications. They post
 * forms to /Index/api rather than the /driver/api path the other services use.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.data.model.GetUnicom_Address;
import com.zalvivio.driver.data.model.Unicom_Body;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every field is a String, so the caller must format numeric values such as expenses, deadlines or
 * first_pay. Retrofit omits a null argument from the form. getunicomcard and getunicomphone both
 * return Unicom_Body and both identify the driver by driver_phone.
 */
public interface Unicom_Service {

    /**
     * 获取地址信息
     */
    @POST("/Index/api")
    @FormUrlEncoded
    Observable<GetUnicom_Address> getunicomaddress(@Field("method") String method);

    /**
     * 司机端联通合作电子卡
     */
    @POST("/Index/api")
    @FormUrlEncoded
    Observable<Unicom_Body> getunicomcard(@Field("method") String method,
                                 @Field("card_type") String card_type,
                                 @Field("card_data") String card_data,
                                 @Field("card_expense") String card_expense,
                                 @Field("card_addr") String card_addr,
                                 @Field("driver_phone") String driver_phone);


    /**
     * 联通实体卡
     */
    @POST("/Index/api")
    @FormUrlEncoded
    Observable<Unicom_Body> getunicomphone(@Field("method") String method,
                                  @Field("contract_phone") String contract_phone,
                                  @Field("contract_deadline") String contract_deadline,
                                  @Field("contract_expense") String contract_expense,
                                  @Field("contract_data") String contract_data,
                                  @Field("contract_addr") String contract_addr,
                                  @Field("first_pay") String first_pay,
                                  @Field("driver_phone") String driver_phone);
}
