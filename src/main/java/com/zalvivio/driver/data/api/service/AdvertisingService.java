/*
 * Declares a form-encoded POST to /driver/api that sends an action name and a district id and
 * emits the server's reply as an Advertising.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.data.model.Advertising;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdvertisingService {

    /**
     * 获取当前广告图片
     */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<Advertising> advertising(@Field("method") String method , @Field("district_id") String districtId);

}
