package com.hyphenate;

/**
 * Stand-in for Hyphenate's EMError: the error codes the client and the app use.
 */
public final class EMError {
    /** The IM server could not be reached or answered nothing usable. */
    public static final int SERVER_NOT_REACHABLE = 300;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;

    private EMError() {
    }
}
