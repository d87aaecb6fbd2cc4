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
  private EventSinkHolder sinkHolder = new EventSinkHolder();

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
      final String fileName = (String) methodCall.argument("fileName");
      String filePath = (String) methodCall.argument("filePath");
      String token = (String) methodCall.argument("token");
      String bucket = (String) methodCall.argument("bucket");

      // Each upload opens its own event channel named "nos/nosEvents" plus fileName; for example,
      // "clip1" gives "nos/nosEventsclip1". The field keeps only the latest channel. All channels
      // share one sinkHolder, so the stream that listened most recently replaces the sink used by
      // every upload.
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
      upload(fileName, filePath, token, bucket, "video/mpeg4", new UploadCallback(sinkHolder));
      // The reply carries fileName, from which the caller can build the matching event channel
      // name.
      result.success(fileName);
    } else {
      result.notImplemented();
    }
  }

  void upload(String fileName, String filePath, String token, String bucket, String contentType, c callback) {
    i param = new i();
    param.c(bucket);
    param.d(fileName);
    param.a(contentType);
    param.b(token);

    // An exception here is only printed; the method call has already been answered with success.
    try {
      h.a(context, new File(filePath), filePath, null, param, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
