/*
 * Reward list reply; isResultSuccess needs a non-null body whose success equals 1, after which
 * list holds titled, dated rewards with a boxed money value that may be null.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

/**
 * 订单报酬对象
 */
public class OrderReward extends BaseResult {
    public Body result;

    public boolean isResultSuccess() {
        return result != null && result.success == 1;
    }

    public class Body {
        public int success;
        public List<Reward_Bean> list;
    }

    public class Reward_Bean {
        public String title;
        public String date;
        public Double money;

    }
}
