package com.zalvivio.driver.data.model;

/**
 * One received IM message, kept and uploaded as a receipt.
 */
public class EmsMob_Bean {
    /**
     * There are no getters, so these values leave the class only by field name; renaming a field
     * changes them.
     */
    private String _id;
    private String idTo;
    private String msgId;
    private String time;

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setIdTo(String idTo) {
        this.idTo = idTo;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
