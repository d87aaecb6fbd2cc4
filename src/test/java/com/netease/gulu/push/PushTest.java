/*
 * Checks push handling: the ids that each channel reports at startup, vendor support checks by
 * manufacturer, showing and tapping a notification, vendor deliveries and clicks, deep links,
 * clearing message notifications, channel flags and pruning of dated records. A tap or a link goes
 * to PushActivity, which must finish after starting MainActivity. fromScheme hands that intent to
 * the running activity and reads the startFromScheme reply. PushService.deliver plays the vendor
 * side, and dart.idle runs whatever it queues.
 */
package com.netease.gulu.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.netease.gulu.DartSide;
import com.netease.gulu.MainActivity;
import com.netease.push.newpush.NewPushManager;
import com.netease.share.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import vendorpush.PushService;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Push message JSON with title, content, message id and scheme, used by several tests.
     */
    private static final String J = "{\"title\":\"T\",\"content\":\"C\",\"messageId\":\"m1\",\"scheme\":\"gulu://message/1\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    private StatusBarNotification[] shown() {
        // The notifications the shadow notification manager is showing right now.
        return app.getSystemService(NotificationManager.class).getActiveNotifications();
    }

    /** PushActivity, made from intent, must finish; the intent it started, or null. */
    private Intent open(Intent intent) {
        assertTrue(Robolectric.buildActivity(PushActivity.class, intent).create().get().isFinishing());
        // Activity starts are recorded on the shadow application, and each call takes the next one
        // off.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent openStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The next started activity must be PushActivity; open then returns whatever that activity
        // started.
        assertEquals(PushActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Hands intent, for MainActivity, to it; the startFromScheme reply. */
    private Map<?, ?> fromScheme(DartSide dart, Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Delivers the intent as a new intent to the running MainActivity before asking for the
        // reply.
        dart.main.newIntent(intent);
        return (Map<?, ?>) dart.send("startFromScheme", Map.of());
    }

    @Test
    public void startReportsEachChannelsIdAndPushIdRepliesIt() {
        DartSide dart = new DartSide();
        Map<Object, Object> ids = new HashMap<>();
        // Every message sent to Dart on the native channel at startup must be a push id report;
        // the ids are collected by channel.
        for (Object message : dart.received("native")) {
            Map<?, ?> event = (Map<?, ?>) message, arg = (Map<?, ?>) event.get("argument");
            assertEquals("push_method_id", event.get("type"));
            ids.put(arg.get("push_channel"), arg.get("push_id"));
        }
        assertEquals(Set.of("jpush", "getui", "xiaomi"), ids.keySet());
        // No channel may report an empty id.
        assertFalse(ids.containsValue(""));
        assertEquals(ids.get("jpush"), dart.send("push_id_jpush", Map.of()));
        assertEquals(ids.get("getui"), dart.send("push_id_ge_tui", Map.of()));
        assertEquals(ids.get("xiaomi"), dart.send("push_id_xiao_mi", Map.of()));
        // The one id type not among the reported channels replies with an empty string.
        assertEquals("", dart.send("push_id_mei_zu", Map.of()));
    }

    @Test
    public void supportChecksFollowTheMaker() {
        DartSide dart = new DartSide();
        String[] types = {"push_support_xiao_mi", "push_support_hua_wei", "push_support_mei_zu", "push_support_oppo"};
        // Maker index 0 is the platform default, so none of the four checks is true. For maker
        // index i, only type i−1 is true; HUAWEI at index 2, for example, makes only type 1 reply
        // true.
        String[] makers = {Build.MANUFACTURER, "Xiaomi", "HUAWEI", "Meizu", "OPPO"};
        for (int i = 0; i < 5; i++) {
            ShadowBuild.setManufacturer(makers[i]);
            for (int j = 0; j < 4; j++) {
                assertEquals(makers[i], i == j + 1, dart.send(types[j], Map.of()));
            }
        }
    }

    @Test
    public void tappingAShownPushOpensMainActivityWithIt() throws Exception {
        DartSide dart = new DartSide();
        dart.send("push_show_notification", Map.of("push_message", J));
        Notification notification = shown()[0].getNotification();
        assertEquals("T / C", notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        // Sending the content intent starts PushActivity, and the shown notification is then
        // expected to be cleared.
        notification.contentIntent.send();
        Map<?, ?> reply = fromScheme(dart, openStarted());
        assertEquals(0, shown().length);
        // The reply holds the message name, the uri from scheme, the push id from messageId, and
        // the route.
        assertEquals(Map.of("messageName", "push", "uri", "gulu://message/1", "pushId", "m1", "route", "startFromScheme"), reply);
    }

    @Test
    public void vendorMessageShowsAndReportsPushA() {
        DartSide dart = new DartSide();
        // With false, unlike the click test, the message is expected to be shown and reported
        // rather than opened.
        PushService.deliver("getui", false, J);
        dart.idle();
        assertEquals(1, shown().length);
        // The analytics log must hold a PUSH_A event whose plat value names this channel.
        assertTrue(ShadowLog.getLogsForTag("Galaxy").stream().anyMatch(l -> l.msg.matches("event PUSH_A .*plat=CHANNEL_GT.*")));
    }

    @Test
    public void vendorClicksOpenMainActivityAndBadJsonNothing() {
        DartSide dart = new DartSide();
        for (String vendor : new String[]{"xiaomi", "jpush"}) {
            PushService.deliver(vendor, true, J);
            dart.idle();
            assertEquals("m1", fromScheme(dart, openStarted()).get("pushId"));
            // Bad JSON still reaches PushActivity, but that activity starts nothing before it
            // finishes.
            PushService.deliver(vendor, true, "bad");
            dart.idle();
            assertNull(openStarted());
        }
    }

    @Test
    public void deepLinkOpensMainActivityAsSchema() {
        DartSide dart = new DartSide();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("gulu://video/42"));
        // The view intent for the app's scheme resolves to PushActivity.
        assertEquals(PushActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // A deep link is named schema and carries no push id.
        assertEquals(Map.of("messageName", "schema", "uri", "gulu://video/42", "route", "startFromScheme"), fromScheme(dart, open(view)));
    }

    @Test
    public void onlyGuluMessageSchemesClearMessageNotifications() {
        PushManager manager = PushManager.getInstance();
        for (String scheme : new String[]{"gulu://message/1", "gulu://video/1", "http://message/1", "gulu://message/2"}) {
            manager.showNotification(JsonUtils.fromJson("{\"scheme\":\"" + scheme + "\"}", PushBean.class));
        }
        // A non-message scheme clears nothing, so all four notifications stay.
        manager.tryClearAllMsgNotifications("gulu://video/1");
        assertEquals(4, shown().length);
        manager.tryClearAllMsgNotifications("gulu://message/3");
        assertEquals(2, shown().length);
    }

    @Test
    public void flagsEnableChannelsAndVendorsNeedTheirDevice() {
        NewPushManager manager = NewPushManager.getInstance();
        ShadowBuild.setManufacturer("Meizu");
        // Flags 1, 4 and 8 are expected to start the two channels whose ids are checked as
        // non-empty next. The channel for this maker stays empty until flag 16 alone enables it.
        manager.init(app, "key", PushCallback.class, 1 | 4 | 8);
        manager.startPush();
        assertNotEquals("", manager.getJPushRegistrationId());
        assertNotEquals("", manager.getXiaomiRegId());
        assertEquals("", manager.getGetuiClientId());
        assertEquals("", manager.getMeizuPushId());
        assertEquals("", PushService.getId(app, "huawei"));
        manager.init(app, "key", PushCallback.class, 16);
        manager.startPush();
        assertNotEquals("", manager.getMeizuPushId());
    }

    @Test
    public void initDropsRecordsOlderThanThirtyDays() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // d is one day in milliseconds; 31 days back is past the limit, and 29 days back is inside
        // it.
        long now = System.currentTimeMillis(), d = 24 * 3600 * 1000L;
        String old = day.format(new Date(now - 31 * d)), recent = day.format(new Date(now - 29 * d));
        SharedPreferences prefs = app.getSharedPreferences("sp_push", Context.MODE_PRIVATE);
        // A key that is not a date is kept, so only old dates that parse are dropped.
        prefs.edit().putString(old, "a").putString(recent, "b").putString("bad", "c").commit();
        // Flags 0: initialising alone does the pruning, with no channel enabled.
        NewPushManager.getInstance().init(app, "key", PushCallback.class, 0);
        assertEquals(Set.of(recent, "bad"), prefs.getAll().keySet());
    }
}
