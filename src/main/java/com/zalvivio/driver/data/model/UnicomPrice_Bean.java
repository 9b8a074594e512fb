/*
 * One plan entry: a name plus five ints (firstpay, price1, price2, mealtime, mealflow), each
 * read-only and 0 when never filled.
 */
package com.zalvivio.driver.data.model;

/**
 * 联通合约套餐
 */
public class UnicomPrice_Bean {
    private String name;
    private int firstpay;
    private int price1;
    private int price2;
    private int mealtime;
    private int mealflow;

    public String getName() {
        return name;
    }

    public int getFirstpay() {
        return firstpay;
    }

    public int getPrice1() {
        return price1;
    }

    public int getPrice2() {
        return price2;
    }

    public int getMealtime() {
        return mealtime;
    }

    public int getMealflow() {
        return mealflow;
    }
}
