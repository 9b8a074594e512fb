package com.hyphenate.chat;

/**
 * Stand-in for Hyphenate's EMMessageBody: the content of a message.
 */
public abstract class EMMessageBody {
}
