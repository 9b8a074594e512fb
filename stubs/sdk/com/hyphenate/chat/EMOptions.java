package com.hyphenate.chat;

/**
 * Stand-in for Hyphenate's EMOptions: the client's settings, kept as set (the stand-in client
 * has no contacts and sends no acknowledgements, so they change nothing).
 */
public class EMOptions {
    private boolean acceptInvitationAlways = true;
    private boolean requireAck;
    private boolean requireDeliveryAck;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }
}
