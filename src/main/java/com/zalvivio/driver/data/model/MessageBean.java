/*
 * Single message detail answer: a status and one ResultBean with type, titles, content, push time,
 * link and audio duration, all read through getters only.
 */
package com.zalvivio.driver.data.model;

/**
 * 消息详情
 */
public class MessageBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    /**
     * Null when the answer carried no result, so check it before reading any field.
     */
    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int type;
        private String title;
        private String topTitle;
        private String content;
        private String push_time;
        private String link_url;
        /**
         * Defaults to 0 when no duration was given.
         */
        private int audioDuration;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getTopTitle() {
            return topTitle;
        }

        public String getContent() {
            return content;
        }

        public String getPush_time() {
            return push_time;
        }

        public String getLink_url() {
            return link_url;
        }

        public int getAudioDuration() {
            return audioDuration;
        }
    }
}
