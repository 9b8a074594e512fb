/*
 * Carries one IsDianHuoMsg_Bean through EventBus; it is set once by the constructor, and
 * subscribers read it through getDianHuoMsg.
 */
package com.zalvivio.driver.util.event;

import com.zalvivio.driver.cst.model.IsDianHuoMsg_Bean;

/**
 * EventBus event: an ignition message.
 */
public class DianHuoMsgHolder {
    private IsDianHuoMsg_Bean dianHuoMsg;

    public DianHuoMsgHolder(IsDianHuoMsg_Bean dianHuoMsg) {
        this.dianHuoMsg = dianHuoMsg;
    }

    public IsDianHuoMsg_Bean getDianHuoMsg() {
        return dianHuoMsg;
    }
}
