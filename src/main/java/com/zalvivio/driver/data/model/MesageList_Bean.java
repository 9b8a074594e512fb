/*
 * Message list answer: a status, an error text and a list of ResultBean entries. Each entry holds
 * fields read only through getters, plus three flags (open, playing, hasReaded) that also have
 * setters.
 */
package com.zalvivio.driver.data.model;

import java.util.List;

/**
 * 消息列表
 */
public class MesageList_Bean {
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
     * Returns the held list itself, not a copy, so changes made to its entries stay in this
     * answer; it is null when the answer had no result.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private int type;
        private String content;
        private String msg;
        private String push_time;
        private String url;
        /**
         * Defaults to 0 when the answer gives no duration.
         */
        private int audioDuration;
        private boolean open;
        private boolean playing;
        private boolean hasReaded;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getMsg() {
            return msg;
        }

        public String getPush_time() {
            return push_time;
        }

        public String getUrl() {
            return url;
        }

        public int getAudioDuration() {
            return audioDuration;
        }

        public boolean isOpen() {
            return open;
        }

        /**
         * setOpen and setPlaying change only this entry object, so the change shows wherever that
         * same entry is held, including the list from getResult.
         */
        public void setOpen(boolean open) {
            this.open = open;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        /**
         * hasReaded can be set but has no getter, so nothing in this class reads it back.
         */
        public void setHasReaded(boolean hasReaded) {
            this.hasReaded = hasReaded;
        }
    }
}
