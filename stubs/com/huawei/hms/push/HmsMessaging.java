// Stand-in for Huawei's push SDK: registers through the shared push service stand-in
// (vendorpush.PushService) as vendor "huawei".
package com.huawei.hms.push;

import android.content.Context;

import vendorpush.PushService;

public class HmsMessaging {

    public interface Callback extends PushService.Receiver {
    }

    public static void register(Context context, String appId, Callback callback) {
        PushService.register(context, "huawei", callback, appId);
    }
}
