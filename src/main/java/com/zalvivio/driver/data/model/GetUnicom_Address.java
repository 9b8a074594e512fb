/*
 * Response whose result wraps a list of strings; isResultSuccess checks only that result exists,
 * so data may still be null.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.ArrayList;

public class GetUnicom_Address extends BaseResult {


    public boolean isResultSuccess() {
        return result != null;
    }
    public class Body {
        public ArrayList<String> data;
    }
    public Body result;


}
