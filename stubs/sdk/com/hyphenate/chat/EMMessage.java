package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Hyphenate's EMMessage: one message polled from the IM server, parcelable because
 * the app hands lists of them on in intents and bundles. A CMD message carries its action as text.
 */
public class EMMessage implements Parcelable {
    public enum Type {
        TXT, CMD
    }

    private final String msgId;
    private final String from;
    private final String to;
    private final Type type;
    private final EMTextMessageBody body;

    EMMessage(String msgId, String from, String to, Type type, String text) {
        this.msgId = msgId;
        this.from = from;
        this.to = to;
        this.type = type;
        // Every message, CMD included, gets an EMTextMessageBody here, where the real SDK gives
        // CMD messages an EMCmdMessageBody holding the action.
        this.body = new EMTextMessageBody(text);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTo() {
        return to;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", id:" + msgId + ", type:" + type + ", body:" + body.getMessage() + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(msgId);
        out.writeString(from);
        out.writeString(to);
        out.writeString(type.name());
        out.writeString(body.getMessage());
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            return new EMMessage(in.readString(), in.readString(), in.readString(),
                    Type.valueOf(in.readString()), in.readString());
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
