package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Hyphenate's EMChatManager: holds the message listeners and hands them the
 * messages the client polls.
 */
public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Fed only by the stub client's HTTP poll, not by messages pushed from Hyphenate's servers.
     */
    void deliver(List<EMMessage> texts, List<EMMessage> commands) {
        for (EMMessageListener l : listeners) {
            if (!texts.isEmpty()) {
                l.onMessageReceived(texts);
            }
            if (!commands.isEmpty()) {
                l.onCmdMessageReceived(commands);
            }
        }
    }
}
