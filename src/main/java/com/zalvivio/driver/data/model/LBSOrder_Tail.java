/*
 * Response wrapper for one order; callers read result.success as an int flag and result.order
 * directly.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * 返回订单详情
 */
public class LBSOrder_Tail extends BaseResult
{
    public Body result;

    public static class Body
    {
        public int success;
        public DriverOrderinfo order;
    }
}
