// Stand-in for Getui's push SDK: registers through the shared push service stand-in
// (vendorpush.PushService) as vendor "getui".
package com.igexin.sdk;

import android.content.Context;

import vendorpush.PushService;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public interface Callback extends PushService.Receiver {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appId, Callback callback) {
        PushService.register(context, "getui", callback, appId);
    }

    public String getClientid(Context context) {
        return PushService.getId(context, "getui");
    }
}
