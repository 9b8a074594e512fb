/*
 * Response whose result is a list of districts, each id and name bound from the keys district_id
 * and district_name.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class District extends BaseResult{
    public class district {
        @SerializedName(value = "district_id")
        public int id;
        @SerializedName(value = "district_name")
        public String name;

        /**
         * Gives the name as the display text; null when no district_name was present.
         */
        public String getPickerViewText() {
            return name;
        }
    }

    public List<district> result;

}
