/*
 * Outlet list answer nested as result.data; success needs both the body and its list, but an empty
 * list still passes.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

/**
 * 银行网点列表
 */
public class BankOutletsInfo extends BaseResult {
    public Body result;

    public boolean isResultSuccess() {
        return result != null && result.data != null;
    }

    public class Body {
        public List<BankOutlets_Bean> data;
    }
}
