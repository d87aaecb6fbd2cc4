/*
 * Holds one push message (title, body text, message id and the scheme URI to open) and writes it
 * to or reads it from a Parcel. This lets it travel as an Intent extra between PushCallback,
 * PushManager and PushActivity.
 */
package com.netease.gulu.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送消息数据，可由json解析得到，也可通过Intent以Parcelable传递
 */
public class PushBean implements Parcelable {

    /**
     * Package-private so the other push classes read the fields directly; scheme may be null or
     * empty, and callers check for that before opening it.
     */
    String title;
    String content;
    String messageId;
    String scheme;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field means changing
     * both methods together.
     */
    protected PushBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        messageId = in.readString();
        scheme = in.readString();
    }

    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel in) {
            return new PushBean(in);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(messageId);
        dest.writeString(scheme);
    }

    @Override
    public String toString() {
        return "title=" + title + ", content=" + content + ", messageId=" + messageId + ", scheme=" + scheme;
    }
}
