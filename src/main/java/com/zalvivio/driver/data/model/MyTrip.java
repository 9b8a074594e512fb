/*
 * Paged list of trips: unlike the BaseResult wrappers it declares the reply envelope (status,
 * errmsg, attach, timestamp, sign) itself, and Gson maps each key by its @SerializedName. The
 * result carries paging counters and a list of entries whose values are all strings, so callers
 * parse amounts and states themselves.
 */
package com.zalvivio.driver.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的行程
 */
public class MyTrip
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
         * Paging values come straight from the reply; nothing here checks that page lies within
         * totalPage.
         */
        @SerializedName("page")
        public int page;
        @SerializedName("pageNum")
        public int pageNum;
        @SerializedName("totalCount")
        public int totalCount;
        @SerializedName("totalPage")
        public int totalPage;
        /**
         * Stays null if the reply has no list key, so callers check before iterating.
         */
        @SerializedName("list")
        public List<ListEntity> list;

        /**
         * One trip row; amounts such as pre_price and coupon_amount stay strings, and the order
         * state is kept both as the raw order_state and as the order_state_zh text.
         */
        public static class ListEntity
        {
            @SerializedName("coupon_amount")
            public String couponAmount;//优惠卷
            @SerializedName("create_time")
            public String createTime;//创建日期
            @SerializedName("end_address")
            public String endAddress;//订单到什么地方
            @SerializedName("order_amount")
            public String orderAmount;
            @SerializedName("order_num")
            public String orderNum;//订单信息
            @SerializedName("order_state")
            public String orderState;//订单状态
            @SerializedName("order_state_zh")
            public String orderStateZh;//订单状态
            @SerializedName("order_type")
            public String orderType;
            @SerializedName("passenger_cover")
            public String passengerCover;//乘客头像
            @SerializedName("passenger_id")
            public String passengerId;//乘客id
            @SerializedName("passenger_phone")
            public String passengerPhone;//乘客电话
            @SerializedName("pay_type")
            public String payType;//付款方式
            @SerializedName("pre_price")
            public String prePrice;//总价
            @SerializedName("query_state")
            public String queryState;
            @SerializedName("start_address")
            public String startAddress;//从什么地方出发
        }
    }
}
