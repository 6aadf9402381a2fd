package com.obnonia.wealth.common.utils;

import java.util.Calendar;

/**
 * The weekday of a date "yyyyMMdd" as the Chinese numeral 一..七 (七 = Sunday); "" for a bad date.
 */
public class WeekDayUtils {
    private static final String[] DAYS = {"七", "一", "二", "三", "四", "五", "六"};

    public static String getWeekDay(String date) {
        if (date == null || date.length() < 8) {
            return "";
        }
        try {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
                    Integer.parseInt(date.substring(6, 8)));
            return DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
