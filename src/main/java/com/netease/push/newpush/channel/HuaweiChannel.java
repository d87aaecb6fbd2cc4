/*
 * The Huawei push channel, named CHANNEL_HW; start() registers with HmsMessaging using the static
 * app id, with this object receiving the callbacks.
 */
package com.netease.push.newpush.channel;

import android.content.Context;

import com.huawei.hms.push.HmsMessaging;

public class HuaweiChannel extends PushChannel implements HmsMessaging.Callback {

    public static String appId = "YOUR_HUAWEI_APP_ID";

    public HuaweiChannel(Context context) {
        super(context, "CHANNEL_HW");
    }

    @Override
    public void start() {
        HmsMessaging.register(context, appId, this);
    }
}
