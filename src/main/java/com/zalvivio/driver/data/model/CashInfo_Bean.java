/*
 * Wallet balances reached through result.info; with no success helper here, callers null-check
 * result and info themselves.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * 钱包: reward, online-payment and cash balances.
 */
public class CashInfo_Bean extends BaseResult {
    public Body result;

    public class Body {
        public Info info;
    }

    public class Info {
        public double reMoney;
        public double payMoney;
        public double cashMoney;
    }
}
