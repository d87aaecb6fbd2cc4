// Stand-in for Flutter's BinaryMessenger (the host engine): channel messages pass in-process as
// objects instead of encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sends a message to the Dart side; callback, when given, gets Dart's reply. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets the handler of the messages Dart sends on channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
