/*
 * Reply listing the driver's plates: it declares its own envelope, and its result has a second
 * status and message beside the current plate and a list of plate entries whose audit, online and
 * hang states are strings.
 */
package com.zalvivio.driver.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * data model
 * 提交的车牌信息
 */
public class PlateNumberEntity
{
    @SerializedName("status")
    public int status;
    @SerializedName("errmsg")
    public String errmsg;
    @SerializedName("attach")
    public String attach;
    @SerializedName("timestamp")
    public int timestamp;
    @SerializedName("sign")
    public String sign;
    @SerializedName("result")
    public ResultEntity result;

    public static class ResultEntity
    {
        /**
         * Separate from the outer status field: the outer one is the reply code, this one comes
         * from inside result.
         */
        @SerializedName("status")
        public int status;
        @SerializedName("msg")
        public String msg;
        @SerializedName("numberPlate")
        public String numberPlate;
        @SerializedName("list")
        public List<ListEntity> list;

        public static class ListEntity
        {

            @SerializedName("id")
            public String id;
            @SerializedName("number_plate")
            public String numberPlate;//车牌号
            @SerializedName("audit_status")
            public String auditStatus;
            @SerializedName("online")
            public String online;
            @SerializedName("goCar")
            public String goCar;
            @SerializedName("countOnline")
            public String countOnline;//在线时长
            @SerializedName("countGoCar")
            public String countGoCar;//接机时长
            /**
             * The key isChecked is bound to the field isCheched; renaming the field needs the
             * annotation kept.
             */
            @SerializedName("isChecked")
            public boolean isCheched;
            @SerializedName("add_time")
            public String addTime;//添加时间
            /**
             * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a
             * string, a map or a list.
             */
            @SerializedName("driving_license")
            public Object drivingLicense;//行驶证
            @SerializedName("hang_status")
            public String hangStatus;
        }
    }
}
