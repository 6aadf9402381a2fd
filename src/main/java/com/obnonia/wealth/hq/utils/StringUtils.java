package com.obnonia.wealth.hq.utils;

/**
 * String checks of the quote screens.
 */
public class StringUtils {

    /**
     * Null, empty and the text "null" (as web pages pass a missing value) count as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }
}
