/*
 * The Vivo push channel, named CHANNEL_VIVO; start() registers with PushClient using the static
 * app id, with this object as the callback.
 */
package com.netease.push.newpush.channel;

import android.content.Context;

import com.vivo.push.PushClient;

public class VivoChannel extends PushChannel implements PushClient.Callback {

    public static String appId = "YOUR_VIVO_APP_ID";

    public VivoChannel(Context context) {
        super(context, "CHANNEL_VIVO");
    }

    @Override
    public void start() {
        PushClient.register(context, appId, this);
    }
}
