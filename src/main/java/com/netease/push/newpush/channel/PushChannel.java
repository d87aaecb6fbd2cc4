package com.netease.push.newpush.channel;

import android.content.Context;

import com.netease.push.newpush.NewPushManager;

/**
 * One vendor's push channel. Each subclass registers itself as its vendor SDK's callback, which
 * these three methods answer by handing on to NewPushManager under the channel's name.
 */
public abstract class PushChannel {

    protected final Context context;
    private final String name;

    protected PushChannel(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** Registers with the vendor's SDK. */
    public abstract void start();

    public void onRegister(String id) {
        NewPushManager.getInstance().onPushIdReceived(name, id);
    }

    public void onMessage(String message) {
        NewPushManager.getInstance().onPushMessageReceived(name, message, true);
    }

    public void onNotificationClicked(String message) {
        NewPushManager.getInstance().onPushClicked(name, message);
    }
}
