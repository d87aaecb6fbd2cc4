/*
 * The Meizu push channel, named CHANNEL_MZ; start() registers with Meizu's PushManager using the
 * static app id and app key, with this object as the callback.
 */
package com.netease.push.newpush.channel;

import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;

public class MeizuChannel extends PushChannel implements PushManager.Callback {

    public static String appId = "YOUR_MEIZU_APP_ID";

    public static String appKey = "YOUR_MEIZU_APP_KEY";

    public MeizuChannel(Context context) {
        super(context, "CHANNEL_MZ");
    }

    @Override
    public void start() {
        PushManager.register(context, appId, appKey, this);
    }
}
