/*
 * The outer class holds nothing; only its nested LinkListBean carries data, a single title.
 */
package com.zalvivio.driver.data.model;

/**
 * 条款列表
 */
public class LinkListEntity {

    public static class LinkListBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
