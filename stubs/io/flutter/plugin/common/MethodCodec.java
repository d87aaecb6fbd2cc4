// Stand-in for Flutter's MethodCodec: turns the arguments of the Dart side's calls into this side's.
package io.flutter.plugin.common;

public interface MethodCodec {
    Object decodeArguments(Object arguments);
}
