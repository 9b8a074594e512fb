/*
 * Gson-bound response envelope in which each field takes its JSON key from @SerializedName, so
 * renaming a Java field leaves the wire format alone. The outer status and the nested ResultEntity
 * status are separate values, and neither is checked here.
 */
package com.zalvivio.driver.data.model;

import com.google.gson.annotations.SerializedName;

public class DeletePlateNumberEntity {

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
        @SerializedName(value = "msg")
        public String msg;
        @SerializedName(value = "status")
        public int status;
    }
}
