/*
 * Checks the device and sharing queries that the native channel answers. Each test builds a fresh
 * DartSide so MainActivity starts, sends typed messages and compares the replies. Robolectric
 * shadows set up the state each answer depends on beforehand: file system stats, active network
 * info, Wi-Fi connection info and granted permissions. The sharing test sends one message for each
 * platform number from 0 to 4. It checks platform 0 by the toast it shows and the others by the
 * log entry written under that platform's tag.
 */
package com.netease.gulu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.netease.gulu.wxapi.WXEntryActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndShareTest {
    /**
     * Empty argument map for messages whose handler takes no input. Every test shares it, and
     * Map.of makes it immutable, so one send cannot change it for the next.
     */
    private static final Map<String, Object> NONE = Map.of();
    /**
     * The permission the storage test expects the activity to request, and which it then grants
     * through the shadow application.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appInstalled() {
        DartSide dart = new DartSide();
        // The app's own package is installed under Robolectric, so true is expected; a made-up
        // package name should give false.
        assertEquals(true, dart.send("check_app_installed", Map.of("package_name", app.getPackageName())));
        assertEquals(false, dart.send("check_app_installed", Map.of("package_name", "no.such.app")));
    }

    @Test
    public void ipAndRomSize() throws Exception {
        DartSide dart = new DartSide();
        // The reply is an address in text form. Parsing it lets the next line check that it has 4
        // bytes, is not loopback and belongs to a local interface.
        InetAddress ip = InetAddress.getByName((String) dart.send("system_ip", NONE));
        assertTrue(ip.getAddress().length == 4 && !ip.isLoopbackAddress() && NetworkInterface.getByInetAddress(ip) != null);
        // Registers the data directory with 100 total, 20 free and 10 available blocks. The
        // expected reply is 10 times the shadow block size, which tells available blocks apart
        // from free ones.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
        assertEquals(10L * ShadowStatFs.BLOCK_SIZE, dart.send("system_available_rom_size", NONE));
    }

    @Test
    public void networkKind() {
        DartSide dart = new DartSide();
        // With no network set up, the shadow's default active network should be reported as
        // mobile.
        assertEquals("mobile", dart.send("system_net", NONE));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A connected and available Wi-Fi network; the next reply should switch to wifi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals("wifi", dart.send("system_net", NONE));
        // A null active network should give none.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("none", dart.send("system_net", NONE));
    }

    @Test
    public void wifiDetails() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setRssi(-50);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        Map<?, ?> wifi = (Map<?, ?>) new DartSide().send("system_wifi", NONE);
        // The SSID is expected back wrapped in quotes and the rssi as it was set. Joining both
        // values lets one assertion check them together.
        assertEquals("\"home\" -50", wifi.get("ssid") + " " + wifi.get("rssi"));
    }

    @Test
    public void deviceIdIsTheSameEachTime() {
        DartSide dart = new DartSide();
        Object id = dart.send("system_deviceId", NONE);
        // Asks the same DartSide twice; both replies must be one equal String.
        assertTrue(id instanceof String && id.equals(dart.send("system_deviceId", NONE)));
    }

    @Test
    public void storagePermissionAndDownloadPath() {
        DartSide dart = new DartSide();
        // Before any grant, the download data reports no permission.
        assertEquals(false, ((Map<?, ?>) dart.send("video_download_data", NONE)).get("hasPermission"));
        // The request code is passed along; the test only checks which permission the activity
        // asked for.
        dart.send("request_storage_permission", Map.of("requestCode", 7));
        assertEquals(WRITE, shadowOf(dart.main.get()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(WRITE);
        assertEquals(true, dart.send("check_storage_permission", NONE));
        // Once granted, the reply holds exactly these two keys, with the path of the public DCIM
        // directory.
        assertEquals(Map.of("hasPermission", true, "videoDownloadPath",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()),
                dart.send("video_download_data", NONE));
    }

    @Test
    public void shareToEachPlatform() {
        DartSide dart = new DartSide();
        // A mutable copy, because the loop below rewrites platform on each pass.
        Map<String, Object> args = new HashMap<>(Map.of("platform", 0, "title", "t", "desc", "d", "url", "u", "imageUrl", ""));
        dart.send("system_share", args);
        // Platform 0 starts an activity. Building WXEntryActivity from that intent runs its
        // creation, which should post the toast checked next.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Log tag for each platform index. Index 0 is not used in the loop, because platform 0 is
        // checked by its toast.
        String[] tags = {"WeChat", "WeChat", "QQ", "QZONE", "SINA"};
        for (int p = 1; p < 5; p++) {
            args.put("platform", p);
            dart.send("system_share", args);
            // Platform 1 shares its tag with platform 0, which already logged one entry there, so
            // it reads the second entry; the others read their first. Only platform 1 must also
            // mention timeline.
            String log = ShadowLog.getLogsForTag(tags[p]).get(p == 1 ? 1 : 0).msg;
            assertTrue(log, log.contains("title=t, desc=d, url=u") && (p != 1 || log.contains("timeline")));
        }
    }
}
