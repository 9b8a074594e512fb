/*
 * Turns each connectivity broadcast into one empty message on the handler given at construction: 1
 * when the active network is connected, 2 otherwise.
 */
package com.zalvivio.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * Tells the location service's handler when the network comes and goes: message 1 when
 * connected, 2 when not.
 */
public class NetworkConnectedReceiver extends BroadcastReceiver {

    public static final int MSG_CONNECTED = 1;
    public static final int MSG_DISCONNECTED = 2;

    private final Handler handler;

    public NetworkConnectedReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as disconnected, so the
        // handler gets 2 instead of a null dereference.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Posted from onReceive; the message is handled on the thread of the handler's own looper,
        // not necessarily here.
        handler.sendEmptyMessage(info != null && info.isConnected() ? MSG_CONNECTED : MSG_DISCONNECTED);
    }
}
