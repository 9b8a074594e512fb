/*
 * Reward progress reply: each item has a name plus total and now as doubles; success means only a
 * non-null result.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

/**
 * 奖励列表
 */
public class RewardList_Bean extends BaseResult
{
    public Body result;

    public boolean isResultSuccess()
    {
        return result != null;
    }

    public class Body
    {
        public List<Reward> list;
    }

    public class Reward
    {
        public String name;
        public double total;
        public double now;
    }
}
