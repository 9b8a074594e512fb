/*
 * Gson-bound response envelope whose result holds two lists, advertising and banner, that share
 * the BannerEntity item shape. Nothing here checks status or errmsg; a list whose key is absent
 * stays null, so readers must test for null as well as empty.
 */
package com.zalvivio.driver.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoverInfo {

    @SerializedName(value = "result")
    public ResultEntity result;
    @SerializedName(value = "attach")
    public String attach;
    @SerializedName(value = "timestamp")
    public int timestamp;
    @SerializedName(value = "sign")
    public String sign;
    @SerializedName(value = "status")
    public int status;
    @SerializedName(value = "errmsg")
    public String errmsg;

    public static class ResultEntity {
        @SerializedName(value = "advertising")
        public List<BannerEntity> advertising;

        @SerializedName(value = "banner")
        public List<BannerEntity> banner;

        public static class BannerEntity {
            @SerializedName(value = "title")
            public String title;
            @SerializedName(value = "url")
            public String url;
            @SerializedName(value = "img")
            public String img;
            /**
             * Start and end times stay as raw strings; any date comparison needs parsing by the
             * caller.
             */
            @SerializedName(value = "begin_at")
            public String beginAt;
            @SerializedName(value = "end_at")
            public String endAt;
        }

    }
}
