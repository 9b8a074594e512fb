/*
 * Driver carpool counts reply: five order tallies as strings (all, finished, cancelled, awaiting
 * pickup, unscheduled); success means only a non-null result.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * 司机拼车返回对象
 */
public class SharedDriver_Bean extends BaseResult {
    public SharedDriver result;

    public boolean isResultSuccess() {
        return result != null;
    }

    public class SharedDriver {
        public String allTotall;//全部订单
        public String orderOver;//完成订单
        public String overTotall;//取消订单
        public String waitATotall;//待接驾
        public String noTotall;//未排单
    }
}
