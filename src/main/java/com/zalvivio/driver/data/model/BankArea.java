package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

/**
 * 银行所在地区: province, city and area names.
 */
public class BankArea extends BaseResult {
    public Body result;

    public class Body {
        /**
         * Provinces come in the server's order, and each one holds its cities and their areas.
         */
        public List<BankArea_Province> data;
    }
}
