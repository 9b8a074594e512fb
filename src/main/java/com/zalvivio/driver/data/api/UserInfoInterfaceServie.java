package com.zalvivio.driver.data.api;

import com.zalvivio.driver.data.model.AddCardInfo;
import com.zalvivio.driver.data.model.BankArea;
import com.zalvivio.driver.data.model.BankInfo;
import com.zalvivio.driver.data.model.BankOutletsInfo;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.CashIncome;
import com.zalvivio.driver.data.model.CashInfo_Bean;
import com.zalvivio.driver.data.model.Codes;
import com.zalvivio.driver.data.model.Discover_Bean;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.GetBankInfo;
import com.zalvivio.driver.data.model.LinkItemEntity;
import com.zalvivio.driver.data.model.MesageList_Bean;
import com.zalvivio.driver.data.model.MessageBean;
import com.zalvivio.driver.data.model.MessageTypeBean;
import com.zalvivio.driver.data.model.OnlineIncome;
import com.zalvivio.driver.data.model.RewardList_Bean;
import com.zalvivio.driver.data.model.ServerModel;
import com.zalvivio.driver.data.model.Upload;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * API of the driver's account: sign-in, registration, profile, messages and wallet
 */

public interface UserInfoInterfaceServie {
    /*
     * 司机登录
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<DriverInfo> login(@Field("method") String method, @Field("driver_phone") String phone, @Field("driver_password") String password,
                                 @Field("ip") String ip, @Field("random") String random, @Field("device_id") String deviceId,
                                 @Field("version_name") String versionName, @Field("version_code") int versionCode, @Field("os_type") int osType,
                                 @Field("login_time") String loginTime, @Field("longitude") double longitude, @Field("latitude") double latitude,
                                 @Field("device_info") String deviceInfo);

    /*
     * 司机信息
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<DriverInfo> getDricerInfo(@Field("method") String method, @Field("user_token") String token);

    /*
     * 获取验证码
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<Codes> getCodes(@Field("method") String method, @Field("driver_phone") String phone, @Field("type") String type);

    /*
     * 校验验证码
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BaseBody> checkCode(@Field("method") String method, @Field("driver_phone") String phone, @Field("code") String code, @Field("type") String type);

    /*
     * 司机注册
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<DriverInfo> register(@Field("method") String method, @Field("driver_phone") String phone, @Field("code") String code,
                                    @Field("driver_password") String password, @Field("recommend_code") String recommendCode,
                                    @Field("driver_surname") String surname, @Field("driver_name") String name, @Field("driver_idcard") String idcard,
                                    @Field("driver_area") String area, @Field("driver_company") String company, @Field("sex") int sex,
                                    @Field("number_plate") String numberPlate, @Field("image0") String image0, @Field("image1") String image1,
                                    @Field("image2") String image2, @Field("image3") String image3, @Field("image4") String image4,
                                    @Field("update") int update, @Field("area_code") String areaCode, @Field("mac") String mac,
                                    @Field("random") String random, @Field("client_code") String clientCode, @Field("action") String action,
                                    @Field("from") String from, @Field("upgrade") int upgrade);

    /*
     * 修改司机资料(证件照片等)
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BaseBody> updateInfo(@Field("method") String method, @Field("user_token") String token, @Field("key") String key, @Field("value") String value);

    /*
     * 上传图片
     * */
    @Multipart
    @POST("/driver/api")
    Observable<Upload> uploadImg(@Part("method") RequestBody method, @Part("file\"; filename=\"photo.jpg\"") RequestBody file
            , @Part("sign") RequestBody sign, @Part("access_token") RequestBody access_token, @Part("secret_token") RequestBody secret_token
            , @Part("user_token") RequestBody user_token, @Part("timestamp") RequestBody timestamp, @Part("once") RequestBody once
            , @Part("attach") RequestBody attach, @Part("format") RequestBody format, @Part("version") RequestBody version, @Part("post_body") RequestBody post_body
            , @Part("sign_type") RequestBody sign_type, @Part("sign") RequestBody sign2);

    /*
     * 协议链接
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<ServerModel<LinkItemEntity>> getLinkItem(@Field("method") String method, @Field("type") String type, @Field("title") String title);

    /*
     * 环信消息回执
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BaseBody> updateEmsMsg(@Field("method") String method, @Field("msg_info") String msgInfo);

    /*
     * 发现
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<Discover_Bean> getDriverCover(@Field("method") String method);

    /*
     * 消息分类
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<MessageTypeBean> getMessageIndexList(@Field("method") String method);

    /*
     * 消息列表
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<MesageList_Bean> getMessageList(@Field("method") String method, @Field("type") int type, @Field("page") int page, @Field("pageNum") int pageNum);

    /*
     * 消息详情
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<MessageBean> getMessageInfo(@Field("method") String method, @Field("id") String id, @Field("type") int type);

    /*
     * 删除消息
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BaseBody> deleteMessageInfo(@Field("method") String method, @Field("id") String id, @Field("type") int type);

    /*
     * 钱包
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<CashInfo_Bean> getRewardInfo(@Field("method") String method);

    /*
     * 奖励金
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<RewardList_Bean> getRewardList(@Field("method") String method);

    /*
     * 提现记录
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<CashIncome> getCashIncome(@Field("method") String method, @Field("page") int page, @Field("pageNum") int pageNum);

    /*
     * 线上收入
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<OnlineIncome> getOnlineIncome(@Field("method") String method, @Field("date") String date, @Field("page") int page, @Field("pageNum") int pageNum);

    /*
     * 银行列表
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BankInfo> getBankList(@Field("method") String method);

    /*
     * 银行所在地区
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BankArea> getBankAreaList(@Field("method") String method, @Field("bank_name") String bankName);

    /*
     * 银行网点
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BankOutletsInfo> getBankOutlets(@Field("method") String method, @Field("bank_name") String bankName, @Field("bank_province") String province,
                                               @Field("bank_city") String city, @Field("bank_area") String area);

    /*
     * 添加银行卡
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<AddCardInfo> addBankCard(@Field("method") String method, @Field("bank_name") String bankName, @Field("bank_outlets") String outlets,
                                        @Field("driver_name") String driverName, @Field("bank_province") String province, @Field("bank_city") String city,
                                        @Field("bank_area") String area, @Field("driver_bankCard") String cardNum, @Field("bank_number") String bankNumber);

    /*
     * 银行卡信息
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<GetBankInfo> getBankCard(@Field("method") String method);

    /*
     * 修改银行卡的一项
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BaseBody> setBankCard(@Field("method") String method, @Field("key") String key, @Field("value") String value);

    /*
     * 提现到绑定的银行卡
     * */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<BaseBody> withdraw(@Field("method") String method, @Field("money") String money);

}
