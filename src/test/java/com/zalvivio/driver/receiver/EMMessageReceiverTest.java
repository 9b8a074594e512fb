/*
 * Checks that an IM message arriving while the phone rings is not shown in the home screen's tip,
 * and that one arriving once the call state is idle is shown. Each round first sets the call state
 * and broadcasts the change, then pushes a message, waits for a listener on the chat manager to
 * count it, and reads the tip text.
 */
package com.zalvivio.driver.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.homeFragment.HomeFragment_NewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A class of its own: the IM singletons keep the first test's context for the whole JVM. */
@RunWith(RobolectricTestRunner.class)
public class EMMessageReceiverTest {

    @Test
    public void imMessagesAreLeftAsideDuringAPhoneCall() throws Exception {
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> home.findViewById(R.id.tvTipcontent) != null);
        TextView tip = home.findViewById(R.id.tvTipcontent);
        TelephonyManager phone = (TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE);
        // READ_PHONE_STATE is granted so the app may read the call state set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // A one-element array lets the anonymous listener update the count it captures.
        int[] delivered = {0};
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                delivered[0] += messages.size();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
        for (int state : new int[] {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE}) {
            shadowOf(phone).setCallState(state);
            home.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            int before = delivered[0];
            // The content embeds the state number, and CALL_STATE_IDLE is 0, so the idle round
            // expects the tip A0.
            HomeFragment_NewTest.push(200, "{\"title\":\"AT\",\"content\":\"A" + state + "\"}");
            // Comparing with the count taken before the push ensures this round's message has
            // arrived before the tip is read.
            Backend.await(() -> delivered[0] > before);
            shadowOf(Looper.getMainLooper()).idle();
            // While ringing the tip must stay at 暂无.
            assertEquals(state == TelephonyManager.CALL_STATE_IDLE ? "A0" : "暂无", tip.getText().toString());
        }
    }
}
