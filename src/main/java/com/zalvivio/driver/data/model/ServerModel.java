/*
 * Generic envelope for a server reply: Gson fills the status code, error message, timestamp,
 * attach and sign, and binds the result key to whatever type T the caller's type token names.
 * Callers test isSuccess first, then isTokenError to tell an expired or rejected token apart from
 * other failures.
 */
package com.zalvivio.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 解析server的返回Model
 */
public class ServerModel<T>
{
    /**
     * Kept as a string although statusCode is an int; isSuccess compares against the number 10000
     * directly rather than this constant.
     */
    public static final String SUCCESS_CODE = "10000";//成功
    public static final String TOKEN_ERROR = "102";//token已经失效了或者空。
    public static final String AUTHORIZE_ERROR = "105";//token验证失败

    @SerializedName("status")
    public int statusCode;
    @SerializedName("errmsg")
    public String errorMsg;
    @SerializedName("timestamp")
    public long timeStamp;
    @SerializedName("attach")
    public String attach;
    @SerializedName("sign")
    public String sign;
    @SerializedName("result")
    public T result;

    /**
     * True only for status 10000; any other code, including 0 when the status key is absent, is
     * false.
     */
    public boolean isSuccess()
    {
        return statusCode == 10000;
    }

    /**
     * Turns the int code into a string to compare it with both constants: status 102 gives "102"
     * and returns true, 105 likewise, while 10000 or 101 returns false.
     */
    public boolean isTokenError()
    {
        return TOKEN_ERROR.equals(String.valueOf(statusCode)) || AUTHORIZE_ERROR.equals(String.valueOf(statusCode));
    }

    @Override
    public String toString()
    {
        return "ServerModel{" +
                "statusCode=" + statusCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", timeStamp=" + timeStamp +
                ", attach='" + attach + '\'' +
                ", sign='" + sign + '\'' +
                ", result=" + result +
                '}';
    }
}
