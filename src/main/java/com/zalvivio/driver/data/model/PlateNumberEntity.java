package com.zalvivio.driver.data.model;

import com.google.gson.a.c;

import java.util.List;

/**
 * data model
 * 提交的车牌信息
 */
public class PlateNumberEntity
{
    /**
     * The same envelope fields as ServerModel, declared here directly instead of through the
     * generic.
     */
    @c(a = "status")
    public int status;
    @c(a = "errmsg")
    public String errmsg;
    @c(a = "attach")
    public String attach;
    @c(a = "timestamp")
    public int timestamp;
    @c(a = "sign")
    public String sign;
    @c(a = "result")
    public ResultEntity result;

    public static class ResultEntity
    {
        /**
         * A status nested inside result, separate from the outer status.
         */
        @c(a = "status")
        public int status;
        @c(a = "msg")
        public String msg;
        @c(a = "numberPlate")
        public String numberPlate;
        @c(a = "list")
        public List<ListEntity> list;

        public static class ListEntity
        {

            @c(a = "id")
            public String id;
            @c(a = "number_plate")
            public String numberPlate;//车牌号
            @c(a = "audit_status")
            public String auditStatus;
            @c(a = "online")
            public String online;
            @c(a = "goCar")
            public String goCar;
            @c(a = "countOnline")
            public String countOnline;//在线时长
            @c(a = "countGoCar")
            public String countGoCar;//接机时长
            /**
             * The Java name is isCheched while the JSON key stays "isChecked".
             */
            @c(a = "isChecked")
            public boolean isCheched;
            @c(a = "add_time")
            public String addTime;//添加时间
            /**
             * Typed as Object, so Gson produces a map, a list or a primitive, depending on the
             * JSON.
             */
            @c(a = "driving_license")
            public Object drivingLicense;//行驶证
            @c(a = "hang_status")
            public String hangStatus;
        }
    }
}
