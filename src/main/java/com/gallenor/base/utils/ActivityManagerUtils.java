/*
 * Keeps a static list of Activities so they can be closed together. addActivity registers each one
 * once and ignores null. removeActivity drops one and finishes it. finishAll finishes every
 * registered one.
 */
package com.gallenor.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity管理工具类
 */
public class ActivityManagerUtils {
    private static List<Activity> activities = new ArrayList<Activity>();

    private ActivityManagerUtils() {
        new LinkedList<Activity>();
    }

    static {
        new ActivityManagerUtils();
    }

    public static void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activities.contains(activity)) {
            // Removing also finishes the Activity, so this closes the page, not just unregisters
            // it.
            activities.remove(activity);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public static void finishAll() {
        // The list is not cleared here, so finished Activities stay referenced until
        // removeActivity is called for each.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
