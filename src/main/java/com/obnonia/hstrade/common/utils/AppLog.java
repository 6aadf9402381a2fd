package com.obnonia.hstrade.common.utils;

import android.util.Log;

/**
 * Debug log of the trade screens, with or without a tag.
 */
public class AppLog {
    private static final String TAG = "AppLog";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
