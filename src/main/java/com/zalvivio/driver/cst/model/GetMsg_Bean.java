package com.zalvivio.driver.cst.model;

/**
 * An entry of the car message list: type 1 fault, 2 alarm, 3 ignition, with the message as JSON.
 */
public class GetMsg_Bean {
    private int type;
    /**
     * JSON text whose shape depends on type. It is kept as a string so one list can hold all three
     * kinds.
     */
    private String msg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
