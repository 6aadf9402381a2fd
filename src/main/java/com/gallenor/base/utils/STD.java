package com.gallenor.base.utils;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * String and byte helpers for the delimited values the configs and the servers use, e.g. an
 * address "ip:port|name" or a config entry "title,229,1".
 * Fields are counted from 1 (getField(s, 1, sep) is the text before the first sep); a field
 * that does not exist reads as "" (or 0 for the int readers).
 * getPart(s, n) is the exception: it splits "ip:port" at ':' and counts from 0, so that
 * getPart(s, 0) is the ip and getPart(s, 1) the port.
 */
public class STD {
    /** The servers' text is GBK. */
    public static final Charset SERVER_CHARSET = Charset.forName("GBK");

    /** Field n (from 1) of s split at sep; "" when s is null or has fewer fields. */
    public static String getField(String s, int n, char sep) {
        if (s == null || n < 1) {
            return "";
        }
        int start = 0;
        for (int i = 1; i < n; i++) {
            int next = s.indexOf(sep, start);
            if (next < 0) {
                return "";
            }
            start = next + 1;
        }
        int end = s.indexOf(sep, start);
        return end < 0 ? s.substring(start) : s.substring(start, end);
    }

    /** Field n (from 1) as an int; 0 when it is missing or not a number. */
    public static int getFieldInt(String s, int n, char sep) {
        return toInt(getField(s, n, sep));
    }

    public static int getIntField(String s, int n, char sep) {
        return getFieldInt(s, n, sep);
    }

    public static int getIntValue(String s, int n, char sep) {
        return getFieldInt(s, n, sep);
    }

    public static int getSubInt(String s, int n, char sep) {
        return getFieldInt(s, n, sep);
    }

    public static String getSubString(String s, int n, char sep) {
        return getField(s, n, sep);
    }

    public static String getStringField(String s, int n, char sep) {
        return getField(s, n, sep);
    }

    public static int getSegment(String s, int n, char sep) {
        return getFieldInt(s, n, sep);
    }

    public static int getSplitPart(String s, int n, char sep) {
        return getFieldInt(s, n, sep);
    }

    public static String getSplitValue(String s, int n, char sep) {
        return getField(s, n, sep);
    }

    public static String splitField(String s, int n, char sep) {
        return getField(s, n, sep);
    }

    /** Field n (from 1) of s split at sep, as getField. */
    public static String getPart(String s, int n, char sep) {
        return getField(s, n, sep);
    }

    /** Part n (from 0) of "ip:port": 0 is the ip, 1 the port. */
    public static String getPart(String s, int n) {
        return getField(s, n + 1, ':');
    }

    private static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        s = s.trim();
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The length of the C string in b: the bytes before the first 0, or all of b. */
    public static int strlen(byte[] b) {
        if (b == null) {
            return 0;
        }
        for (int i = 0; i < b.length; i++) {
            if (b[i] == 0) {
                return i;
            }
        }
        return b.length;
    }

    /** Sets count bytes of b from start to 0. */
    public static void clearBytes(byte[] b, int start, int count) {
        if (b == null || count <= 0) {
            return;
        }
        int end = Math.min(b.length, start + count);
        if (start < end) {
            Arrays.fill(b, start, end, (byte) 0);
        }
    }

    /** The server text in len bytes of b from offset, up to a terminating 0. */
    public static String bytesToString(byte[] b, int offset, int len) {
        if (b == null || len <= 0 || offset >= b.length) {
            return "";
        }
        len = Math.min(len, b.length - offset);
        int end = offset;
        while (end < offset + len && b[end] != 0) {
            end++;
        }
        return new String(b, offset, end - offset, SERVER_CHARSET);
    }

    /** A price as its text. */
    public static String format(int value) {
        return String.valueOf(value);
    }

    /** A minute of the day (e.g. 906) as "HH:mm" ("15:06"). */
    public static String formatTime(int minuteOfDay) {
        int h = (minuteOfDay / 60) % 24;
        int m = minuteOfDay % 60;
        return (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m;
    }
}
