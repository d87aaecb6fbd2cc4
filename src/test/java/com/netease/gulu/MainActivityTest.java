/*
 * Checks that MainActivity starts through BaseApplication and that its native channel answers
 * correctly. The answers covered are storage permission, unknown types, the extras of the newest
 * intent for startFromScheme, and account data feeding AppConfig. Each test starts a fresh
 * DartSide, which launches the activity and records what the app sends to Dart.
 */
package com.netease.gulu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.netease.gulu.push.PushActivity;
import com.xinshijue.app.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsThroughBaseApplicationAndAnswersTheNativeChannel() {
        DartSide dart = new DartSide();
        // The Robolectric application must be the same object as the singleton BaseApplication
        // exposes.
        assertSame(BaseApplication.getInstance(), RuntimeEnvironment.getApplication());
        // Decoding the icon through the activity's resources proves that the app's resources
        // resolve.
        assertNotNull(BitmapFactory.decodeResource(dart.main.get().getResources(), R.mipmap.icon));
        assertEquals(Boolean.FALSE, dart.send("check_storage_permission", new HashMap<>()));
        // An unknown type gets no reply, so send returns null instead of throwing; a handler
        // exists on the channel.
        assertNull(dart.send("no_such_type", new HashMap<>()));
    }

    @Test
    public void startFromSchemeAnswersWithTheNewestIntentsExtras() {
        DartSide dart = new DartSide();
        // Before any new intent arrives, the reply is an empty map.
        assertEquals(new HashMap<>(), dart.send("startFromScheme", new HashMap<>()));
        // newIntent hands a second intent to the running activity. The next reply must carry its
        // three extras, so the handler reads the newest intent and not the one it was launched
        // with.
        dart.main.newIntent(new Intent().putExtra(PushActivity.MESSAGE_NAME, "push").putExtra(PushActivity.PUSH_ID, "m1")
                .putExtra(PushActivity.MESSAGE_URI, "gulu://video/1"));
        Map<String, Object> expected = new HashMap<>();
        expected.put(PushActivity.MESSAGE_NAME, "push");
        expected.put(PushActivity.PUSH_ID, "m1");
        expected.put(PushActivity.MESSAGE_URI, "gulu://video/1");
        assertEquals(expected, dart.send("startFromScheme", new HashMap<>()));
    }

    @Test
    public void appConfigReadsTheAccountThatAccountDataSets() {
        DartSide dart = new DartSide();
        dart.send("account_data", Map.of("account_main", "{\"userId\":\"u7\",\"token\":\"t7\"}"));
        assertEquals("u7", AppConfig.getInstance().getUserId());
        assertEquals("t7", AppConfig.getInstance().getUserToken());
        // Account data that is not JSON resets the user id to empty, while the channel keeps its
        // value.
        dart.send("account_data", Map.of("account_main", "not json"));
        assertEquals("", AppConfig.getInstance().getUserId());
        assertEquals("official", AppConfig.getInstance().getChannel());
    }
}
