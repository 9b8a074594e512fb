/*
 * Response wrapper with a success code, a string total and a Violation_Bean list; isResultSuccess
 * needs a body with success 1.
 */
package com.zalvivio.driver.cst.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

public class Violation_Info extends BaseResult {

    public Body result;

    public boolean isResultSuccess(){
        return result != null && result.success == 1;
    }

    public class Body {

        public int success;

        public String total;

        public List<Violation_Bean> peccancy;

    }

}
