/*
 * The Oppo push channel, named CHANNEL_OPPO; start() registers with HeytapPushManager using the
 * static app key and app secret, passing this object as the callback.
 */
package com.netease.push.newpush.channel;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;

public class OppoChannel extends PushChannel implements HeytapPushManager.Callback {

    public static String appKey = "YOUR_OPPO_APP_KEY";

    public static String appSecret = "YOUR_OPPO_APP_SECRET";

    public OppoChannel(Context context) {
        super(context, "CHANNEL_OPPO");
    }

    @Override
    public void start() {
        HeytapPushManager.register(context, appKey, appSecret, this);
    }
}
