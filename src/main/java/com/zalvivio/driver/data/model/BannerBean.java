/*
 * One banner entry holding an id and an image; with no setters, only reflective parsing fills it.
 */
package com.zalvivio.driver.data.model;

/**
 * 轮播图
 */
public class BannerBean {
    private int id;
    private String image;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
