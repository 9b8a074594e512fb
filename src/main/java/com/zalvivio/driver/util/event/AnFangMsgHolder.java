/*
 * Carries one AnFang_Msg to EventBus subscribers; it is set once by the constructor and read
 * through getMsg.
 */
package com.zalvivio.driver.util.event;

import com.zalvivio.driver.cst.model.AnFang_Msg;

/**
 * EventBus event: an anti-theft alarm message.
 */
public class AnFangMsgHolder {
    private AnFang_Msg msg;

    public AnFangMsgHolder(AnFang_Msg msg) {
        this.msg = msg;
    }

    public AnFang_Msg getMsg() {
        return msg;
    }
}
