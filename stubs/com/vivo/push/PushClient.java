// Stand-in for Vivo's push SDK: registers through the shared push service stand-in
// (vendorpush.PushService) as vendor "vivo".
package com.vivo.push;

import android.content.Context;

import vendorpush.PushService;

public class PushClient {

    public interface Callback extends PushService.Receiver {
    }

    public static void register(Context context, String appId, Callback callback) {
        PushService.register(context, "vivo", callback, appId);
    }
}
