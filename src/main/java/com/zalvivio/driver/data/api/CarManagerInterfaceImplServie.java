/*
 * Declares the Retrofit endpoints for the car manager backend; each returns an RxJava Observable
 * of ApiResponse wrapping a typed model. GET methods send their arguments as URL query parameters
 * named by @Query. POST methods marked @FormUrlEncoded send theirs as form fields named by @Field.
 * The server sees the annotation names, not the Java parameter names, so renaming a Java parameter
 * leaves the request unchanged, while changing an annotation value changes it.
 */
package com.zalvivio.driver.data.api;

import com.zalvivio.driver.carmanager.data.AccidentDetailEntity;
import com.zalvivio.driver.carmanager.data.AccidentInfoEntity;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.CarCount;
import com.zalvivio.driver.carmanager.data.CarDetection;
import com.zalvivio.driver.carmanager.data.CarInfo;
import com.zalvivio.driver.carmanager.data.CarList_Info;
import com.zalvivio.driver.carmanager.data.CarOrbit_Info;
import com.zalvivio.driver.carmanager.data.CarScore;
import com.zalvivio.driver.carmanager.data.CheckDin_Info;
import com.zalvivio.driver.carmanager.data.DashBoard_Info;
import com.zalvivio.driver.carmanager.data.DriverDetectResult;
import com.zalvivio.driver.carmanager.data.DriverScoreList_Info;
import com.zalvivio.driver.carmanager.data.FaultDetailEntity;
import com.zalvivio.driver.carmanager.data.FaultInfoEntity;
import com.zalvivio.driver.carmanager.data.PeccancyDetailEntity;
import com.zalvivio.driver.carmanager.data.PeccancyHandleEntity;
import com.zalvivio.driver.carmanager.data.PeccancyInfoEntity;
import com.zalvivio.driver.carmanager.data.PeccancyRemoveEntitty;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations, and with RxJava call
 * adaptation a request is sent only when its Observable is subscribed.
 */
public interface CarManagerInterfaceImplServie {
    //参数一定是 phone
///v1/dashboard (GET)
    @GET("/v1/dashboard")
    Observable<ApiResponse<DashBoard_Info>> carManagerMain(@Query("phone") String phone);

    //获取最新的驾驶行为数据
    @GET("/v1/driver-score/driver-newest-info")
    Observable<ApiResponse<DriverDetectResult>> driverNewestScoreInfo(@Query("driver_no") int driverNo, @Query("car_no") int carNo, @Query("fid") int fid);

    //获取司机历史数据列表
    @GET("/v1/driver-score/driver-history")
    Observable<ApiResponse<CarScore>> getDriverInfoList(@Query("driver_no") int driverNo, @Query("fid") int fid, @Query("page") int page);

    /**
     * Lists driver scores for a driver number and fid; unlike getDriverInfoList, it sends no page
     * parameter.
     */
    @GET("/v1/driver-score/driver-list")
    Observable<ApiResponse<DriverScoreList_Info>> getDriverScoreList(@Query("driver_no") int driverNo, @Query("fid") int fid);

    //获取司机某次驾驶行为详情
    @GET("/v1/driver-score/driver-history-info")
    Observable<ApiResponse<DriverDetectResult>> driverScoreHistoryInfoDetail(@Query("id") int id, @Query("fid") int fid);

    //获取工况
    @GET("/v1/car/info")
    Observable<ApiResponse<CarInfo>> getCarInfo(@Query("car_no") int carNo, @Query("fid") int fid);

    /**
     * Returns a CarCount for the driver; driver_no is a String here, while the driver-score
     * endpoints take it as an int.
     */
    @GET("/v1/car/total")
    Observable<ApiResponse<CarCount>> getCarCount(@Query("driver_no") String driverNo, @Query("fid") int fid);

    //获取车生命周期列表
    @GET("/v1/car")
    Observable<ApiResponse<CarList_Info>> getCarList(@Query("driver_no") String driverNo, @Query("fid") int fid, @Query("page") int page);

    //获取车轨迹列表
// car_no（车编码） / fid（应用ID） / stime / etime（开始结束时间）
    @GET("/v1/orbit")
    Observable<ApiResponse<CarOrbit_Info>> getCarOrbit(@Query("car_no") int carNo, @Query("fid") int fid, @Query("stime") int startTime, @Query("etime") int endTime);

//    车分数：最新一次 / 历史列表 / 历史详情

    @GET("/v1/car-score/car-newest-info")
    Observable<ApiResponse<CarDetection>> getCarScoreNewestDetail(@Query("car_no") int carNo, @Query("fid") int fid);

    /**
     * Returns the car's score history one page at a time, decoded into the same CarScore model
     * that getDriverInfoList returns.
     */
    @GET("/v1/car-score/car-history")
    Observable<ApiResponse<CarScore>> getCarScore(@Query("car_no") int carNo, @Query("fid") int fid, @Query("page") int page);

    /**
     * Fetches one car score history entry by its id and decodes it into the same CarDetection
     * model as the newest-score call.
     */
    @GET("/v1/car-score/car-history-info")
    Observable<ApiResponse<CarDetection>> getCarScoreHistoryDetail(@Query("id") int id, @Query("fid") int fid);


    //事故、故障：列表（按车，分页）/ 详情
    @GET("/v1/accident")
    Observable<ApiResponse<AccidentInfoEntity>> getAccidentList(@Query("car_no") int carNo, @Query("page") int page);

    /**
     * Returns a car's fault list one page at a time; like getAccidentList, it sends only car_no
     * and page, with no fid.
     */
    @GET("/v1/fault")
    Observable<ApiResponse<FaultInfoEntity>> getFaultInfo(@Query("car_no") int carNo, @Query("page") int page);

    /**
     * Accident and fault details are looked up by entry id plus fid, not by car number.
     */
    @GET("/v1/accident/info")
    Observable<ApiResponse<AccidentDetailEntity>> getAccDetailInfo(@Query("id") int id, @Query("fid") int fid);

    @GET("/v1/fault/info")
    Observable<ApiResponse<FaultDetailEntity>> getFaultDetailInfo(@Query("id") int id, @Query("fid") int fid);

    //两个请求接口：一个是获取列表，另一个是获取详情，参数多了 id
    @GET("/v1/message")
    Observable<ApiResponse<PeccancyInfoEntity>> getPeccancyList(@Query("car_no") String carNo,
                                                       @Query("fid") int fid,
                                                       @Query("driver_no") int no,
                                                       @Query("is_handle") int isHandle,
                                                       @Query("page") int page);

    /**
     * Java parameter order here is fid, id, driver_no; Retrofit matches the values by their query
     * names, so only those names matter to the server.
     */
    @GET("/v1/message/info")
    Observable<ApiResponse<PeccancyDetailEntity>> getPeccancyInfoDetail(@Query("fid") int fid,
                                                               @Query("id") int id,
                                                               @Query("driver_no") int no);

    //将违章进行处理
    @POST("/v1/message/handlemsg")
    @FormUrlEncoded
    Observable<ApiResponse<PeccancyHandleEntity>> handlePeccancy(@Field("fid") int fid,
                                                        @Field("id") int id,
                                                        @Field("driver_no") int no);

    /**
     * Parameter order is fid, driver_no, id, unlike handlePeccancy's fid, id, driver_no; since
     * both trailing values are int, swapped arguments still compile.
     */
    @POST("v1/message/delmsg")
    @FormUrlEncoded
    Observable<ApiResponse<PeccancyRemoveEntitty>> removeHandledPeccancyInfo(@Field("fid") int fid,
                                                                    @Field("driver_no") int no,
                                                                    @Field("id") int id);

    //判断是否绑定了 din 设备
    @FormUrlEncoded
    @POST("/v1/din-bind/check")
    Observable<ApiResponse<CheckDin_Info>> checkDin(@Field("fid") int fid, @Field("din") String din);

    //绑定 din 设备
    @FormUrlEncoded
    @POST("/v1/din-bind")
    Observable<ApiResponse<CheckDin_Info>> dinBind(@Field("fid") int fid, @Field("din") String din, @Field("driver_no") String driver_no, @Field("car_lincense") String car_lincense, @Field("phone") String phone, @Field("obdfirm_no") int obdfirm_no, @Field("firm_no") int firm_no, @Field("din_no") int din_no);
}
