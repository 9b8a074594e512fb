package com.zalvivio.driver.data.model;

/**
 * The attache of a tip IM message (type 200).
 */
public class TipContent {
    /**
     * Filled from the message's attache; there are no setters, so it is read-only here.
     */
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
