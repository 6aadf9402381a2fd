/*
 * Shows short toasts one at a time by cancelling the previous one first. Calls without a context
 * depend on Utils.getContext(), which throws until Utils.init has run.
 */
package com.gallenor.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts. Without a context the application context from Utils is used; a call from a
 * worker thread is posted to the main thread. Empty text shows nothing.
 */
public class ToastUtils {
    /**
     * The last toast shown, used only on the main thread; cancelling it lets a new message replace
     * the old one instead of queueing behind it.
     */
    private static Toast toast;

    public static void show(String msg) {
        show(Utils.getContext(), msg);
    }

    public static void show(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Off the main thread, the call is posted to the main looper and checked again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context is preferred so the toast keeps no reference to a short-lived
        // activity.
        toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showText(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showRes(Context context, int resId) {
        // A null context skips the resource lookup, because getString needs one.
        if (context != null) {
            show(context, context.getString(resId));
        }
    }
}
