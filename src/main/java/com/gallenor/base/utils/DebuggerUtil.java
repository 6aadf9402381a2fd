package com.gallenor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.gallenor.base.logger.QlgLog;

/**
 * Guards against a debugger on a release build: QlgMainActivity calls init(context) to note
 * whether the app is debuggable, the splash calls check(activity), which closes the activity
 * when a debugger is attached to a build that is not debuggable.
 */
public enum DebuggerUtil {
    INSTANCE;

    private boolean debuggable = true;

    public void init(Context context) {
        debuggable = context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** True when a debugger is attached or waiting. */
    public boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    public void check(Activity activity) {
        if (activity == null) {
            return;
        }
        if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            debuggable = true;
        }
        if (!debuggable && isDebuggerAttached()) {
            QlgLog.error("DebuggerUtil", "debugger attached to a release build");
            activity.finish();
        }
    }
}
