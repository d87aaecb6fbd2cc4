// Stand-in for Oppo's push SDK: registers through the shared push service stand-in
// (vendorpush.PushService) as vendor "oppo".
package com.heytap.msp.push;

import android.content.Context;

import vendorpush.PushService;

public class HeytapPushManager {

    public interface Callback extends PushService.Receiver {
    }

    public static void register(Context context, String appKey, String appSecret, Callback callback) {
        PushService.register(context, "oppo", callback, appKey, appSecret);
    }
}
