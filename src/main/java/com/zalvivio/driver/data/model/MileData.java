/*
 * Plain holder of a time value and a total mileage, read and written only through its getters and
 * setters.
 */
package com.zalvivio.driver.data.model;

public class MileData
{
    private double slowTime;//时间
    private float mileTotal;//总里程

    public double getSlowTime()
    {
        return slowTime;
    }

    public void setSlowTime(double slowTime)
    {
        this.slowTime = slowTime;
    }

    public float getMileTotal()
    {
        return mileTotal;
    }

    public void setMileTotal(float mileTotal)
    {
        this.mileTotal = mileTotal;
    }
}
