package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * A status answer: result.status and its message.
 */
public class Codes extends BaseResult {
    public Body result;

    public class Body {
        /**
         * This is its own status, separate from the status code that BaseResult carries.
         */
        public int status;
        public String message;
    }
}
