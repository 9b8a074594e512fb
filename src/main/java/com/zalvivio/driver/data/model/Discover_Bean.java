/*
 * Response whose result wraps a list named discover, each entry holding is_expires, jump_url and
 * pic_url. The nested classes are inner, not static, and no success check is defined here.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Discover_Bean extends BaseResult {
    public class Body {
        @SerializedName(value = "is_expires")
        public int is_expires;
        @SerializedName(value = "jump_url")
        public String jump_url;
        @SerializedName(value = "pic_url")
        public String pic_url;
    }

    public class Discover_Body {
        public ArrayList<Body> discover;
    }

    public Discover_Body result;
}
