// Stand-in for Xiaomi's push SDK: registers through the shared push service stand-in
// (vendorpush.PushService) as vendor "xiaomi".
package com.xiaomi.mipush.sdk;

import android.content.Context;

import vendorpush.PushService;

public class MiPushClient {

    public interface Callback extends PushService.Receiver {
    }

    public static void registerPush(Context context, String appId, String appKey, Callback callback) {
        PushService.register(context, "xiaomi", callback, appId, appKey);
    }

    public static String getRegId(Context context) {
        return PushService.getId(context, "xiaomi");
    }
}
