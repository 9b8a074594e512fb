/*
 * Withdrawal records answer: result.list holds Cash entries, each a type code with time, money and
 * photo kept as strings.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

/**
 * 提现记录
 */
public class CashIncome extends BaseResult {
    public Body result;

    public class Body {
        public List<Cash> list;
    }

    public class Cash {
        public int type;
        public String time;
        public String money;
        public String photo;
    }
}
