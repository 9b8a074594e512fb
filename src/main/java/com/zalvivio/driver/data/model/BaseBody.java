package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * The common answer of an operation: success flag and message, plus the value, count and total
 * that some operations return.
 */
public class BaseBody extends BaseResult {
    public Body result;

    public boolean isResultSuccess() {
        return result != null && result.success == 1;
    }

    public class Body {
        public int success;
        public String message;
        public String value;
        public String count;
        /**
         * total is a number, while value and count stay text and must be parsed before any
         * arithmetic.
         */
        public double total;
    }
}
