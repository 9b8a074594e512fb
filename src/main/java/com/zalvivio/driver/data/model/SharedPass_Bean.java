/*
 * Passenger carpool counts reply with two string tallies; success means only a non-null result.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * 乘客拼车返回对象
 */
public class SharedPass_Bean extends BaseResult {
    public SharedPass result;

    public boolean isResultSuccess() {
        return result != null;
    }

    public class SharedPass {
        public String allTotall;//全部订单
        public String orderOver;//拼车订单
    }
}
