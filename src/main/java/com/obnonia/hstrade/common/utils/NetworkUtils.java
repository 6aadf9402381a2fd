/*
 * Reports whether Wi-Fi or mobile data is connected, checking Wi-Fi first and logging which one it
 * found. Other network types, and a missing ConnectivityManager, count as no connection.
 */
package com.obnonia.hstrade.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private static final String logTag = NetworkUtils.class.getSimpleName();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // getNetworkInfo returns null for a network type the device lacks, hence the null
            // checks.
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                L.info(logTag, "当前网络连接状态：无线网");
                return true;
            }
            NetworkInfo info2 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info2 != null && info2.isConnected()) {
                L.info(logTag, "当前网络连接状态：移动网络");
                return true;
            }
        }
        L.info(logTag, "当前网络连接状态：无连接");
        return false;
    }
}
