package com.zalvivio.driver.carmanager.data;

/**
 * The answer of the car manager's /v1 API: code 200 on success (500 asks to bind a device,
 * 501 closes the screen), a message, and the data. The score-history calls
 * (/v1/car-score/car-history, /v1/driver-score/driver-history) are read from result.
 */
public class ApiResponse<T> {
    public static final int SUCCESS_CODE = 200;

    public int code;
    public String message;
    public T data;
    /**
     * data and result share the type T; a call fills one of them and the other stays null.
     */
    public T result;

    public boolean isSuccess() {
        // Any other code is a failure, 500 and 501 included.
        return code == SUCCESS_CODE;
    }
}
