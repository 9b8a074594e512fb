package com.hyphenate;

/**
 * Stand-in for Hyphenate's EMConnectionListener: told when the client signs in (connected) and
 * when the link to the IM server is lost (an {@link EMError} code).
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
