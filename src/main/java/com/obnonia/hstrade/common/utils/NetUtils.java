/*
 * Reads device identifiers through TelephonyManager and WifiManager, and the active network
 * through ConnectivityManager, returning each as a string. Each of getImei, getImsi,
 * getPhoneNumber, getIccid and getMac wraps its lookup in a try/catch, so a denied permission or
 * an absent service ends as "" rather than an exception. orEmpty maps a null result from the
 * platform to "".
 */
package com.obnonia.hstrade.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Device and network details sent with a trade login (IMEI, IMSI, MAC, phone number, ICCID,
 * network type). A value the device does not give (no permission, no SIM) comes back as "".
 */
public class NetUtils {

    /**
     * When the service is null, the call made on it throws a NullPointerException, which each
     * caller's catch turns into "".
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Keeps the getters from returning null, so callers can append the values directly.
     */
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * The annotation only silences lint; at run time a missing permission raises a
     * SecurityException, caught below.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            return orEmpty(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            return orEmpty(telephony(context).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        try {
            return orEmpty(telephony(context).getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIccid(Context context) {
        try {
            return orEmpty(telephony(context).getSimSerialNumber());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        try {
            // The WifiManager is taken from the application context, not from the given context,
            // which may be an activity.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            // A null WifiManager or connection info gives "" as well.
            return info == null ? "" : orEmpty(info.getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "WIFI", "MOBILE" (the active network's type name) or "" when there is no network.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected also gives "".
        return info == null || !info.isConnected() ? "" : orEmpty(info.getTypeName());
    }
}
