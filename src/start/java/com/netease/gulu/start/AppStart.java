// The app's start (not a test): runs BaseApplication and MainActivity under Robolectric, acting as
// the phone's system, and plays the Dart side from standard input, a line at a time.
package com.netease.gulu.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.android.providers.media.MediaProvider;
import com.netease.gulu.MainActivity;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.view.FlutterView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import vendorpush.PushService;

/**
 * JUnit runs this class with the Robolectric runner, so android.* calls made inside run() reach
 * its simulated framework. The fields below hold the state of that single run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Printed whenever a line matches no command, has too few words, or names a push that cannot
     * be delivered.
     */
    private static final String USAGE = "usage: native <type> [json] | call <channel> <method> [json] | listen <channel>"
            + " | grant <permission> | open <uri> | tap <notification id> | push <CHANNEL_XX> message|click <text>";

    /**
     * Maps the channel names used by the PushChannel subclasses to the vendor names that
     * PushService.deliver takes; a push line with any other channel name prints the usage.
     */
    private static final Map<String, String> VENDORS = Map.of("CHANNEL_JPUSH", "jpush", "CHANNEL_GT", "getui",
            "CHANNEL_XM", "xiaomi", "CHANNEL_HW", "huawei", "CHANNEL_MZ", "meizu", "CHANNEL_OPPO", "oppo", "CHANNEL_VIVO", "vivo");

    /**
     * Runs the one test through JUnitCore, prints each failure's trace to stderr, and exits with 0
     * on success and 1 otherwise, so the process status shows whether the session ended without an
     * exception.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * AsyncTask work is queued here instead of running at once, and settle() drains it at known
     * points, so the output keeps a fixed order.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    /**
     * Channels named by listen lines that have no handler yet. settle() retries them on every
     * round and drops each one once sendFromDart accepts it; the linked set keeps the retries in
     * the order they were asked for.
     */
    private final Set<String> waitingListens = new LinkedHashSet<>();
    /**
     * Notification ids already printed, so each new notification is reported once and its removal
     * is reported when it leaves the active list.
     */
    private final Set<Integer> shownNotifications = new HashSet<>();
    private Application app;
    private ActivityController<MainActivity> main;
    /**
     * A shown-toast count above this value means new toasts since the last check. Only the latest
     * text is printed, so two toasts in one round appear as one line.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Device figures are set before the activity exists, so its first queries already see
        // them.
        playDevice();
        // Must come before the activity is set up, so every AsyncTask the app starts from then on
        // lands in the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Anything the app sends toward Dart, on any channel, is printed as an event line.
        FlutterView.dartSide = (channel, message, reply) -> System.out.println("event " + channel + " " + format(message));
        // Serves the "media" authority from a MediaProvider, so the app's media store queries
        // resolve here; it is shut down once input ends.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        main = Robolectric.buildActivity(MainActivity.class);
        // setup() takes the activity through create, start and resume; settle() then handles
        // whatever those steps queued.
        main.setup();
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // Reads until the input ends. Blank lines are skipped, and every other line is trimmed,
        // played and settled, so each command's output appears before the next line is read.
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                play(line.trim());
                settle();
            }
        }
        media.shutdown();
    }

    /** The phone's data partition and Android id, taken from this machine. */
    private void playDevice() throws Exception {
        File disk = new File("/");
        // Sizes are turned into 4096-byte block counts; a 500 GB disk, for example, gives about
        // 122,070,312 blocks, which fits in an int.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / 4096),
                (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));
        // The id is 16 hex digits made from the host name's hash, widened to an unsigned 32-bit
        // value, so the same machine always gets the same id and its top eight digits are always
        // zero.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                String.format("%016x", InetAddress.getLocalHost().getHostName().hashCode() & 0xffffffffL));
    }

    private void play(String line) throws Exception {
        // Splits the line into at most three words, keeping the rest whole so JSON with spaces
        // survives: for example, native login {"a": 1} gives native, login and {"a": 1}.
        String[] word = line.split("\\s+", 3);
        String rest = word.length > 2 ? word[2] : null;
        // A line of only one word selects the empty case and ends at the usage text.
        switch (word.length > 1 ? word[0] : "") {
            case "native":
                Map<String, Object> message = new HashMap<>();
                message.put("type", word[1]);
                // Without JSON, the argument is an empty map, the same value MainActivity would
                // substitute.
                message.put("argument", rest == null ? new HashMap<>() : toDart(rest));
                fromDart("native", message);
                return;
            case "call":
                // The rest holds the method name and optional JSON arguments; a call line with no
                // method prints the usage.
                String[] call = rest == null ? new String[0] : rest.split("\\s+", 2);
                if (call.length > 0) {
                    fromDart(word[1], new MethodCall(call[0], call.length > 1 ? toDart(call[1]) : null));
                    return;
                }
                break;
            case "listen":
                // Only queued here; settle() sends the listen call once the channel has a handler.
                waitingListens.add(word[1]);
                return;
            case "grant":
                shadowOf(app).grantPermissions(word[1]);
                return;
            case "open":
                // Opens the URI as a VIEW intent, the way another app would.
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(word[1])));
                return;
            case "tap":
                tap(Integer.parseInt(word[1]));
                return;
            case "push":
                String[] push = rest == null ? new String[0] : rest.split("\\s+", 2);
                // Needs exactly two parts after the channel: a kind and the text. Only "click" is
                // delivered as a click, and any other word is delivered as a message. The usage is
                // printed if the channel is unknown or deliver returns false.
                if (push.length == 2 && VENDORS.containsKey(word[1])
                        && PushService.deliver(VENDORS.get(word[1]), "click".equals(push[0]), push[1])) {
                    return;
                }
                break;
            default:
                break;
        }
        System.out.println(USAGE);
    }

    private void fromDart(String channel, Object message) {
        // The reply callback prints whatever the handler answers, and errors are formatted through
        // format.
        boolean handled = main.get().getFlutterView().sendFromDart(channel, message,
                reply -> System.out.println("reply " + channel + " " + format(reply)));
        // false means no handler was set for that channel name.
        if (!handled) {
            System.out.println("reply " + channel + " missingPlugin");
        }
    }

    /**
     * Acts like tapping a shown notification: an auto-cancel one is removed first, then its
     * content intent fires, and the next settle() picks up any activity this starts.
     */
    private void tap(int id) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (shown.getId() == id) {
                if ((shown.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    manager.cancel(id);
                }
                // A notification without a content intent throws here, while an id that is not
                // shown only prints a line.
                shown.getNotification().contentIntent.send();
                return;
            }
        }
        System.out.println("no notification " + id);
    }

    /** Runs the main looper and background work until idle, printing what came out, and starts each activity the app starts. */
    private void settle() throws Exception {
        // Repeats until a round starts no activity, because a newly started activity can queue
        // more work, toasts or notifications.
        while (true) {
            for (Iterator<String> it = waitingListens.iterator(); it.hasNext(); ) {
                // The reply to listen is ignored; true means a handler accepted the call, so the
                // channel leaves the waiting set.
                if (main.get().getFlutterView().sendFromDart(it.next(), new MethodCall("listen", null), reply -> { })) {
                    it.remove();
                }
            }
            // Alternates between idling the main looper and running queued background tasks until
            // a pass runs none, since each side can post work to the other.
            do {
                shadowOf(Looper.getMainLooper()).idle();
            } while (background.runAll() > 0);
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
            printNotifications();
            // Only one started activity is taken per round, and the loop comes back for the next
            // one.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                return;
            }
            start(next);
        }
    }

    /**
     * Prints each new notification with its title and text, then reports ids that have left the
     * active list, for example after tap cancels an auto-cancel notification.
     */
    private void printNotifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<Integer> active = new HashSet<>();
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            active.add(shown.getId());
            if (shownNotifications.add(shown.getId())) {
                Bundle extras = shown.getNotification().extras;
                System.out.println("notification " + shown.getId() + " " + extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        // Dropping cleared ids keeps the set in step with what is active, so a later notification
        // that reuses an id is printed again.
        for (Iterator<Integer> it = shownNotifications.iterator(); it.hasNext(); ) {
            int id = it.next();
            if (!active.contains(id)) {
                it.remove();
                System.out.println("notification " + id + " cleared");
            }
        }
    }

    /**
     * Starts the activity an intent names or resolves to; an intent for MainActivity goes to the
     * running one, and a permission request waits for a "grant" line.
     */
    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        // Only printed: no activity is started and no result is delivered, so the app sees the
        // permission only after a grant line.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            System.out.println("permission asked " + String.join(" ",
                    intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
            return;
        }
        // Explicit intents name their class, while implicit ones are resolved through the package
        // manager; an intent that no activity matches is printed and dropped.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("no activity for " + intent);
                return;
            }
            name = info.activityInfo.name;
        }
        Bundle extras = intent.getExtras();
        Map<String, Object> shown = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Extras are printed as strings, so a number and its text look the same in the
                // output.
                shown.put(key, String.valueOf(extras.get(key)));
            }
        }
        System.out.println("activity " + name + (intent.getData() == null ? "" : " " + intent.getData()) + " " + format(shown));
        if (name.equals(MainActivity.class.getName())) {
            // Goes through newIntent on the running controller, which reaches
            // MainActivity.onNewIntent; that method stores the intent and reports a push open.
            main.newIntent(intent);
        } else {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(name), intent).create();
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
        }
    }

    /** The value Dart's standard codec would hand over for a JSON text: maps, lists, strings and numbers. */
    private static Object toDart(String json) throws Exception {
        // nextValue reads only the first JSON value, so any text after it is ignored; a bare
        // number or string is accepted as well.
        return toDartValue(new JSONTokener(json).nextValue());
    }

    private static Object toDartValue(Object value) throws Exception {
        // Converts recursively; JSONObject.NULL becomes null, and numbers keep the type org.json
        // parsed them to.
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toDartValue(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toDartValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static String format(Object value) {
        if (value instanceof FlutterException) {
            FlutterException error = (FlutterException) value;
            // Errors print as their code and message, followed by their details formatted the same
            // way when present.
            return "error " + error.code + " " + error.getMessage() + (error.details == null ? "" : " " + format(error.details));
        }
        // Strings print as they are; anything else goes through JSONObject.wrap, so maps and lists
        // print as JSON, for example a map with type login prints as {"type":"login"}.
        return value instanceof String ? (String) value : String.valueOf(JSONObject.wrap(value));
    }
}
