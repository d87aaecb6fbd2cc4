// Stand-in for Flutter's FlutterView, the host engine's messenger: it passes channel messages
// in-process between the app's handlers and the Dart side, which the start plays.
package io.flutter.view;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class FlutterView implements BinaryMessenger {

    /** The Dart side: gets every message the app sends, with its channel. */
    public interface DartSide {
        void onMessage(String channel, Object message, BinaryReply reply);
    }

    public static DartSide dartSide;

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        if (dartSide != null) {
            dartSide.onMessage(channel, message, callback);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** The Dart side sends a message on channel; false when the app has no handler there. */
    public boolean sendFromDart(String channel, Object message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMessage(message, reply);
        return true;
    }
}
