/*
 * Response wrapper whose body carries a success code and a list of Gps_Info points;
 * isResultSuccess accepts only success 1 with a body present.
 */
package com.zalvivio.driver.cst.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

public class GetStepGps_Bean extends BaseResult {

    public Body result;

    public boolean isResultSuccess(){
        return result != null && result.success == 1;
    }

    public class Body {

        public int success;

        public List<Gps_Info> gps;

    }

}
