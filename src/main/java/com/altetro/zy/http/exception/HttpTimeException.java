/*
 * A runtime exception for data errors during a network request. It is built either from a message
 * or from a code that getApiExceptionMessage turns into text.
 */
package com.altetro.zy.http.exception;

/**
 * @show 为网络请求过程中数据错误异常类 继承与RuntimeException
 */
public class HttpTimeException extends java.lang.RuntimeException {

    public static final int NO_DATA = 0x2;

    public HttpTimeException(int code) {
        this(getApiExceptionMessage(code));
    }


    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }


    /**
     * NO_DATA maps to its no-data message, and every other code, including unknown ones, falls
     * back to the generic "error" text.
     */
    private static String getApiExceptionMessage(int code) {
        String message;
        switch (code) {
            case NO_DATA:
                message = "无数据";
                break;
            default:
                message = "error";
        }
        return message;
    }


}
