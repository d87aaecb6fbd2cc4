/*
 * Stateless helpers that answer device questions: whether a package is installed, the first IPv4
 * address, the active network kind, the Wi-Fi connection details and the free storage.
 * isAppInstalled relies on BaseApplication having been created, while the network and Wi-Fi
 * helpers take an Activity to reach their system services.
 */
package com.netease.gulu.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.netease.gulu.BaseApplication;

import java.net.InetAddress;
import java.net.Inet4Address;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Device queries through Android's own APIs.
 */
public class SystemUtils {

    public static boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown name, and that exception
            // is the only path that returns false.
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The first non-loopback IPv4 address, or "" when there is none.
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list the interfaces is only logged, and the method then returns "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The active network's kind: "wifi", "mobile", "other", or "none" when not connected.
     */
    public static String getNetworkType(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is still connecting also counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        int type = info.getType();
        // Ethernet, Bluetooth and every other type fall through to "other".
        return type == ConnectivityManager.TYPE_WIFI ? "wifi" : type == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }

    public static Map<String, Object> getWifiInfo(Activity activity) {
        // The Wi-Fi service is taken from the application context, not from the activity itself.
        WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        Map<String, Object> map = new HashMap<>();
        map.put("ssid", info.getSSID());
        map.put("bssid", info.getBSSID());
        // WifiInfo gives the address as an int; formatIpAddress turns it into dotted text, so 0
        // while not connected prints as 0.0.0.0.
        map.put("ip", Formatter.formatIpAddress(info.getIpAddress()));
        map.put("rssi", info.getRssi());
        map.put("linkSpeed", info.getLinkSpeed());
        return map;
    }

    /**
     * Free bytes of the data partition.
     */
    public static long getAvailableRomSize() {
        // A new StatFs is built on each call, so the figure is read fresh every time.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }
}
