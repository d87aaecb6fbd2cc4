/*
 * Checks the nos upload channel. The upload call replies the file name at once. Progress and the
 * outcome then arrive on an event channel named after that file, and a successful upload is stored
 * under the files directory as bucket/name. DartSide's paused executor holds background work, so
 * both uploads are queued and listened to before idle runs them.
 */
package com.netease.gulu.nos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.netease.gulu.DartSide;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NosUploadTest {

    @Test
    public void uploadRepliesFileNameAndSendsProgressThenSuccessOrFailure() throws Exception {
        DartSide dart = new DartSide();
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), new byte[100000]);
        // Both uploads start, and each is listened to, before either runs.
        assertEquals("clip1", upload(dart, "clip1", file, "t"));
        // An empty token: this upload is expected to fail.
        upload(dart, "clip2", file, "");
        dart.idle();
        List<Object> events = dart.received("nos/nosEventsclip1");
        // For the 100000-byte file, two progress events arrive, 65 and then 100, followed by
        // success: exactly three events in all.
        assertEquals(Map.of("state", "progress", "progress", 65), events.get(0));
        assertEquals(Map.of("state", "progress", "progress", 100), events.get(1));
        assertEquals(Map.of("state", "success", "objectName", "clip1"), events.get(2));
        assertEquals(3, events.size());
        File stored = new File(dart.main.get().getFilesDir(), "nos/b/clip1");
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(stored.toPath()));

        events = dart.received("nos/nosEventsclip2");
        assertEquals(1, events.size());
        assertEquals("upload_failed", ((FlutterException) events.get(0)).code);
        // A failed upload leaves no stored file behind.
        assertFalse(new File(dart.main.get().getFilesDir(), "nos/b/clip2").exists());

        // Without filePath, the call itself answers with an upload_failed error, not with an
        // event.
        Object noPath = dart.call("nos", "upload", Map.of("fileName", "clip3", "token", "t", "bucket", "b"));
        assertEquals("upload_failed", ((FlutterException) noPath).code);
    }

    /** Calls upload, then listens on its event channel (which the call opens); the upload runs at the next idle. */
    private static Object upload(DartSide dart, String name, File file, String token) {
        // Holds what the callback sets. It is read without idling, so the call must reply
        // synchronously.
        Object[] reply = new Object[1];
        dart.main.get().getFlutterView().sendFromDart("nos", new MethodCall("upload",
                Map.of("fileName", name, "filePath", file.getPath(), "token", token, "bucket", "b")), r -> reply[0] = r);
        // Listening has to follow the upload call, because that call opens this channel; the
        // listen reply is ignored.
        dart.main.get().getFlutterView().sendFromDart("nos/nosEvents" + name, new MethodCall("listen", null), r -> { });
        return reply[0];
    }
}
