package com.zalvivio.driver.data.model;

/**
 * A tip shown on the home screen: its type, content and time.
 */
public class MsgDetailBean {
    /**
     * Only setters exist; nothing in this class reads type, content or time back.
     */
    private int type;
    private String content;
    private String time;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
