package com.gallenor.base.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Keeps the user told that the app runs on in the background (quote push) with an ongoing
 * notification naming the app and its version. QlgApp sets the app's name, icon and version and
 * whether this is enabled; the splash starts it when the app goes to the background, and the main
 * page sets exitApp when the user leaves the app, which takes the notification away.
 */
public enum ForegroundServiceUtil {
    INSTANCE;

    static final int NOTIFICATION_ID = 0x51a;
    private static final String CHANNEL_ID = "qlg_foreground";

    private String appName = "";
    private int appIcon;
    private String versionName = "";
    private boolean enabled = true;
    private boolean exitApp;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setExitApp(boolean exitApp) {
        this.exitApp = exitApp;
        if (exitApp) {
            stopForegroundService();
        }
    }

    /** Shows the notification, unless disabled or the user is leaving the app. */
    public void startForegroundService() {
        if (!enabled || exitApp) {
            return;
        }
        Context context;
        try {
            context = Utils.getContext();
        } catch (IllegalStateException e) {
            return; // the app has not started far enough to show anything
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(appName).setContentText(versionName).setOngoing(true);
        if (appIcon != 0) {
            builder.setSmallIcon(appIcon);
        } else {
            builder.setSmallIcon(android.R.drawable.stat_notify_sync);
        }
        nm.notify(NOTIFICATION_ID, builder.build());
    }

    public void stopForegroundService() {
        try {
            NotificationManager nm = (NotificationManager) Utils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(NOTIFICATION_ID);
            }
        } catch (IllegalStateException e) {
            // no context yet: nothing was shown
        }
    }
}
