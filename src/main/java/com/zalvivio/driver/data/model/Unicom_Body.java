package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * 服务商是否跟平台签约返回
 */
public class Unicom_Body extends BaseResult {
    public Body result;

    public boolean isResultSuccess()
    {
        // False when result is null; it is true only when data == 1.
        return result != null && result.data == 1;
    }

    public class Body
    {
        public int data;
    }
}
