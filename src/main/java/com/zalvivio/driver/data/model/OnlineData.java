/*
 * Reply for online-time figures: result holds two totals and a list of rows, each with a date, a
 * goCar value and an online value, all as strings. The fields are package-private and read only
 * through getters, and the nested toString methods let one log call print the whole tree.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

/**
 * 在线时长，接乘客，等待接驾返回对象
 */
public class OnlineData extends BaseResult {

    ResultBean result;

    /**
     * Null until result is filled, so callers check it before calling getList or the total
     * getters.
     */
    public ResultBean getResult() {
        return result;
    }

    public class ResultBean {
        @Override
        public String toString() {
            return "ResultBean{" +
                    "list=" + list +
                    ", total='" + total + '\'' +
                    ", totalOnline='" + totalOnline + '\'' +
                    '}';
        }

        String total;
        String totalOnline;
        List<ItemBean> list;

        public String getTotalOnline() {
            return totalOnline;
        }

        public List<ItemBean> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }
    }

    @Override
    public String toString() {
        return "OnlineData{" +
                "result=" + result +
                '}';
    }

    public class ItemBean {
        @Override
        public String toString() {
            return "ItemBean{" +
                    "date='" + date + '\'' +
                    ", goCar='" + goCar + '\'' +
                    ", online='" + online + '\'' +
                    '}';
        }

        String date;
        String goCar;
        String online;

        public String getDate() {
            return date;
        }

        public String getGoCar() {
            return goCar;
        }

        public String getOnline() {
            return online;
        }
    }
}
