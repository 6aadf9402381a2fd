package com.obnonia.hstrade.trade.stocktrade.activity.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * The Chinese lunar date of a day, for the small line under each day of the reverse repo
 * calendar: the month name on the first day of a lunar month (正月, 二月 ...), else the day name
 * (初二 ... 三十).
 */
public class CalendarUtil {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final int lunarMonth;
    private final int lunarDay;
    private final boolean leapMonth;

    public CalendarUtil(Calendar day) {
        ChineseCalendar lunar = new ChineseCalendar(day.getTime());
        lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /**
     * True when first falls on second's day or later.
     */
    public static boolean checkDates(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        if (a.get(Calendar.YEAR) != b.get(Calendar.YEAR)) {
            return a.get(Calendar.YEAR) > b.get(Calendar.YEAR);
        }
        return a.get(Calendar.DAY_OF_YEAR) >= b.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public String toString() {
        if (lunarDay == 1) {
            return (leapMonth ? "闰" : "") + MONTHS[lunarMonth - 1] + "月";
        }
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return TENS[lunarDay / 10] + DIGITS[(lunarDay - 1) % 10];
    }
}
