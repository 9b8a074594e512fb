package com.zalvivio.driver.data.model;

import com.google.gson.a.c;

import java.util.List;

/**
 * 我的行程
 */
public class MyTrip
{

    /**
     * The Gson annotation c with a = "status" maps this field to the JSON key "status"; the same
     * holds for each field below.
     */
    @c(a = "status")
    public int status;
    @c(a = "errmsg")
    public String errmsg;
    @c(a = "attach")
    public String attach;
    /**
     * An int, whereas ServerModel keeps the timestamp as a long.
     */
    @c(a = "timestamp")
    public int timestamp;
    @c(a = "sign")
    public String sign;
    @c(a = "result")
    public ResultEntity result;

    public static class ResultEntity
    {
        @c(a = "page")
        public int page;
        @c(a = "pageNum")
        public int pageNum;
        @c(a = "totalCount")
        public int totalCount;
        @c(a = "totalPage")
        public int totalPage;
        @c(a = "list")
        public List<ListEntity> list;

        /**
         * Every field is kept as a String, amounts and states included, so callers parse them
         * where needed.
         */
        public static class ListEntity
        {
            @c(a = "coupon_amount")
            public String couponAmount;//优惠卷
            @c(a = "create_time")
            public String createTime;//创建日期
            @c(a = "end_address")
            public String endAddress;//订单到什么地方
            @c(a = "order_amount")
            public String orderAmount;
            @c(a = "order_num")
            public String orderNum;//订单信息
            @c(a = "order_state")
            public String orderState;//订单状态
            @c(a = "order_state_zh")
            public String orderStateZh;//订单状态
            @c(a = "order_type")
            public String orderType;
            @c(a = "passenger_cover")
            public String passengerCover;//乘客头像
            @c(a = "passenger_id")
            public String passengerId;//乘客id
            @c(a = "passenger_phone")
            public String passengerPhone;//乘客电话
            @c(a = "pay_type")
            public String payType;//付款方式
            @c(a = "pre_price")
            public String prePrice;//总价
            @c(a = "query_state")
            public String queryState;
            @c(a = "start_address")
            public String startAddress;//从什么地方出发
        }
    }
}
