// Stand-in for the pre-AndroidX Apache Cordova Android API (the served 10.x needs AndroidX):
// only the members this app and its plugin call.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

/** What a Cordova host (an activity) offers its plugins. */
public interface CordovaInterface {

    Activity getActivity();

    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    void setActivityResultCallback(CordovaPlugin plugin);

    ExecutorService getThreadPool();

    Object onMessage(String id, Object data);

    void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions);

    void requestPermission(CordovaPlugin plugin, int requestCode, String permission);

    boolean hasPermission(String permission);
}
