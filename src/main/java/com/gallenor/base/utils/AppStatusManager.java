/*
 * Holds a process-wide login flag in a lazily created singleton, where -1 means not logged in.
 * checkLogin reads it and, when not logged in, opens the given Activity class or, lacking one,
 * ends the process.
 */
package com.gallenor.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

public class AppStatusManager {

    private static AppStatusManager instance = null;
    /**
     * 登录标志，-1:未登录
     */
    public int status = -1;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        if (instance == null) {
            instance = new AppStatusManager();
        }
        return instance;
    }

    /**
     * 获取登录标志
     */
    public int getStatus() {
        return status;
    }

    /**
     * 置登录标志
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 检查是否已经登录,如果没有登录跳转到指定界面
     *
     * @param activity
     * @param mainActivity
     * @return 未登录true
     */
    public static boolean checkLogin(Activity activity, Class<?> mainActivity) {
        if (getInstance().getStatus() == -1) {//未登录
            // Redirecting needs both the current Activity and the target class; if either is null,
            // the whole process is shut down instead.
            if (activity != null && mainActivity != null) {
                Intent intent = new Intent(activity, mainActivity);
                activity.startActivity(intent);
                // Finishing the current Activity after starting the target keeps it off the back
                // stack.
                activity.finish();
            } else {
                System.exit(0);
                Process.killProcess(Process.myPid());
            }
            return true;
        } else {
            return false;
        }
    }
}
