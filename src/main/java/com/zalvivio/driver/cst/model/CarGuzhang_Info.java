/*
 * Response wrapper whose body holds a success code and one Fault_Bean; isResultSuccess is true
 * only for success 1.
 */
package com.zalvivio.driver.cst.model;

import com.zalvivio.frame1.data.model.BaseResult;

public class CarGuzhang_Info extends BaseResult {

    public Body result;

    public boolean isResultSuccess(){
        return result != null && result.success == 1;
    }

    public class Body {

        public int success;

        public Fault_Bean fault;

    }

}
