package com.zalvivio.driver.util.event;

/**
 * EventBus event: an API method name with its data.
 */
public class TextItemHolder {
    private String method;
    private ItemInfo data;

    /**
     * Both values are stored as given; neither is checked for null.
     */
    public TextItemHolder(String method, ItemInfo data) {
        this.method = method;
        this.data = data;
    }
}
