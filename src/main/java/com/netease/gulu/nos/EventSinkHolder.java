package com.netease.gulu.nos;

import io.flutter.plugin.common.EventChannel;

/**
 * Keeps the latest event sink; events sent while there is none are dropped.
 */
public class EventSinkHolder {
  private EventChannel.EventSink sink;

  public void setSink(EventChannel.EventSink sink) {
    this.sink = sink;
  }

  void success(Object event) {
    if (sink != null) {
      sink.success(event);
    }
  }

  void error(String code, String message) {
    if (sink != null) {
      sink.error(code, message, null);
    }
  }
}
