// Stand-in for the Galaxy analytics SDK: keeps what it is started with and told, and logs each
// event (tag "Galaxy") with the user and token its config gives, instead of sending it.
package com.netease.galaxy;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class i {
    private static final String TAG = "Galaxy";
    private static Application app;
    private static k config;
    private static String appId;
    private static String userId;
    private static boolean debug;
    private static long interval;
    private static boolean stopped = true;
    private static int visible;

    /** The app id it was started with, null before a start or after a reset. */
    public static String d() {
        return appId;
    }

    /** Resets: forgets the app id, config and user and stops. */
    public static void b() {
        app = null;
        config = null;
        appId = null;
        userId = null;
        stopped = true;
    }

    public static void a(boolean debugMode) {
        debug = debugMode;
    }

    /** The send interval in milliseconds. */
    public static void a(long millis) {
        interval = millis;
    }

    /** Starts with config, whose "APPKEY" is the app id. */
    public static void a(Application application, k cfg) {
        app = application;
        config = cfg;
        appId = cfg.a(application, "APPKEY");
        stopped = false;
        Log.i(TAG, "start appId=" + appId + " channel=" + cfg.a(application, "Channel") + " debug=" + debug + " interval=" + interval);
    }

    public static void a(String user) {
        userId = user;
        Log.i(TAG, "userId=" + user);
    }

    /** The user value put into client features. */
    public static String b(String user) {
        return user;
    }

    public static void g() {
        Log.i(TAG, "activity start, visible=" + ++visible);
    }

    public static void h() {
        Log.i(TAG, "activity stop, visible=" + --visible);
    }

    public static boolean c() {
        return stopped;
    }

    public static void e() {
        stopped = false;
    }

    public static void f() {
        stopped = true;
    }

    public static void a(String event, Map<String, Object> params) {
        record(event, params, "");
    }

    public static void a(String event, Map<String, Object> params, String tag, int du, int flag) {
        record(event, params, " du=" + du);
    }

    private static void record(String event, Map<String, Object> params, String extra) {
        if (stopped) {
            return;
        }
        Map<String, Object> features = new HashMap<>();
        config.a(app, features);
        Log.i(TAG, "event " + event + " " + params + extra + " appId=" + appId + " userId=" + userId
                + " features=" + features + " token=" + config.c());
    }

    /** The device id: a UUID made from the device's Android id. */
    public static String a(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
