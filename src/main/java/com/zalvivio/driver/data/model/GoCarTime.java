/*
 * Plain bean with private fields and getter and setter pairs; it is not Serializable and has no
 * key annotations, and master and pushTime read 0 until set.
 */
package com.zalvivio.driver.data.model;

public class GoCarTime {
    private String goCar;

    private int master;

    private int pushTime;

    public String getGoCar() {
        return goCar;
    }

    public void setGoCar(String goCar) {
        this.goCar = goCar;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public int getPushTime() {
        return pushTime;
    }

    public void setPushTime(int pushTime) {
        this.pushTime = pushTime;
    }
}
