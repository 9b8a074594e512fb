/*
 * Turns each coordinate broadcast into a Message with what WHAT_COORDINATE that carries the Intent
 * extras, posted to the Handler given at construction; other actions are ignored.
 */
package com.zalvivio.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class CoordinateReceiver extends BroadcastReceiver {

    /**
     * The extras are passed on whole, so this receiver never reads this key itself.
     */
    public static final String KEY_POINT = "point";

    public static final String ACTION_COORDINATE = "com.zalvivio.driver." + CoordinateReceiver.class.getName();

    private final Handler handler;

    public CoordinateReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_COORDINATE.equals(action)) {
            Message msg = handler.obtainMessage();
            msg.what = WHAT_COORDINATE;
            msg.setData(intent.getExtras());
            handler.sendMessage(msg);
        }
    }

    /**
     * 0x0022 is 34; BillingService's handler tests for this value to advance its active billings.
     */
    public static final int WHAT_COORDINATE = 0x0022;
}
