package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.DriverOrderReservation;
import com.zalvivio.driver.data.model.DriverOrderReservationDetail;
import com.zalvivio.driver.data.model.DriverOrderStroke;
import com.zalvivio.driver.data.model.DriverOrderStrokeDetail;
import com.zalvivio.driver.data.model.LBSOrder_Tail;
import com.zalvivio.driver.data.model.MyTrip;
import com.zalvivio.driver.data.model.OnlineData;
import com.zalvivio.driver.data.model.OrderDetail;
import com.zalvivio.driver.data.model.OrderReward;
import com.zalvivio.driver.data.model.TimeStemp_Bean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *  约车和接单相关
 */
public interface OrderService {

    /**
     * 司机 获取司机个人预约列表
     */
    @POST("/driver/api")
    @FormUrlEncoded
    Observable<DriverOrderReservation> driverOrderreServation(@Field("method") String method,
                                                            @Field("page") int page);

    /**
     * 司机 取预约订单详情
     */
    @POST("/driver/api")
    @FormUrlEncoded
    Observable<DriverOrderReservationDetail> driverReservationDetail(@Field("method") String method,
                                                                   @Field("appointment_number") String appointment_number);

    /**
     * 司机提交接单信息，拒绝    获取司机端自己想要的
     */
    @POST("/driver/api")
    @FormUrlEncoded
    Observable<BaseBody> driverOrderPreferences(@Field("method") String method,
                                              @Field("driver_id") String driver_id,
                                              @Field("longitude") double longitude,
                                              @Field("latitude") double latitude,
                                              @Field("order_preferences") int order_preferences,
                                              @Field("range") int range,
                                              @Field("isset_destination") int setDestination);

    /**
     * ##########################所有专车订单相关#############################
     */


    /**
     * 司机 根据订单表的order_number和
     * 司机端订单详情
     */
    @POST("/driver/api")
    @FormUrlEncoded
    Observable<OrderDetail> driverOrderDetail(@Field("method") String method,
                                            @Field("order_number") String order_number);


    /**
     * 司机：专车订单行程
     */
    @FormUrlEncoded()
    @POST("/driver/api")
    Observable<DriverOrderStroke> driverOrderStroke(@Field("method") String method,
                                                  @Field("page") int page);


    /**
     * 司机：获取专车订单行程详情
     */
    @POST("/driver/api")
    @FormUrlEncoded
    Observable<DriverOrderStrokeDetail> driverOrderStrokeDetail(@Field("method") String method,
                                                              @Field("order_number") String order_number);

    /**
     * 司机：取消订单
     */
    @POST("/driver/api")
    @FormUrlEncoded
    Observable<BaseBody> driverOrderCancel(@Field("method") String method,
                                          @Field("order_number") String order_number,
                                          @Field("reason") String reason,
                                          @Field("type") int type,
                                          @Field("address_code") String addressCode);


    /**
     * 司机(约车时)：抢单
     */
    @FormUrlEncoded()
    @POST("/driver/api")
    Observable<BaseBody> driverOrderNumber(@Field("method") String method);

    /**
     * 司机(约车时)：专车  拒绝
     */
    @FormUrlEncoded()
    @POST("/driver/api")
    Observable<BaseBody> refuseorder(@Field("method") String method,
                                   @Field("order_num") String order_num,
                                   @Field("driver_id") String driver_id);


    /**
     * 司机点击上车后做的动作(点击上车,更改的是我的订单的状态为没有结束)
     */
    @FormUrlEncoded()
    @POST("/driver/api")
    Observable<BaseBody> driverOnCar(@Field("method") String method,
                            @Field("order_num") String order_num,
                            @Field("longitude") String longitude,
                            @Field("latitude") String latitude);

    /**
     * 获取时间戳
     */
    @FormUrlEncoded()
    @POST("/driver/api")
    Observable<TimeStemp_Bean> gettimeStep(@Field("method") String method);

    /**
     * 获取时间戳
     */
    @FormUrlEncoded()
    @POST("/driver/api")
    Flowable<TimeStemp_Bean> gettimeStemp(@Field("method") String method);

    /**
     * 司机端获取我的行程：包含未结束的和已结束的
     */
    @FormUrlEncoded()
    @POST("/driver/api")
    Observable<MyTrip> getUnOrFinishedTrip(@Field("method") String method,
                                           @Field("queryState") String queryState,
                                           @Field("page") String page,
                                           @Field("pageNum") String pageNum);


    /**
     *拼车：司机端获取拼车订单详情
     */
    @POST("/driver/api")
    @FormUrlEncoded
    Observable<LBSOrder_Tail> driverLBSOrderDetail(@Field("method") String method, @Field("order_number") String order_number);

    /**
     * 顺风车订单详情
     */
    @POST("/driver/api")
    @FormUrlEncoded
    Observable<LBSOrder_Tail> getReservationDetail(@Field("method") String method, @Field("appointment_number") String appointment_number);

    //#########################司机奖励##############################

    /**
     * 奖励详情
     */
    @POST("/driver/api")
    @FormUrlEncoded
    Observable<OrderReward> getOrderRewardDetails(@Field("method") String method,
                                                @Field("pageNum") int pageNum,
                                                @Field("page") int page);


    /**
     * 上下线赚钱数据
     */
    @POST("/driver/api")
    @FormUrlEncoded
    Observable<OnlineData> getOnlineTime(@Field("method") String method,
                                       @Field("beginTime") String beginTime,
                                       @Field("endTime") String endTime,
                                       @Field("page") int page,
                                       @Field("pageNum") int pageNum);

}
