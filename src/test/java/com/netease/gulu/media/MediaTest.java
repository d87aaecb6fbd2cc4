/*
 * Checks the media channel against a registered media provider. getVideoInfo refuses without read
 * storage permission and requests it. insertVideo2MediaStore adds existing files and refuses a
 * missing one. getVideoInfo then lists the videos, highest id first, with size, dimensions,
 * privacy flag and cover path. A cover comes from the DCIM thumbnails folder, or from a cover file
 * in the cache directory when the thumbnail is gone.
 */
package com.netease.gulu.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.android.providers.media.MediaProvider;
import com.netease.gulu.DartSide;

import io.flutter.plugin.common.FlutterException;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Test
    public void getVideoInfoAsksPermissionThenListsInsertedVideosHighestIdFirst() throws Exception {
        // Registers the media provider under the media authority before the activity starts, so
        // the inserts and queries below reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        DartSide dart = new DartSide();
        // Without permission, the call answers with an error whose code is no_permission, and the
        // activity requests the permission checked next.
        assertEquals("no_permission", ((FlutterException) dart.call("media", "getVideoInfo", null)).code);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(dart.main.get()).getLastRequestedPermission().requestedPermissions);

        shadowOf(dart.main.get().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Sizes 3000 and 5000 let each listed entry be matched to its file.
        File first = video(3000);
        File second = video(5000);
        assertEquals(true, dart.call("media", "insertVideo2MediaStore", Map.of("path", first.getPath(), "name", "a.mp4")));
        assertEquals(true, dart.call("media", "insertVideo2MediaStore", Map.of("path", second.getPath(), "name", "b.mp4")));
        // A path that does not exist is refused with false.
        assertEquals(false, dart.call("media", "insertVideo2MediaStore", Map.of("path", first.getPath() + ".gone", "name", "c.mp4")));
        // Without its media store thumbnail, id 1 reuses a cover saved earlier.
        File thumbnails = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
        // The delete must succeed, which shows that the insert made a thumbnail for id 1; the
        // fallback cover then takes its place.
        assertTrue(new File(thumbnails, "1.png").delete());
        File cover = new File(dart.main.get().getCacheDir(), "gulu_galley_cover1.jpg");
        // One byte is enough, since the cover only has to exist.
        Files.write(cover.toPath(), new byte[1]);

        // The media store has no vendor isprivate column, so the videos are not private.
        JSONArray videos = (JSONArray) dart.call("media", "getVideoInfo", null);
        assertEquals(2, videos.length());
        JSONObject top = videos.getJSONObject(0);
        JSONObject next = videos.getJSONObject(1);
        // Ids follow insertion order from 1, so the second file is id 2 and comes first.
        assertEquals("2", top.getString("mediaId"));
        assertEquals(second.getPath(), top.getString("mediaPath"));
        assertEquals(5000, top.getLong("mediaSize"));
        assertEquals(new File(thumbnails, "2.png").getPath(), top.getString("cover"));
        assertTrue(new File(top.getString("cover")).exists());
        // Width 96 and height 64 are what the test expects for these zero-filled files.
        assertEquals(96, top.getInt("mediaWidth"));
        assertEquals(false, top.getBoolean("isPrivate"));
        assertEquals(64, top.getInt("mediaHeight"));
        assertEquals(first.getPath(), next.getString("mediaPath"));
        assertEquals(3000, next.getLong("mediaSize"));
        assertEquals(cover.getPath(), next.getString("cover"));
    }

    private static File video(int size) throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), new byte[size]);
        return file;
    }
}
