/*
 * Server time reply; isResultSuccess needs a body whose success is 1 before the long timestamp is
 * used.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * 时间戳
 */
public class TimeStemp_Bean extends BaseResult {
    public Body result;

    public boolean isResultSuccess() {
        return result != null && result.success == 1;
    }

    public class Body {
        public int success;
        public long timestamp;
    }
}
