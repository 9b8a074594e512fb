/*
 * Declares one form-encoded POST to /driver/api that reports the driver's position, motion and
 * online state in a single request and emits the reply as a BaseBody.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.data.model.BaseBody;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every field, including latitude, longitude, speed, altitude and angle, is a String, so callers
 * must format numeric readings themselves before the call.
 */
public interface CoordinateService {


    /**
     * 上传当前坐标点
     */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BaseBody> uploadCurrentPoint(@Field("method") String method, @Field("driver_id") String driver_id,
                                   @Field("latitude") String latitude,@Field("longitude") String longitude,
                                   @Field("citycode") String citycode,@Field("speed") String speed,
                                   @Field("altitude") String altitude,@Field("angle") String angle,
                                   @Field("address_code") String address_code,@Field("onstatus") String onstatus);
}
