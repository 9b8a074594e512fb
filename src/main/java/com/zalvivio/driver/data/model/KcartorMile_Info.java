/*
 * Response wrapper carrying mileage data; isResultSuccess only checks that result is non-null.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * 上班，下班 信息Info
 */
public class KcartorMile_Info extends BaseResult
{
    public MileData result;


    public boolean isResultSuccess()
    {

        return result != null;
    }
}
