// Stand-in for Flutter's MethodChannel: the Dart side's method calls on a named channel. A result
// goes back as the value itself, notImplemented as null, and an error or a handler's exception as
// a FlutterException.
package io.flutter.plugin.common;

import android.util.Log;

public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        // Arguments pass through unchanged here, where Flutter's default StandardMethodCodec
        // decodes them from bytes.
        this(messenger, name, StandardMessageCodec.INSTANCE::decodeMessage);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            // The Dart side must send a MethodCall object; Flutter decodes the call from bytes
            // with the codec.
            MethodCall call = (MethodCall) message;
            try {
                handler.onMethodCall(new MethodCall(call.method, codec.decodeArguments(call.arguments)), new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(new FlutterException(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                reply.reply(new FlutterException("error", e.getMessage(), null));
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
