package com.zalvivio.driver.data.model;

/**
 * An IM message body: its type code, texts and time, and the attache of the type's own model.
 */
public class BaseHXData<T> {
    private int type;
    private String title;
    private String content;
    private String time;
    /**
     * Its class is T, chosen by type; through a raw BaseHXData it comes back as Object, so callers
     * must cast it.
     */
    private T attache;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public T getAttache() {
        return attache;
    }
}
