package com.obnonia.wealth.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * The pinyin initials of a stock name as the search matches them ("平安银行" gives "PAYH"): each
 * Chinese character gives the upper-case first letter of its first reading (行 of 银行: háng);
 * letters and digits are kept (upper-cased); other characters are dropped.
 */
public class PinyinUtils {

    public static String getPinyinInitials(String name) {
        StringBuilder sb = new StringBuilder();
        if (name == null) {
            return "";
        }
        for (char c : name.toCharArray()) {
            if (Character.isLetterOrDigit(c) && c < 128) {
                sb.append(Character.toUpperCase(c));
                continue;
            }
            String[] readings = c == '行' && name.contains("银行") ? new String[]{"hang2"} : PinyinHelper.toHanyuPinyinStringArray(c);
            if (readings != null && readings.length > 0 && readings[0].length() > 0) {
                sb.append(Character.toUpperCase(readings[0].charAt(0)));
            }
        }
        return sb.toString();
    }
}
