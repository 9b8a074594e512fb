/*
 * Response wrapper holding a success code and a CarItem; isResultSuccess returns false for a null
 * body or any code but 1.
 */
package com.zalvivio.driver.cst.model;

import com.zalvivio.frame1.data.model.BaseResult;

public class CarItem_Info extends BaseResult {

    public Body result;

    public boolean isResultSuccess(){
        return result != null && result.success == 1;
    }

    public class Body {

        public int success;

        public CarItem carInfo;
    }

}
