/*
 * Declares the driver-side HTTP calls as a Retrofit interface returning RxJava Observables. Every
 * method posts a form-url-encoded body to the same /driver/api path, so requests differ only in
 * their fields, and each takes a caller-supplied method string first. @Field names set the form
 * keys, which often differ from the Java parameter names, and callers supply values positionally.
 * Numeric parameters are sent as their string forms.
 */
package com.zalvivio.driver.data.api;

import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.ClientConfig_Info;
import com.zalvivio.driver.data.model.Codes;
import com.zalvivio.driver.data.model.DriverCarInfo;
import com.zalvivio.driver.data.model.DriverOrder;
import com.zalvivio.driver.data.model.KcartorMile_Info;
import com.zalvivio.driver.data.model.LogUploadResult;
import com.zalvivio.driver.data.model.PayModel_Bean;
import com.zalvivio.driver.data.model.Recommend_Config;
import com.zalvivio.driver.data.model.SharedDriver_Bean;
import com.zalvivio.driver.data.model.SharedPass_Bean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * API of driver
 */

public interface DriverInterfaceServie {
    /*
     * 驾驶员上线
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<DriverOrder> driverOnline(@Field("method") String method, @Field("driver_id") String driver_id, @Field("longitude") double longitude, @Field("latitude") double latitude);

    /*
     * 驾驶员离线
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<Codes> driverOffline(@Field("method") String method, @Field("driver_id") String driver_id);

    /*
     * 司机抢单
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<DriverOrder> driverRobOrder(@Field("method") String method, @Field("order_num") String order_num
            , @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("address_code") String address_code);

    /*
     * 司机LBS信息
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<DriverCarInfo> driverLbsInfo(@Field("method") String method, @Field("driver_id") String driver_id);

    /*
     * 司机点评乘客
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BaseBody> driverComment(@Field("method") String method, @Field("score") String score, @Field("order") String order, @Field("passengerid") String passengerid);

    /*
     * 司机接单后下车
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BaseBody> getOffOrder(@Field("method") String method, @Field("order_number") String order_number);

    /**
     * The Java parameters version and model are sent under the keys appVersion and phoneModel.
     */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<ClientConfig_Info> getclientconfig(@Field("method") String method, @Field("appVersion") String version, @Field("phoneModel") String model);

    /**
     * Posts operation and easemob as plain strings and maps the reply to LogUploadResult.
     */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<LogUploadResult> uploadLog(@Field("method") String method, @Field("operation") String operation, @Field("easemob") String easemob);
    /*
     * 司机上传支付宝流水
     * */
@FormUrlEncoded
@POST("/driver/api")
Observable<PayModel_Bean> getalipay(@Field("method") String method, @Field("total_fee") float total_fee, @Field("mch_create_ip") String mch_create_ip,@Field("order_number") String order_number,@Field("order_type") int order_type);
    /**
     * pOrderNo is sent as appointment_number and totalFee as money. money is a double here,
     * whereas paymentType sends money as a String.
     */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<PayModel_Bean> paymentAppointment(@Field("method") String method, @Field("appointment_number") String pOrderNo, @Field("type") String type, @Field("money") double totalFee,
                                        @Field("longitude") double longitude,@Field("latitude")double latitude,@Field("off_addr") String  off_addr,@Field("payment_account") String payment_account,
                                        @Field("payment_time") String payment_time);


    /**
     * All billing values, including distance and cost, are Strings, so callers format the numbers
     * before calling.
     */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BaseBody> updateBilling(@Field("method") String method, @Field("elapsed_time") String elapsed_time,
                              @Field("order_num")String order_num,@Field("travelled_distance") String travelled_distance,@Field("spent_cost") String spent_cost);




    /*
     * 支付获取金额
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<PayModel_Bean> paymentType(@Field("method") String method, @Field("order_number") String orderNum, @Field("type") String type, @Field("order_transport_cost") String order_transport_cost, @Field("order_duration_cost") String order_duration_cost
            , @Field("order_transport") double order_transport, @Field("money") String money, @Field("order_exception") int order_exception, @Field("longitude") double longitude
            , @Field("latitude") double latitude, @Field("off_addr") String off_addr,@Field("payment_account") String payment_account,@Field("payment_time") String payment_time,@Field("address_code") String address_code);

    /**
     * pnumber is sent under the key plateNumber, and the time range is passed as Strings.
     */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<KcartorMile_Info> getkcartormile(@Field("method") String method, @Field("startTime") String startTime
            , @Field("endTime") String endTime, @Field("plateNumber") String pnumber);

    /**
     * The parameter named version is sent under the key code, the same as in getshareddrivernum.
     */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<SharedPass_Bean> getsharedpassnum(@Field("method") String method, @Field("code") String version);


    /**
     * Same form shape as getsharedpassnum, but the reply is parsed as SharedDriver_Bean.
     */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<SharedDriver_Bean> getshareddrivernum(@Field("method") String method, @Field("code") String version);

    /**
     * token is sent as user_token, and the reply is read as a BaseBody.
     */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BaseBody> getdriverlastlogintime(@Field("method") String method, @Field("user_token") String token);


    /**
     * All four sharing fields are Strings sent exactly as given.
     */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BaseBody> getshared(@Field("method") String method, @Field("share_id") String share_id, @Field("user_type") String user_type,@Field("share_type") String share_type,@Field("platform") String platform);
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<Recommend_Config> getrecommend(@Field("method") String method);

}
