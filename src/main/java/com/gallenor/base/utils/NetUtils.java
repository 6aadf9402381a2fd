/*
 * Answers network and device questions from Android's system services and returns each answer as a
 * string. getNetworkType maps the active network's type and mobile subtype to a generation label.
 * The four telephony getters share readTelephony, which turns a missing service, a null value or a
 * runtime failure into "". getMac and getIpAddress walk the network interfaces through java.net
 * and never use the context. Nothing is kept between calls, and a null context gives false, "NONE"
 * or "" rather than an exception.
 */
package com.gallenor.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * The network state and the device identifiers the trade login reports. An identifier the app
 * may not read (no permission, no SIM) is "".
 */
public class NetUtils {

    /** Whether a network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Returns null when the context is null, the service is missing or no network is active, so
     * callers only need to check for null.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** "WIFI", "2G", "3G", "4G", "5G", "MOBILE" or "NONE". */
    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected also counts as NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // A connected network that is neither Wi-Fi nor mobile, for example Ethernet, gets the
        // generic MOBILE label.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        // The subtype is only read for mobile networks. Unlisted or unknown subtypes fall to the
        // default and give MOBILE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Holds one telephony read per identifier, so that readTelephony applies the same null and
     * failure handling to each of them.
     */
    private interface Read {
        String read(TelephonyManager tm);
    }

    private static String readTelephony(Context context, Read read) {
        TelephonyManager tm = telephony(context);
        if (tm == null) {
            return "";
        }
        // Without the phone-state permission the getters throw SecurityException. That is a
        // RuntimeException, so the catch turns it into "" rather than passing it to the login
        // code.
        try {
            String value = read.read(tm);
            return value == null ? "" : value;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        return readTelephony(context, new Read() {
            @Override
            public String read(TelephonyManager tm) {
                return tm.getDeviceId();
            }
        });
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        return readTelephony(context, new Read() {
            @Override
            public String read(TelephonyManager tm) {
                return tm.getSubscriberId();
            }
        });
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIccid(Context context) {
        return readTelephony(context, new Read() {
            @Override
            public String read(TelephonyManager tm) {
                return tm.getSimSerialNumber();
            }
        });
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        return readTelephony(context, new Read() {
            @Override
            public String read(TelephonyManager tm) {
                return tm.getLine1Number();
            }
        });
    }

    /** The MAC address of the first network interface that has one, as "aa:bb:cc:dd:ee:ff". */
    public static String getMac(Context context) {
        // getNetworkInterfaces may throw SocketException or return null, which makes
        // Collections.list throw; the catch below ends both in "".
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                byte[] mac = ni.getHardwareAddress();
                // Skips interfaces with no hardware address and the loopback. The first one left
                // in enumeration order gives the result.
                if (mac == null || mac.length == 0 || ni.isLoopback()) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Java's formatter treats a negative byte as unsigned for %x, so the byte 0xAB
                    // prints as "ab", not "ffffffab".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no readable interface
        }
        return "";
    }

    /** The device's first IPv4 address that is not the loopback, or "". */
    public static String getIpAddress(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Only non-loopback IPv4 addresses count, so a device that has only IPv6
                    // addresses gets "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no readable interface
        }
        return "";
    }
}
