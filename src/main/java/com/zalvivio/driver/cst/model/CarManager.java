/*
 * Response wrapper whose body carries a success code and a list of CarGpsListBean; isResultSuccess
 * needs a non-null body with success 1.
 */
package com.zalvivio.driver.cst.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

public class CarManager extends BaseResult {

    public Body result;

    public boolean isResultSuccess(){
        return result != null && result.success == 1;
    }

    public class Body {

        public int success;

        public List<CarGpsListBean> gpsList;

    }

}
