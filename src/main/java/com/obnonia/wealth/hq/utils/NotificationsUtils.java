/*
 * Reports whether the app may post notifications by asking AppOpsManager, through reflection, for
 * the notification operation's mode for this app's uid and package.
 */
package com.obnonia.wealth.hq.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.gallenor.base.logger.QlgLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationsUtils {

    private static final String TAG = "NotificationsUtils";

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass   = null; /* AppOpsManager.class */
        try {
            // OP_POST_NOTIFICATION and checkOpNoThrow are looked up by name through reflection,
            // because the code does not call them directly. The result is true only when the mode
            // equals MODE_ALLOWED.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the argument to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            QlgLog.error(TAG,e.toString());
        }
        return false;
    }

}
