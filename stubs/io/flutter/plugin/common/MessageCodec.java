// Stand-in for Flutter's MessageCodec: turns the Dart side's in-process values into this side's.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
    T decodeMessage(Object message);
}
