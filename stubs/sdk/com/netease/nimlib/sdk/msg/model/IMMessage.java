package com.netease.nimlib.sdk.msg.model;

/**
 * Stand-in for Netease Yunxin's IMMessage: a pushed message as the app reads it (session, id,
 * text). Nothing in this build receives Yunxin messages; the app's handlers name the type.
 */
public interface IMMessage {
    String getSessionId();

    String getUuid();

    String getContent();
}
