/*
 * Checks the analytics helper through what it logs under the Galaxy tag. It covers startup with
 * the primary app id, track calls over the galaxy channel with and without a duration, account
 * data adding user features, and a push report sent under the secondary app id.
 */
package com.netease.gulu.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.galaxy.i;
import com.netease.gulu.DartSide;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GalaxyTest {

    /**
     * Joins every message logged under the tag into one string, so a check can search across all
     * entries.
     */
    private static String log() {
        return ShadowLog.getLogsForTag("Galaxy").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void startsWithAppIdAndSeesMainActivity() {
        new DartSide();
        assertEquals(GalaxyHelper.appId, i.d());
        assertTrue(log().contains("activity start"));
    }

    @Test
    public void trackWithAndWithoutDurationAndAccountData() {
        DartSide dart = new DartSide();
        dart.call("galaxy", "track", Map.of("n", "click", "kv", Map.of("a", 1)));
        dart.call("galaxy", "track", Map.of("n", "play", "kv", Map.of(), "du", 12));
        // Account data arrives between tracks, so the event after it is expected to carry the user
        // id as feature i and the token.
        dart.send("account_data", Map.of("account_main", "{\"userId\":\"u7\",\"token\":\"t7\"}"));
        dart.call("galaxy", "track", Map.of("n", "e", "kv", Map.of()));
        String log = log();
        assertTrue(log.contains("event click {a=1} appId=" + GalaxyHelper.appId));
        // The du part appears before appId only for the track that passed a duration.
        assertTrue(log.contains("event play {} du=12 appId="));
        assertTrue(log.contains("features={i=u7} token=t7"));
    }

    @Test
    public void pushWhileStoppedGoesUnderSecondaryIdThenStops() {
        new DartSide();
        i.f();
        GalaxyHelper.reportPushA("getui", "m1", "gulu://video/42");
        // (?s) lets .* cross the line breaks of the joined log. The push event must carry
        // content_id 42 from the scheme uri and the secondary app id.
        assertTrue(log().matches("(?s).*event PUSH_A \\{[^}]*content_id=42[^}]*} appId=" + GalaxyHelper.secondaryAppId + ".*"));
        assertTrue(i.c());
    }
}
