/*
 * Forwards the billing broadcast to a Handler as a Message with what 18 that carries the Intent
 * extras. BillingService's handler reads 18 as WHAT_BILLING (0x0012) for order start and stop
 * events.
 */
package com.zalvivio.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class BillingReceiver extends BroadcastReceiver {

    /**
     * getName returns the full class name, so the action reads
     * com.zalvivio.driver.com.zalvivio.driver.receiver.BillingReceiver; senders must use this
     * constant.
     */
    public static final String ACTION_BILLING = "com.zalvivio.driver." + BillingReceiver.class.getName();

    private final Handler handler;

    public BillingReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_BILLING.equals(action)) {
            Message msg = handler.obtainMessage();
            // 与 BillingService.WHAT_BILLING 一致
            msg.what = 18;
            msg.setData(intent.getExtras());
            handler.sendMessage(msg);
        }
    }
}
