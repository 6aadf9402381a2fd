package com.obnonia.wealth.common.utils;

import android.text.TextUtils;

import com.obnonia.wealth.hq.bean.Hq45Bean;
import com.obnonia.wealth.hq.bean.Hq46Bean;

/**
 * The trading status text of a STAR / ChiNext stock for its head view: Hq45 gives a status
 * character per stock type, Hq46 the stock's own status (three flag characters and a text).
 */
public class CybStatusUtil {

    /**
     * Hq46 marks the status unknown ('-' or nothing in its first flag).
     */
    public static boolean isHq46Invalid(Hq46Bean bean) {
        return bean == null || bean.firstChar == 0 || bean.firstChar == '-';
    }

    public static boolean hasHq46Status(Hq46Bean bean) {
        return bean != null && !TextUtils.isEmpty(bean.text);
    }

    public static String getHq46Status(Hq46Bean bean) {
        return hasHq46Status(bean) ? bean.text : "";
    }

    public static boolean hasHq45Status(Hq45Bean bean, int stockType) {
        return bean != null && bean.charMap.get(stockType) != null;
    }

    public static String getHq45Status(Hq45Bean bean, int stockType) {
        return hasHq45Status(bean, stockType) ? String.valueOf(bean.charMap.get(stockType)) : "";
    }
}
