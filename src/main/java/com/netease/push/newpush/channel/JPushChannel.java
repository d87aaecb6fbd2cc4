/*
 * The JPush channel, named CHANNEL_JPUSH. Unlike the other channels, its app key comes through the
 * constructor, and start() passes it to JPushInterface.init.
 */
package com.netease.push.newpush.channel;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JPushChannel extends PushChannel implements JPushInterface.Callback {

    private final String appKey;

    public JPushChannel(Context context, String appKey) {
        super(context, "CHANNEL_JPUSH");
        this.appKey = appKey;
    }

    @Override
    public void start() {
        JPushInterface.init(context, appKey, this);
    }
}
