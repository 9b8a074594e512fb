/*
 * Retrofit declarations for listing, deleting, changing and adding a driver's plate numbers. Each
 * is a form-encoded POST distinguished by its method field.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.data.model.AddPlateNumberEntity;
import com.zalvivio.driver.data.model.ChangePlateNumberEntity;
import com.zalvivio.driver.data.model.DeletePlateNumberEntity;
import com.zalvivio.driver.data.model.PlateNumberEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 车牌管理
 */
public interface PlateNumberManagerService {

    /**
     * The driver id is sent under the form key id, not driver_id.
     */
    @POST("/driver/api")
    @FormUrlEncoded
    Observable<PlateNumberEntity> getPlateNumbers(@Field("method") String method, @Field("id") int driver_id);

    /**
     * Without a leading slash, Retrofit resolves this path relative to the base URL's path,
     * whereas /driver/api above resolves from the host root. The same holds for the two calls
     * below.
     */
    @POST("driver/api")
    @FormUrlEncoded
    Observable<DeletePlateNumberEntity> deletePlateNumber(@Field("method") String method,
                                                        @Field("id") int id,
                                                        @Field("driver_id") int driver_id);

    @POST("driver/api")
    @FormUrlEncoded
    Observable<ChangePlateNumberEntity> changePlateNumber(@Field("method") String method,
                                                        @Field("id") int id,
                                                        @Field("driver_id") int driver_id);

    @POST("driver/api")
    @FormUrlEncoded
    Observable<AddPlateNumberEntity> addPlateNumber(@Field("method") String method,
                                                  @Field("driver_id") int driver_id,
                                                  @Field("number_plate") String numberPlate,
                                                  @Field("company_id") int company_id);
}
