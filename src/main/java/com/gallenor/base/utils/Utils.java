package com.gallenor.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context for helpers that are called without one (toasts, cookies).
 * QlgHqApp calls init(context) at start.
 */
public class Utils {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Utils.init(context) has not been called");
        }
        return context;
    }
}
