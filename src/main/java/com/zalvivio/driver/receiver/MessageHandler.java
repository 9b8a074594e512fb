/*
 * Unpacks chat messages posted to this Handler with what equal to 819. It takes the first
 * EMMessage from the bundle's "message_body" list and reads its text body as a JSON string. It
 * parses the string once into BaseEaseMobBody to read its type field, then again into the class
 * that matches that type.
 */
package com.zalvivio.driver.receiver;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalvivio.driver.data.model.Attache;
import com.zalvivio.driver.data.model.BaseEaseMobBody;
import com.zalvivio.driver.util.GsonUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

public class MessageHandler extends Handler {

    private Context context;


    public MessageHandler(Context con){
        context = con;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        if (data == null) return;
        switch (msg.what) {
            case 819:
                List<EMMessage> messageBody = data.getParcelableArrayList("message_body");
                // Only the first message in the list is examined; a missing or empty list falls
                // through to the break.
                if (messageBody != null && messageBody.size() > 0) {
                    EMMessage message = messageBody.get(0);
                    // The TXT type check guards the cast on the next line, since other body types
                    // are not EMTextMessageBody.
                    if (message != null && message.getType() == EMMessage.Type.TXT) {
                        EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
                        String jsonStr = textMessageBody.getMessage();
                        // This first parse reads only the shared type field; a null result skips
                        // the dispatch entirely.
                        BaseEaseMobBody easeMobBody = GsonUtils.fromJson(jsonStr, BaseEaseMobBody.class);
                        if (easeMobBody != null) {
                            switch (easeMobBody.type) {
                                case 10:
                                    // The same JSON string is parsed a second time, now into the
                                    // concrete class for type 10.
                                    Attache attache = GsonUtils.fromJson(jsonStr, Attache.class);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

}
