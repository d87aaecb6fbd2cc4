/*
 * The Xiaomi push channel, named CHANNEL_XM; start() calls MiPushClient.registerPush with the
 * static app id and app key, with this object as the callback.
 */
package com.netease.push.newpush.channel;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaomiChannel extends PushChannel implements MiPushClient.Callback {

    public static String appId = "YOUR_XIAOMI_APP_ID";

    public static String appKey = "YOUR_XIAOMI_APP_KEY";

    public XiaomiChannel(Context context) {
        super(context, "CHANNEL_XM");
    }

    @Override
    public void start() {
        MiPushClient.registerPush(context, appId, appKey, this);
    }
}
