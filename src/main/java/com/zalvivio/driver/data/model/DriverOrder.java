/*
 * Response whose result object wraps an order list, also named result, plus order, user and stroke
 * details and a success flag; every type it holds must stay Serializable for Java serialization of
 * the whole to work.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.io.Serializable;
import java.util.List;

public class DriverOrder extends BaseResult implements Serializable{

    public Result result;

    public static class Result implements Serializable{
        public List<DriverOrderinfo> result;

        public UserOrderInfo orderInfo ;

        public UserInfo userInfo ;

        public String message;

        public int success;

        public DriverOrderStroke.OrderStroke orderStroke;

    }
}
