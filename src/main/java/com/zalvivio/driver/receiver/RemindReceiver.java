/*
 * Relays the reminder broadcast to the Handler passed in at construction as a Message with what
 * WHAT_REMIND, carrying the Intent extras unchanged; other actions are ignored.
 */
package com.zalvivio.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 提醒广播接收器
 */
public class RemindReceiver extends BroadcastReceiver {

    public static final int WHAT_REMIND = 0x5553;
    /**
     * KEY_MESSAGE and KEY_ID name extras that travel inside the forwarded bundle; this class never
     * reads them.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_ID = "id";
    // 提醒广播 action
    public static final String ACTION_REMIND = "com.zalvivio.driver." + RemindReceiver.class.getName();

    private final Handler handler;

    public RemindReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_REMIND.equals(action)) {
            Message msg = handler.obtainMessage();
            msg.what = WHAT_REMIND;
            msg.setData(intent.getExtras());
            handler.sendMessage(msg);
        }
    }
}
