/*
 * Declares the vehicle-management calls. Each is a form-encoded POST to /Index/api whose method
 * field names the server action, while the other fields carry the driver id, plate number, paging
 * or a time range. Each reply arrives as an Observable of the matching model type. Retrofit builds
 * the implementation from these annotations, so changing a @Field string changes what the server
 * receives.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.cst.model.AddCar_Codes;
import com.zalvivio.driver.cst.model.CarGuzhang_Info;
import com.zalvivio.driver.cst.model.CarItem_Info;
import com.zalvivio.driver.cst.model.CarJiashi_Bean;
import com.zalvivio.driver.cst.model.CarManager;
import com.zalvivio.driver.cst.model.Delete_Vio_Bean;
import com.zalvivio.driver.cst.model.GetStepGps_Bean;
import com.zalvivio.driver.cst.model.Violation_Info;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CarBulterService {
    //添加车辆
    @FormUrlEncoded
    @POST("/Index/api")
    Observable<AddCar_Codes> addcar(@Field("method") String method, @Field("driver_id") String driver_id, @Field("plateNumber") String hphm,
                           @Field("Din") String hpzl, @Field("Sn") String vehicleReference, @Field("Company") String vehicleSn,
                           @Field("carPhone") String phone, @Field("carNumber") String identify);


    //获取所有车辆
    @FormUrlEncoded
    @POST("/Index/api")
    Observable<CarManager> getallcarmain(@Field("method") String method, @Field("driver_id") String driverId);


    //获取车辆信息
    @FormUrlEncoded
    @POST("/Index/api")
    Observable<CarItem_Info> getonecar(@Field("method") String method, @Field("driver_id") String driverId, @Field("plateNumber") String sn, @Field("startTime") String startTime,
                              @Field("endTime") String endTime);


    //获取违法信息
    @FormUrlEncoded
    @POST("/Index/api")
    Observable<Violation_Info> getvio(@Field("method") String method, @Field("driver_id") String driverId, @Field("page") int page,
                             @Field("plateNumber") String sn);


    //删除违法
    @FormUrlEncoded
    @POST("/Index/api")
    Observable<Delete_Vio_Bean> deleteVio(@Field("method") String method, @Field("id") String sn);


    //故障信息
    @FormUrlEncoded
    @POST("/Index/api")
    Observable<CarGuzhang_Info> getguzhang(@Field("method") String method, @Field("driver_id") String driverId, @Field("plateNumber") String sn,
                                  @Field("page") int page);



    //获取驾驶信息
    @FormUrlEncoded
    @POST("/Index/api")
    Observable<CarJiashi_Bean> getjiashi(@Field("method") String method, @Field("driver_id") String driverId, @Field("plateNumber") String sn,
                                @Field("startTime") String startTime, @Field("endTime") String endTime);


    //获取车辆轨迹坐标
    @FormUrlEncoded
    @POST("/Index/api")
    Observable<GetStepGps_Bean> gettimesteplatlng(@Field("method") String method, @Field("driver_id") String driverId, @Field("plateNumber") String sn,
                                         @Field("startTime") long startTime, @Field("endTime") long endTime);
}
