/*
 * Online-earnings reply nested four deep: result.data.user_wallet.list gives per-order rows with
 * trade amounts and platform fees as strings, and each link may be null, so callers check every
 * level.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

/**
 * 在线收益的bean
 */
public class OnlineIncome extends BaseResult
{
    public Body result;

    public class Body
    {
        public Data data;
    }

    public class Data
    {
        public Wallet user_wallet;
        public String apply_online_pay_url;
        public int online_pay_state;
    }

    public class Wallet
    {
        public String online_amount;
        /**
         * Boxed Integer, so it stays null rather than 0 when unset; unboxing it without a check
         * throws NullPointerException.
         */
        public Integer  totalCount;
        public String query_date;
        public String pay_rate;
        //全部平台费
        public String online_cost;
        public List<Online> list;
    }

    public class Online
    {
        public String order_number;
        public String finish_time;
        public String order_type;
        public String passenger_cover;
        public String passenger_nickname;
        public String trade_amount; //交易总额
        public String trade_cost; //平台费
        public String pay_type;
    }
}
