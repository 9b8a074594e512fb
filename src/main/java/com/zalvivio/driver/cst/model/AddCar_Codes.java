/*
 * Response wrapper whose body carries a success code and a message named for Gson.
 */
package com.zalvivio.driver.cst.model;

import com.zalvivio.frame1.data.model.BaseResult;
import com.google.gson.annotations.SerializedName;

public class AddCar_Codes extends BaseResult {

    public Body result;

    /**
     * True only for a present body with success exactly 1; null or 0 gives false.
     */
    public boolean isResultSuccess(){
        return result != null && result.success == 1;
    }

    public class Body{
        @SerializedName("success")
        public int success;
        @SerializedName("message")
        public String message;
    }
}
