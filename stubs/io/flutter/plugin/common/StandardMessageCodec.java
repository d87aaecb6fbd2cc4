// Stand-in for Flutter's StandardMessageCodec: Dart's maps, lists, strings and numbers arrive as
// Java's HashMap, ArrayList, String, Integer, Long and Double, which in-process they already are.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    @Override
    public Object decodeMessage(Object message) {
        return message;
    }
}
