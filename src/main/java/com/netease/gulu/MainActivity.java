/*
 * Registers four plugins, then opens the "native" message channel, whose messages are unpacked and
 * handed to a NativeMethodHandler built with this activity as both its context and its delegate.
 * Events travel the other way through sendEvent on the same channel. Push taps are reported to
 * GalaxyHelper both when the activity is created and whenever a new intent arrives, and push
 * starts only after the channel is ready.
 */
package com.netease.gulu;

import android.content.Intent;
import android.os.Bundle;

import com.netease.gulu.encrypt.AesEncryptPlugin;
import com.netease.gulu.galaxy.GalaxyHelper;
import com.netease.gulu.galaxy.GalaxyPlugin;
import com.netease.gulu.media.MediaMethodHandler;
import com.netease.gulu.nos.NosUploader;
import com.netease.gulu.push.PushActivity;
import com.netease.push.newpush.NewPushManager;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one screen: joins the plugins and the "native" message channel to the Flutter side.
 * A message on that channel is a map of "type" and "argument".
 */
public class MainActivity extends FlutterActivity implements MessageDelegate {

    /**
     * Set in onCreate, so calling sendEvent before that throws a NullPointerException.
     */
    private BasicMessageChannel<Object> channel;

    public interface MessageDispatcher {
        void dispatch(String type, Map<String, Object> argument, BasicMessageChannel.Reply<Object> reply);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AesEncryptPlugin.register(registrarFor(AesEncryptPlugin.class.getName()));
        GalaxyPlugin.register(registrarFor(GalaxyPlugin.class.getName()));
        MediaMethodHandler.register(registrarFor(MediaMethodHandler.class.getName()));
        NosUploader.register(registrarFor(NosUploader.class.getName()));

        final MessageDispatcher dispatcher = new NativeMethodHandler(this, this);
        channel = new BasicMessageChannel<>(getFlutterView(), "native", StandardMessageCodec.INSTANCE);
        // Each message is cast without checks: a message that is not a map, or a type that is not
        // a String, throws ClassCastException. A missing argument becomes an empty map, so
        // dispatchers never receive null.
        channel.setMessageHandler((message, reply) -> {
            Map<String, Object> map = (Map<String, Object>) message;
            Map<String, Object> argument = (Map<String, Object>) map.get("argument");
            dispatcher.dispatch((String) map.get("type"), argument == null ? new HashMap<>() : argument, reply);
        });

        // The launching intent may come from a push tap; later taps arrive through onNewIntent
        // instead.
        reportPushOpen(getIntent());
        NewPushManager.getInstance().startPushWithContext(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent() and therefore the startFromScheme reply
        // reflect the newest launch rather than the first one.
        setIntent(intent);
        reportPushOpen(intent);
    }

    /**
     * Only intents that carry a push id are reported; the message URI may be null and is passed on
     * as it is.
     */
    private void reportPushOpen(Intent intent) {
        String pushId = intent.getStringExtra(PushActivity.PUSH_ID);
        if (pushId != null) {
            GalaxyHelper.reportPush(pushId, intent.getStringExtra(PushActivity.MESSAGE_URI));
        }
    }

    /**
     * Uses the same type/argument map shape as incoming messages; argument may be null.
     */
    public void sendEvent(String type, Map<String, Object> argument) {
        Map<String, Object> message = new HashMap<>();
        message.put("type", type);
        message.put("argument", argument);
        channel.send(message);
    }

    /**
     * Answers "startFromScheme" with the extras that opened this screen, such as PushActivity's
     * messageName, uri and pushId; an empty map when there are none.
     */
    @Override
    public void dispatch(String type, Map<String, Object> argument, BasicMessageChannel.Reply<Object> reply) {
        // Any other type gets no reply from this method.
        if ("startFromScheme".equals(type)) {
            Map<String, Object> data = new HashMap<>();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    data.put(key, extras.get(key));
                }
            }
            reply.reply(data);
        }
    }
}
