/*
 * Answers Flutter calls on the "media" channel, whose JSON codec carries the replies as JSON
 * values. "getVideoInfo" checks read-storage permission, then runs a MediaLoadTask over all videos
 * and replies with the array built by toJsonArray. "insertVideo2MediaStore" adds a file to the
 * media store on the calling thread and replies with a boolean. The context and activity are taken
 * from the registrar once, at registration, and serve every later call.
 */
package com.netease.gulu.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaMethodHandler implements MethodChannel.MethodCallHandler {

  private Activity activity;
  private Context context;

  public static void register(PluginRegistry.Registrar registrar) {
    new MethodChannel(registrar.messenger(), "media", JSONMethodCodec.INSTANCE)
        .setMethodCallHandler(new MediaMethodHandler(registrar));
  }

  private MediaMethodHandler(PluginRegistry.Registrar registrar) {
    this.context = registrar.context();
    this.activity = registrar.activity();
  }

  @Override
  public void onMethodCall(MethodCall methodCall, final MethodChannel.Result result) {
    switch (methodCall.method) {
      case "getVideoInfo":
        // Without read permission, this asks for it with request code 0 and answers with an error
        // without starting a load.
        if (!MediaUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
          MediaUtils.requestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, 0);
          result.error("no_permission", Manifest.permission.READ_EXTERNAL_STORAGE, null);
          return;
        }

        // With -1 the query's "_id > ?" filter keeps every video. The reply is sent later, from
        // the task's onPostExecute on the main thread, not from this method.
        MediaLoadTask mediaLoadTask = new MediaLoadTask(context, -1,
            new MediaLoadTask.VideosLoadedListener() {
              @Override
              public void onVideosLoaded(List<VideoInfo> data) {
                if (data != null) {
                  result.success(toJsonArray(data));
                }
              }
            });
        mediaLoadTask.execute();
        break;
      case "insertVideo2MediaStore":
        // The reply is true only when the path names an existing file and the insert did not
        // throw; any other case gives false.
        result.success(MediaUtils.insertVideo(activity.getContentResolver(), methodCall.<String>argument("path"), methodCall.<String>argument("name")));
        break;
      default:
        result.notImplemented();
    }
  }

  /**
   * Builds one object per video in list order, newest id first. The id goes out as a string, and a
   * JSONException leaves that object partly filled but still appended.
   */
  private JSONArray toJsonArray(List<VideoInfo> videos) {
    JSONArray jsonArray = new JSONArray();
    for (VideoInfo video : videos) {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("mediaId", String.valueOf(video.getId()));
        jsonObject.put("mediaType", video.getType());
        jsonObject.put("mediaPath", video.getPath());
        jsonObject.put("mediaDate", video.getDate());
        jsonObject.put("mediaSize", video.getSize());
        jsonObject.put("mediaWidth", video.getWidth());
        jsonObject.put("mediaHeight", video.getHeight());
        jsonObject.put("mediaDuration", video.getDuration());
        jsonObject.put("isPrivate", video.isPrivate());
        jsonObject.put("cover", video.getCover());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      jsonArray.put(jsonObject);
    }
    System.out.print(jsonArray.toString());
    return jsonArray;
  }

}
