/*
 * Reads videos and their metadata from the Android media store, keeps generated cover images as
 * JPEG files in the app cache, adds files to the media store and wraps runtime permission checks.
 * listVideos runs queryVideos and re-sorts its result. For each row, queryVideos calls
 * getThumbnailPath, which tries the system thumbnail, then the cached cover, then getThumbnail
 * plus saveCover. It then calls getDuration and reads width and height from the cover image. Every
 * row costs provider queries and file I/O, so callers such as MediaLoadTask run this off the main
 * thread.
 */
package com.netease.gulu.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaUtils {

  static SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");

  public static List<VideoInfo> listVideos(Context context, ContentResolver resolver, long lastId) {
    List<VideoInfo> medias = new ArrayList<>();
    medias.addAll(queryVideos(context, resolver, lastId));

    // Sorts by id, highest first, and this replaces the query's date-added order: comparing ids 5
    // and 9 gives 9 - 5 = 4, so 5 goes after 9.
    Collections.sort(medias, new Comparator<VideoInfo>() {
      @Override
      public int compare(VideoInfo o, VideoInfo t1) {
        return compareVideos(o, t1);
      }

      public int compareVideos(VideoInfo m1, VideoInfo m2) {
        return (int) (m2.getId() - m1.getId());
      }
    });
    return medias;
  }

  private static List<VideoInfo> queryVideos(Context context, ContentResolver resolver, long lastId) {
    List<VideoInfo> medias = new ArrayList<>();
    Cursor cursor = resolver.query(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
        MediaStore.Video.VideoColumns._ID + "> ?",
        new String[]{String.valueOf(lastId)}, MediaStore.Video.Media.DATE_ADDED + " DESC");
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          long id = cursor.getLong(cursor.getColumnIndex("_id"));
          String type = cursor.getString(cursor.getColumnIndex("mime_type"));
          String path = cursor.getString(cursor.getColumnIndex("_data"));
          long date = cursor.getLong(cursor.getColumnIndex("date_added"));
          long size = cursor.getLong(cursor.getColumnIndex("_size"));
          // isprivate is a vendor column; where the media store has none, the video is not private.
          int isPrivateIndex = cursor.getColumnIndex("isprivate");
          int isPrivate = isPrivateIndex >= 0 ? cursor.getInt(isPrivateIndex) : 0;

          String imagePath = getThumbnailPath(context, resolver, id, path);
          long duration = getDuration(path);
          int height = 0;
          int width = 0;

          // Width and height are those of the cover image, not the video. inJustDecodeBounds reads
          // only the size without decoding pixels. If the file cannot be decoded, for example when
          // the cover path is empty, both stay -1.
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = true;
          BitmapFactory.decodeFile(imagePath, options);
          height = options.outHeight;
          width = options.outWidth;

          VideoInfo m = new VideoInfo();
          m.setId(id);
          m.setType("video");
          m.setPath(path);
          m.setCover(imagePath);
          m.setDate(date);
          m.setSize(size);
          m.setWidth(width);
          m.setHeight(height);
          m.setPrivate(isPrivate);
          m.setDuration(duration);

          medias.add(m);
        }
      } finally {
        // Runs even when a row throws, so the cursor is always released.
        cursor.close();
      }
    }
    return medias;
  }

  public static String getThumbnailPath(Context context, ContentResolver resolver, long id,
      String videoPath) {
    // Stays empty, and is returned that way, when there is no system thumbnail and no cover can be
    // generated or saved.
    String path = "";
    Cursor cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
        null, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
        new String[]{"" + id}, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);
        path = cursor.getString(columnIndex);
      }
      cursor.close();
    }
    // Without a usable system thumbnail, reuse the cached cover or generate a new one.
    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
      File coverFile = getCoverFile(context, id);
      if (coverFile.exists()) {
        return coverFile.getAbsolutePath();
      }
      Bitmap coverBitmap = getThumbnail(resolver, videoPath, id);
      path = saveCover(context, coverBitmap, id);
    }
    return path;
  }

  /**
   * Asks the media store for a micro-size thumbnail of the video with this id. Any exception is
   * printed and yields null.
   */
  public static Bitmap getThumbnail(ContentResolver resolver, String path, long id) {
    Bitmap cover = null;
    try {
      cover = MediaStore.Video.Thumbnails.getThumbnail(resolver,
          id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cover;
  }

  /**
   * One cache file per media id; for example, id 42 gives gulu_galley_cover42.jpg in the cache
   * directory.
   */
  private static File getCoverFile(Context context, long id) {
    return new File(context.getCacheDir() + File.separator + "gulu_galley_cover" + id + ".jpg");
  }

  /**
   * Overwrites any earlier cover for the id with a quality-100 JPEG and returns its absolute path.
   * It returns an empty string for a null bitmap or context, or when the write fails.
   */
  public static String saveCover(Context context, Bitmap bm, long id) {
    if (bm == null || context == null) {
      return "";
    }
    File file = getCoverFile(context, id);
    if (file.exists()) {
      file.delete();
    }
    try {
      file.createNewFile();
      FileOutputStream fos = new FileOutputStream(file);
      bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();
      fos.close();
    } catch (IOException e) {
      return "";
    }
    return file.getAbsolutePath();
  }

  /**
   * Below API 23 permissions are granted at install time, so the check always passes there.
   */
  public static boolean hasPermission(Context context, String permission) {
    if (Build.VERSION.SDK_INT >= 23) {
      if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  /**
   * Does nothing below API 23. From API 23 on, the answer arrives at the activity's permission
   * callback with this request code.
   */
  public static void requestPermission(Activity activity, String permission, int requestCode) {
    if (Build.VERSION.SDK_INT >= 23) {
      activity.requestPermissions(
          new String[]{permission},
          requestCode);
    }
  }

  /**
   * Returns false for an empty path, a missing file or any exception, and true once the row is
   * inserted. The MIME type is always video/mp4, and the duration comes from getDuration.
   */
  public static boolean insertVideo(ContentResolver resolver, String path, String name) {
    if (TextUtils.isEmpty(path)) {
      return false;
    }
    try {
      File file = new File(path);
      if (!file.exists()) {
        return false;
      }
      ContentValues values = new ContentValues();
      values.put(MediaStore.Video.Media.DATA, path);
      values.put(MediaStore.Video.Media.TITLE, name);
      values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
      values.put(MediaStore.Video.Media.SIZE, file.length());
      values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
      values.put(MediaStore.Video.Media.DURATION, getDuration(path));

      resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * Returns the duration metadata in milliseconds, or 0 on any failure. That includes an absent
   * key, because Long.valueOf then throws on null. The retriever is released in every case.
   */
  public static long getDuration(String videoPath) {
    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
    try {
      mmr.setDataSource(videoPath);

      String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      return Long.valueOf(durationStr);
    } catch (Exception e) {
      return 0;
    } finally {
      try {
        mmr.release();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

}
