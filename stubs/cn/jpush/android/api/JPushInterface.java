// Stand-in for JPush's push SDK: registers through the shared push service stand-in
// (vendorpush.PushService) as vendor "jpush".
package cn.jpush.android.api;

import android.content.Context;

import vendorpush.PushService;

public class JPushInterface {

    public interface Callback extends PushService.Receiver {
    }

    public static void init(Context context, String appKey, Callback callback) {
        PushService.register(context, "jpush", callback, appKey);
    }

    public static String getRegistrationID(Context context) {
        return PushService.getId(context, "jpush");
    }
}
