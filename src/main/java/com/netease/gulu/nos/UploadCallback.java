package com.netease.gulu.nos;

import com.netease.cloud.nos.android.b.c;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an upload's progress ({"state": "progress", "progress": percent}) and success
 * ({"state": "success", "objectName": name}) as events, and its failure as an "upload_failed" error.
 */
public class UploadCallback implements c {
  private final EventSinkHolder holder;

  public UploadCallback(EventSinkHolder holder) {
    this.holder = holder;
  }

  @Override
  public void a(long current, long total) {
    Map<String, Object> event = new HashMap<>();
    event.put("state", "progress");
    event.put("progress", (int) (current * 100 / total));
    holder.success(event);
  }

  @Override
  public void b(String objectName) {
    Map<String, Object> event = new HashMap<>();
    event.put("state", "success");
    event.put("objectName", objectName);
    holder.success(event);
  }

  @Override
  public void c(String message) {
    holder.error("upload_failed", message);
  }
}
