package com.zalvivio.driver.rx;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * A server answer that the stream cannot go on with: its status code and error text.
 */
public class ApiException extends RuntimeException {

    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** Invalid token (102) or failed identity (105): the driver must sign in again. */
    public boolean isTokenError() {
        // The constants come first, so a null code gives false instead of throwing a
        // NullPointerException.
        return BaseResult.TOKEN_ERROR.equals(code) || BaseResult.AUTHORIZE_ERROR.equals(code);
    }
}
