// Stand-in for the device's media store (Android's MediaProvider, authority "media"): the video and
// video thumbnail tables under content://media/external/video/, kept in an in-memory SQLite db.
// For each video inserted it writes a placeholder thumbnail, one solid 96x64 frame as PNG, into
// DCIM/.thumbnails on external storage and lists it in the thumbnails table; no frame is decoded.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The null name gives an in-memory database, so rows vanish when the process ends, unlike
        // the device's media store, which persists them.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, mime_type TEXT,"
                        + " _size INTEGER, _display_name TEXT, duration INTEGER,"
                        + " date_added INTEGER DEFAULT (strftime('%s', 'now')))");
                db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, video_id INTEGER, _data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
            return "video";
        }
        if (uri.equals(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI)) {
            return "thumbnails";
        }
        // Only the two table URIs are known here: an item URI such as .../video/media/5 throws,
        // while the platform provider accepts it.
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        long id = helper.getWritableDatabase().insert(table, null, values);
        if (id != -1 && "video".equals(table)) {
            writeThumbnail(id);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    private void writeThumbnail(long videoId) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
        File file = new File(dir, videoId + ".png");
        Bitmap frame = Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Thumbnails.VIDEO_ID, videoId);
        row.put(MediaStore.Video.Thumbnails.DATA, file.getPath());
        helper.getWritableDatabase().insert("thumbnails", null, row);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public void shutdown() {
        helper.close();
    }

    @Override
    public String getType(Uri uri) {
        // The platform provider answers a MIME type for its URIs; this stub always gives null.
        return null;
    }
}
