/*
 * Declares a single form-encoded POST to the router endpoint that sends one string field and emits
 * the server's reply as a Domamin.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.data.model.Domamin;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Main_Service {


    /**
     * 获取域名
     */

    @FormUrlEncoded
    @POST("/driver/router?version=v1.2.5")
    Observable<Domamin> getdomin(@Field("") String method);
}
