/*
 * Bank list answer whose result is the bare list; isResultSuccess only checks that a list arrived,
 * so an empty list counts as success.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

/**
 * 银行列表
 */
public class BankInfo extends BaseResult {
    public List<BankBean> result;

    public boolean isResultSuccess() {
        return result != null;
    }
}
