/*
 * Wraps a page of the driver's cars. Each entry pairs the car's number with its plate, which
 * CarPlateNumAdapter shows and filters on.
 */
package com.zalvivio.driver.carmanager.data;

import java.util.List;

/**
 * A page of the driver's cars.
 */
public class CarList_Info {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int car_no;
        private String car_lincense;

        public int getCar_no() {
            return car_no;
        }

        public String getCar_lincense() {
            return car_lincense;
        }
    }
}
