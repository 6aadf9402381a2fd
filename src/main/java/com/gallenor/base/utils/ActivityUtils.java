package com.gallenor.base.utils;

import android.app.Activity;

/** The activity on top, as Foreground follows the app's activities (null before any resumed). */
public class ActivityUtils {

    public static Activity getTopActivity() {
        return Foreground.getInstance().getTopActivity();
    }
}
