/*
 * Wraps one link_item holding a title and link_url; getLink_item returns null when no item was
 * filled, so callers check it before reading the link.
 */
package com.zalvivio.driver.data.model;

/**
 * The agreement link shown on the login screen.
 */
public class LinkItemEntity {
    private LinkItemBean link_item;

    public LinkItemBean getLink_item() {
        return link_item;
    }

    public static class LinkItemBean {
        private String title;
        private String link_url;

        public String getTitle() {
            return title;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
