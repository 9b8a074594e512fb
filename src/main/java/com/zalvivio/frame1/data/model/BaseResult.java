/*
 * The common envelope of a server response, mapped by Gson from the JSON fields status, sign,
 * errmsg, timestamp and attach. The outcome is judged by comparing the status text against fixed
 * codes.
 */
package com.zalvivio.frame1.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResult implements Serializable {

    public static final String SUCCESS_CODE = "10000";

    //无效的token
    public static final String TOKEN_ERROR = "102";

    //用户身份失效
    public static final String AUTHORIZE_ERROR = "105";


    //返回状态码
    @SerializedName("status")
    public String statusCode;

    //签名
    @SerializedName("sign")
    public String sign;

    //错误信息
    @SerializedName("errmsg")
    public String errorMsg;

    //时间戳
    @SerializedName("timestamp")
    public long timeStamp;

    //备注
    @SerializedName("attach")
    public String attach;



    /**
     * An exact string match on "10000"; a null or missing status gives false.
     */
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(statusCode);
    }

    /**
     * Both "102" and "105" count as token errors.
     */
    public boolean isTokenError() {
        return TOKEN_ERROR.equals(statusCode) || AUTHORIZE_ERROR.equals(statusCode);
    }


}
