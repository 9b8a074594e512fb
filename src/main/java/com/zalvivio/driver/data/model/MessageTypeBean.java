/*
 * Message category answer: a status, an error text and a list with one ResultBean per category,
 * each a type code, title, content, time and logurl.
 */
package com.zalvivio.driver.data.model;

import java.util.List;

/**
 * 消息分类列表
 */
public class MessageTypeBean {
    private int status;
    private String errmsg;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getErrmsg() {
        return errmsg;
    }

    /**
     * Returns the held list itself, or null when the answer carried no result; callers iterate it
     * directly.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int type;
        private String title;
        private String content;
        private String time;
        private String logurl;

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

        public String getLogurl() {
            return logurl;
        }
    }
}
