package com.obnonia.hstrade.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The weekday of a yyyyMMdd date as the one Chinese numeral the trade screens show after a date:
 * 一 for Monday ... 六 for Saturday, 七 for Sunday. A date that does not parse gives "".
 */
public class WeekDayUtils {

    private static final String[] WEEK_DAYS = {"七", "一", "二", "三", "四", "五", "六"};

    public static String getWeekDay(String date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }
}
