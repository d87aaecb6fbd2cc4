package com.netease.gulu;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Map;

/**
 * Sees every message of the native channel after NativeMethodHandler, with the same reply object.
 */
public interface MessageDelegate {

    void dispatch(String type, Map<String, Object> argument, BasicMessageChannel.Reply<Object> reply);
}
