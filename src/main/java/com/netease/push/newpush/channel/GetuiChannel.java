/*
 * The Getui push channel, named CHANNEL_GT; start() initializes Getui's PushManager with the
 * static app id and this object as the callback.
 */
package com.netease.push.newpush.channel;

import android.content.Context;

import com.igexin.sdk.PushManager;

public class GetuiChannel extends PushChannel implements PushManager.Callback {

    public static String appId = "YOUR_GETUI_APP_ID";

    public GetuiChannel(Context context) {
        super(context, "CHANNEL_GT");
    }

    @Override
    public void start() {
        PushManager.getInstance().initialize(context, appId, this);
    }
}
