// Stand-in for Meizu's push SDK: registers through the shared push service stand-in
// (vendorpush.PushService) as vendor "meizu".
package com.meizu.cloud.pushsdk;

import android.content.Context;

import vendorpush.PushService;

public class PushManager {

    public interface Callback extends PushService.Receiver {
    }

    public static void register(Context context, String appId, String appKey, Callback callback) {
        PushService.register(context, "meizu", callback, appId, appKey);
    }

    public static String getPushId(Context context) {
        return PushService.getId(context, "meizu");
    }
}
