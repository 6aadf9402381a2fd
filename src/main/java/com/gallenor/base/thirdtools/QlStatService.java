package com.gallenor.base.thirdtools;

import android.app.Activity;
import android.content.Context;

import com.gallenor.base.logger.QlgLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics: page visits and named events (menu taps, ad icons ...). No statistics SDK is
 * linked, so events are counted in memory and written to the log; SDKInitManager starts it.
 */
public class QlStatService {
    private static final String TAG = "QlStatService";
    private static final Map<String, Integer> COUNTS = new HashMap<>();
    private static boolean initialized;

    public static void init(Context context) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Counts the event eventId with its label. */
    public static void trackEvent(Context context, String eventId, String label) {
        synchronized (COUNTS) {
            Integer n = COUNTS.get(eventId);
            COUNTS.put(eventId, n == null ? 1 : n + 1);
        }
        QlgLog.debug(TAG, "event " + eventId + " (" + label + ")");
    }

    /** How often eventId was tracked. */
    public static int getCount(String eventId) {
        synchronized (COUNTS) {
            Integer n = COUNTS.get(eventId);
            return n == null ? 0 : n;
        }
    }

    public static void onResume(Activity activity) {
        QlgLog.debug(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        QlgLog.debug(TAG, "pause " + activity.getClass().getSimpleName());
    }
}
