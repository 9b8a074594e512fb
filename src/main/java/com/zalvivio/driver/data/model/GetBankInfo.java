/*
 * Response holding one bank card record as plain strings, including its time and id.
 * isResultSuccess reports only that result is non-null; individual fields may still be null.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

public class GetBankInfo extends BaseResult {

    public boolean isResultSuccess() {
        return result != null;
    }
    public class Body {
        public String driver_name;
        public String driver_bankCard;
        public String bank_name;
        public String bank_area;
        public String bank_city;
        public String bank_province;
        public String bank_outlets;
        public String add_time;
        public String bank_id;
    }
    public Body result;
}
