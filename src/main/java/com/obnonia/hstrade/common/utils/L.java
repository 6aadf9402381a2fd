/*
 * Wraps android.util.Log so that messages are printed only when the app instance reports debug
 * mode; every method logs under the fixed tag "TAG", and the two-argument forms put the caller's
 * tag into the text as tag--->message.
 */
package com.obnonia.hstrade.common.utils;

import android.util.Log;

import com.obnonia.hstrade.app.QlMobileApp;

public class L {

    /**
     * log is shorthand for the debug level.
     */
    public static void log(String debugLog) {
        debug(debugLog);
    }

    public static void log(String tag, String debugLog) {
        debug(tag, debugLog);
    }

    public static void debug(String debugLog){
        // The debug flag is read from the app singleton on each call, so that instance must exist
        // before anything logs.
        if (QlMobileApp.getInstance().getIsDebug()) {
            Log.d("TAG", debugLog);
        }
    }
    public static void error(String debugLog){
        if (QlMobileApp.getInstance().getIsDebug()) {
            Log.e("TAG", debugLog);
        }
    }
    public static void info(String debugLog){
        if (QlMobileApp.getInstance().getIsDebug()) {
            Log.i("TAG", debugLog);
        }
    }
    public static void debug(String tag,String debugLog){
        if (QlMobileApp.getInstance().getIsDebug()) {
            Log.d("TAG", tag+"--->"+debugLog);
        }
    }
    public static void error(String tag,String debugLog){
        if (QlMobileApp.getInstance().getIsDebug()) {
            Log.e("TAG", tag+"--->"+debugLog);
        }
    }
    public static void info(String tag,String debugLog){
        if (QlMobileApp.getInstance().getIsDebug()) {
            Log.i("TAG", tag+"--->"+debugLog);
        }
    }

}
