// Stand-in for the phone's push services of the vendors (JPush, Getui, Xiaomi, Huawei, Meizu, Oppo,
// Vivo), shared by their SDK stand-ins: issues this install an id per vendor and delivers that
// vendor's pass-through messages and notification taps to the callback the app registered.
package vendorpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushService {

    /** What a vendor SDK's callback hears from its service. */
    public interface Receiver {
        void onRegister(String id);

        void onMessage(String message);

        void onNotificationClicked(String message);
    }

    private static final String TAG = "PushService";
    private static final Map<String, Receiver> RECEIVERS = new HashMap<>();

    /**
     * Registers the app with vendor's service, refused when an app key is empty: keeps the id
     * issued earlier or issues one, and hands it to receiver on the main looper.
     */
    public static void register(Context context, String vendor, Receiver receiver, String... keys) {
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                Log.e(TAG, vendor + " register refused: empty app key");
                return;
            }
        }
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(vendor, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(vendor, id).apply();
        }
        RECEIVERS.put(vendor, receiver);
        Log.i(TAG, vendor + " registered, id=" + id);
        String issued = id;
        new Handler(Looper.getMainLooper()).post(() -> receiver.onRegister(issued));
    }

    /** The id issued to this install by vendor, "" before it registered. */
    public static String getId(Context context, String vendor) {
        return prefs(context).getString(vendor, "");
    }

    /**
     * vendor's service delivers a pass-through message, or the user taps that vendor's notification
     * (click), to the app's callback on the main looper; false when the app never registered.
     */
    public static boolean deliver(String vendor, boolean click, String text) {
        Receiver receiver = RECEIVERS.get(vendor);
        if (receiver == null) {
            Log.w(TAG, vendor + " has no registered app: dropped " + text);
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (click) {
                receiver.onNotificationClicked(text);
            } else {
                receiver.onMessage(text);
            }
        });
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("vendor_push_service", Context.MODE_PRIVATE);
    }
}
