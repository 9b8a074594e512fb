/*
 * Watches the call state and relays chat message broadcasts. An outgoing call, or a ringing or
 * off-hook phone, sets the shared CacheKeys.phoneCallState flag to true, and an idle phone sets it
 * to false. Message broadcasts reach the Handler only while that flag is false.
 */
package com.zalvivio.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zalvivio.driver.util.CacheKeys;
import com.zalvivio.driver.util.LogUtils;

public class EMMessageReceiver extends BroadcastReceiver {
    public static final String TAG =  "EMMessageReceiver";

    public static final String KEY_MESSAGE_BODY = "message_body";
    public static final String KEY_MESSAGE_BODYSTR = "message_bodystr";
    public static final String KEY_MESSAGE_BODY_YUNXIN = "message_body_yunxin_driver";
    public static final String KEY_MESSAGE_BODYSTR_YX = "message_bodystr_yx";
    public static final String ACTION_EM_MESSAGE = "com.zalvivio.driver." + EMMessageReceiver.class.getName();

    private Handler handler;


    /**
     * Must be called before the first ACTION_EM_MESSAGE arrives, since onReceive uses the handler
     * without a check.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG,"监听电话广播");
        if (action.isEmpty())return;

        // Marks the phone busy as soon as a call is dialled; the number is only logged.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {// 如果是拨打电话
            CacheKeys.phoneCallState.putValue(true,context.getApplicationContext());
            String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Log.d(TAG,"主动拨打电话："+phoneNumber);
        } else if (ACTION_EM_MESSAGE.equals(action)
                && !CacheKeys.phoneCallState.getValue(context.getApplicationContext())) {
            Message msg = handler.obtainMessage();
            Bundle bundle = null;
            // Two groups of extras select the message type: the plain keys give WHAT_EM_MESSAGE
            // and the Yunxin keys give WHAT_EM_MESSAGE_YUNXIN. If neither is present, the message
            // is still sent, with what 0 and no data.
            if (intent.hasExtra(KEY_MESSAGE_BODY) || intent.hasExtra(KEY_MESSAGE_BODYSTR)){
                msg.what = WHAT_EM_MESSAGE;
                bundle = intent.getExtras();
                // the screens read the list under KEY_MESSAGE_BODY, whichever key it came under
                if (!bundle.containsKey(KEY_MESSAGE_BODY)) bundle.putParcelableArrayList(KEY_MESSAGE_BODY, bundle.getParcelableArrayList(KEY_MESSAGE_BODYSTR));
                LogUtils.debug("0----bundle is "+bundle+"  list is "+bundle.get(KEY_MESSAGE_BODY));
                LogUtils.debug("---what is WHAT_EM_MESSAGE");
            }else if (intent.hasExtra(KEY_MESSAGE_BODY_YUNXIN) || intent.hasExtra(KEY_MESSAGE_BODYSTR_YX)){
                LogUtils.debug("---what is WHAT_EM_MESSAGE_YUNXIN");
                msg.what = WHAT_EM_MESSAGE_YUNXIN;
                // Unlike the first branch, the extras pass on unchanged, so the list stays under
                // whichever Yunxin key it came with.
                bundle = intent.getExtras();
                LogUtils.debug("0----bundle is "+bundle+"  list is "+bundle.get(KEY_MESSAGE_BODY_YUNXIN));
            }
            msg.setData(bundle);
            handler.sendMessage(msg);

        }//监听电话状态
        else {
            // Every other action ends here, including a message broadcast that arrives while the
            // flag is true. That message is dropped, but the flag is refreshed from the live call
            // state, so later messages pass again once the phone is idle.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    CacheKeys.phoneCallState.putValue(true,context.getApplicationContext());
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    CacheKeys.phoneCallState.putValue(true,context.getApplicationContext());

                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    CacheKeys.phoneCallState.putValue(false,context.getApplicationContext());
                    break;
            }
        }
    }


    /**
     * The two message types use distinct what codes, so one Handler can tell them apart.
     */
    public static final int WHAT_EM_MESSAGE = 0x0333;
    public static final int WHAT_EM_MESSAGE_YUNXIN = 0x0234;
}
