/*
 * Each check ignores its Context and compares a fixed list of maker names, case-insensitively,
 * against Build.MANUFACTURER and Build.BRAND. A device matches when either field equals any name
 * in the list.
 */
package com.netease.push.newpush.util;

import android.content.Context;
import android.os.Build;

/**
 * Whether a vendor's push runs on this device, told by its maker or brand.
 */
public class ChannelSupport {

    public static boolean isXiaomiSupported(Context context) {
        return madeBy("xiaomi", "redmi");
    }

    public static boolean isHuaweiSupported(Context context) {
        return madeBy("huawei", "honor");
    }

    public static boolean isMeizuSupported(Context context) {
        return madeBy("meizu");
    }

    public static boolean isOppoSupported(Context context) {
        return madeBy("oppo", "realme", "oneplus");
    }

    public static boolean isVivoSupported(Context context) {
        return madeBy("vivo", "iqoo");
    }

    private static boolean madeBy(String... names) {
        for (String name : names) {
            // Only whole strings match, so a brand reported as "Redmi Note" would not match
            // "redmi".
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }
}
