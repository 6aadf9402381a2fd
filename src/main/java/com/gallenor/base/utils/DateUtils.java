package com.gallenor.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the trade and quote screens pass them: mostly text in "yyyyMMdd" (the servers' form)
 * or "yyyy-MM-dd" (the date fields), times as HHmmss numbers.
 */
public class DateUtils {
    public static final String DAY = "yyyyMMdd";
    public static final String DAY_DASHED = "yyyy-MM-dd";

    private static SimpleDateFormat fmt(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setLenient(false);
        return f;
    }

    /** Today as "yyyyMMdd". */
    public static String getCurrentDate() {
        return fmt(DAY).format(new Date());
    }

    /** Today as "yyyyMMdd". */
    public static String getToday() {
        return getCurrentDate();
    }

    /** The time now as "HHmmss". */
    public static String getCurrentTime() {
        return fmt("HHmmss").format(new Date());
    }

    /** The date n days before today, in pattern. */
    public static String getPastDate(int n, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return fmt(pattern).format(c.getTime());
    }

    /** 1..9 as "01".."09", larger numbers as they are. */
    public static String padZero(int n) {
        return n < 10 && n >= 0 ? "0" + n : String.valueOf(n);
    }

    /** date read with pattern, or null when it does not match. */
    public static Calendar toCalendar(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(fmt(pattern).parse(date.trim()));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    public static Calendar parseCalendar(String date, String pattern) {
        return toCalendar(date, pattern);
    }

    /** date rewritten from pattern "from" to pattern "to"; the text as it is when it does not match. */
    public static String formatDate(String date, String from, String to) {
        Calendar c = toCalendar(date, from);
        return c == null ? date : fmt(to).format(c.getTime());
    }

    public static String convertFormat(String date, String from, String to) {
        return formatDate(date, from, to);
    }

    /** "yyyyMMdd" as "yyyy-MM-dd" (with sep for '-'). */
    public static String formatDate(String date, char sep) {
        if (date == null) {
            return "";
        }
        String d = date.trim();
        if (d.length() != 8) {
            return d;
        }
        return d.substring(0, 4) + sep + d.substring(4, 6) + sep + d.substring(6, 8);
    }

    /** "yyyyMMdd" as "yyyy-MM-dd". */
    public static String formatDate(String date) {
        return formatDate(date, '-');
    }

    /** yyyyMMdd as "yyyy-MM-dd". */
    public static String formatDate(long date) {
        return formatDate(String.valueOf(date), '-');
    }

    /** An HHmmss time as "HH:mm:ss". */
    public static String formatTime(long hhmmss) {
        return formatTime(hhmmss, true);
    }

    /** An HHmmss time as "HH:mm:ss", or "HH:mm" without seconds. */
    public static String formatTime(long hhmmss, boolean withSeconds) {
        int h = (int) (hhmmss / 10000);
        int m = (int) (hhmmss / 100 % 100);
        int s = (int) (hhmmss % 100);
        String t = padZero(h) + ":" + padZero(m);
        return withSeconds ? t + ":" + padZero(s) : t;
    }

    private static Calendar dayOf(String date) {
        if (date == null) {
            return null;
        }
        String d = date.trim();
        return toCalendar(d, d.indexOf('-') > 0 ? DAY_DASHED : DAY);
    }

    /** date ("yyyy-MM-dd" or "yyyyMMdd") moved by days, as "yyyy-MM-dd". */
    public static String addDays(int days, String date) {
        Calendar c = dayOf(date);
        if (c == null) {
            return date;
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        return fmt(DAY_DASHED).format(c.getTime());
    }

    /** date in pattern moved by days, in the same pattern. */
    public static String addDays(int days, String date, String pattern) {
        Calendar c = toCalendar(date, pattern);
        if (c == null) {
            return date;
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        return fmt(pattern).format(c.getTime());
    }

    /** The days from date b to date a (a - b; "yyyyMMdd" or "yyyy-MM-dd"); 0 when either does not read. */
    public static int daysBetween(String a, String b) {
        Calendar ca = dayOf(a);
        Calendar cb = dayOf(b);
        if (ca == null || cb == null) {
            return 0;
        }
        return (int) (utcDay(ca) - utcDay(cb));
    }

    private static long utcDay(Calendar c) {
        java.time.LocalDate d = java.time.LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
        return d.toEpochDay();
    }

    public static int getDaysBetween(String a, String b) {
        return daysBetween(a, b);
    }
}
