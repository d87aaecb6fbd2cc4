package com.netease.gulu.nos;

import android.content.Context;

import com.netease.cloud.nos.android.b.c;
import com.netease.cloud.nos.android.b.h;
import com.netease.cloud.nos.android.b.i;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;

/**
 * Serves only the "upload" method on the "nos" channel; every other method is answered with
 * notImplemented.
 */
public class NosUploader implements MethodChannel.MethodCallHandler {

  private PluginRegistry.Registrar registrar;

  private EventChannel eventChannel;

  private Context context;

  public static void register(PluginRegistry.Registrar registrar) {
    new MethodChannel(registrar.messenger(), "nos").setMethodCallHandler(new NosUploader(registrar));
  }

  private NosUploader(PluginRegistry.Registrar registrar) {
    this.registrar = registrar;
    this.context = registrar.context();
  }

  @Override
  public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
    if (methodCall.method.equals("upload")) {
      final String fileName = methodCall.argument("fileName");
      String filePath = methodCall.argument("filePath");
      String token = methodCall.argument("token");
      String bucket = methodCall.argument("bucket");

      // Each upload opens its own event channel named "nos/nosEvents" plus fileName; for example,
      // "clip1" gives "nos/nosEventsclip1". The field keeps only the latest channel. Each upload
      // has its own sinkHolder, so its events go only to its own channel's stream.
      final EventSinkHolder sinkHolder = new EventSinkHolder();
      this.eventChannel = new EventChannel(
          this.registrar.messenger(), "nos/nosEvents" + fileName);
      this.eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
        @Override
        public void onListen(Object o, EventChannel.EventSink eventSink) {
          sinkHolder.setSink(eventSink);
        }

        @Override
        public void onCancel(Object o) {
          sinkHolder.setSink(null);
        }
      });
      // The reply carries fileName, from which the caller can build the matching event channel
      // name, or an error when the upload could not start.
      if (upload(fileName, filePath, token, bucket, "video/mpeg4", new UploadCallback(sinkHolder))) {
        result.success(fileName);
      } else {
        result.error("upload_failed", "upload could not start", null);
      }
    } else {
      result.notImplemented();
    }
  }

  boolean upload(String fileName, String filePath, String token, String bucket, String contentType, c callback) {
    i param = new i();
    param.c(bucket);
    param.d(fileName);
    param.a(contentType);
    param.b(token);

    // An exception here is printed and returns false, so that the method call is answered with
    // an error.
    try {
      h.a(context, new File(filePath), filePath, null, param, callback);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

}
