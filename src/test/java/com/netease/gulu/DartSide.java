package com.netease.gulu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.view.FlutterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helper: starts MainActivity through BaseApplication and plays the Dart side of its channels. */
public class DartSide {
    private final PausedExecutorService background = new PausedExecutorService();
    /** Each message the app sent to Dart, as {channel, message}. */
    public final List<Object[]> received = new ArrayList<>();
    public final ActivityController<MainActivity> main;

    public DartSide() {
        ShadowPausedAsyncTask.overrideExecutor(background);
        FlutterView.dartSide = (channel, message, reply) -> received.add(new Object[]{channel, message});
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    /** Runs the main looper and background work until both are idle. */
    public void idle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    /** Sends {type, argument} on the native channel; the last reply, or null when none came. */
    public Object send(String type, Map<String, Object> argument) {
        Map<String, Object> message = new HashMap<>();
        message.put("type", type);
        message.put("argument", argument);
        return fromDart("native", message);
    }

    public Object call(String channel, String method, Object arguments) {
        return fromDart(channel, new MethodCall(method, arguments));
    }

    private Object fromDart(String channel, Object message) {
        Object[] reply = new Object[1];
        if (!main.get().getFlutterView().sendFromDart(channel, message, r -> reply[0] = r)) {
            throw new AssertionError("no handler on " + channel);
        }
        idle();
        return reply[0];
    }

    /** The messages the app sent to Dart on channel. */
    public List<Object> received(String channel) {
        List<Object> messages = new ArrayList<>();
        for (Object[] message : received) {
            if (message[0].equals(channel)) {
                messages.add(message[1]);
            }
        }
        return messages;
    }
}
