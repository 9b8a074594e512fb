/*
 * Common envelope Gson fills from API responses such as Token: the JSON keys status, errmsg,
 * timestamp, sign and attach map onto the public fields, and two checks classify statusCode
 * against fixed codes.
 */
package com.zalvivio.frame.data.model;

import com.google.gson.annotations.SerializedName;

public class BaseResult {

    public static final String SUCCESS_CODE = "10000";

    public static final String TOKEN_ERROR = "102";  // token 过期
    public static final String AUTHORIZE_ERROR = "105";  // 验证失败


    @SerializedName("status")
    public String statusCode;   // 返回值。参考通用接口错误表格。正常时固定：10000

    @SerializedName("errmsg")
    public String errorMsg;   // 错误原因，如果处理正常，返回为空。

    @SerializedName("timestamp")
    public String timeStamp;   // 时间戳，返回给请求时间戳

    @SerializedName("sign")
    public String sign;   // 返回值签名。请根据加密规则校验签名

    @SerializedName("attach")
    public String attach;  // 请求参数值，一般当请求带有callback参数时返回

    //==============================================================================================

    public boolean isSuccess() {
        // Calling equals on the constant makes a null or missing status return false; "10000"
        // gives true, "102" false.
        return SUCCESS_CODE.equals(statusCode);
    }

    public boolean isTokenError() {
        // Two codes count as token errors, so "105" gives isSuccess false and isTokenError true.
        return TOKEN_ERROR.equals(statusCode) || AUTHORIZE_ERROR.equals(statusCode);
    }
}
