package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Stand-in for Hyphenate's EMMessageListener. The client calls onMessageReceived with new text
 * messages and onCmdMessageReceived with new command messages, on the main looper. The app
 * implements it under two builds' names for the acknowledgement callbacks; the client sends no
 * acknowledgements, so those have empty bodies here.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);

    default void onMessageRead(List<EMMessage> messages) {
    }

    default void onMessageDelivered(List<EMMessage> messages) {
    }

    default void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    default void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }
}
