/*
 * Counts activities that are started and not yet stopped, to tell foreground from background, and
 * keeps a weak reference to the activity resumed last. init registers the single instance with the
 * application's lifecycle callbacks; until that happens the counter stays 0 and getTopActivity
 * returns null. Only the callbacks change this state.
 */
package com.gallenor.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows whether the app is in the foreground (an activity started and not yet stopped) and
 * which activity was resumed last. QlgHqApp calls init(application) at start.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static final Foreground INSTANCE = new Foreground();

    private int started;
    private WeakReference<Activity> top = new WeakReference<>(null);
    private boolean registered;

    public static Foreground getInstance() {
        return INSTANCE;
    }

    /**
     * The lock and the registered flag stop a second init from registering the same callbacks
     * again, which would count every start and stop twice.
     */
    public static Foreground init(Application application) {
        synchronized (INSTANCE) {
            if (!INSTANCE.registered) {
                application.registerActivityLifecycleCallbacks(INSTANCE);
                INSTANCE.registered = true;
            }
        }
        return INSTANCE;
    }

    public boolean isForeground() {
        return started > 0;
    }

    public boolean isBackground() {
        return !isForeground();
    }

    public Activity getTopActivity() {
        return top.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stops of activities started before init have no counted start, so the guard keeps the
        // counter from going below zero.
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the one held, so destroying an activity
        // behind it leaves the top in place.
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }
}
