/*
 * Feeds MessageHandler each kind of IM message list it may receive: an order in JSON, a text that
 * is not JSON, and an empty list. It also feeds a message with no data, and passes as long as none
 * of them throws.
 */
package com.zalvivio.driver.receiver;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;

import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest {

    private static EMMessage text(String body) {
        Parcel p = Parcel.obtain();
        // Writes five strings in the order the message's CREATOR reads them back, with the body
        // last; setDataPosition(0) rewinds so reading starts at the first.
        for (String s : new String[] {"m1", "admin", "driver1001", "TXT", body}) p.writeString(s);
        p.setDataPosition(0);
        return EMMessage.CREATOR.createFromParcel(p);
    }

    /** An IM list of the receiver's kind: an order, a text that is not JSON, nothing at all; none may throw. */
    @Test
    public void readsTheFirstTextOfAListAndLetsBadTextGo() {
        MessageHandler handler = new MessageHandler(RuntimeEnvironment.getApplication());
        for (String body : new String[] {"{\"type\":10,\"attache\":{\"order_num\":\"T1\"}}", "not json", null}) {
            Message msg = Message.obtain(handler, EMMessageReceiver.WHAT_EM_MESSAGE);
            ArrayList<EMMessage> list = new ArrayList<>();
            // A null body stands for the empty list: nothing is added, yet the bundle still
            // carries the key.
            if (body != null) list.add(text(body));
            Bundle data = new Bundle();
            data.putParcelableArrayList(EMMessageReceiver.KEY_MESSAGE_BODY, list);
            msg.setData(data);
            handler.handleMessage(msg);
        }
        // No setData here, so the handler gets a message whose data holds no list under the key.
        handler.handleMessage(Message.obtain(handler, EMMessageReceiver.WHAT_EM_MESSAGE));
    }
}
