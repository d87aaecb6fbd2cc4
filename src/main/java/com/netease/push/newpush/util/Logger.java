/*
 * Thin wrappers that pass a tag and message to Android's info and error logs.
 */
package com.netease.push.newpush.util;

import android.util.Log;

public class Logger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
