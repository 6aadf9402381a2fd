/*
 * Converts a decimal amount to its Chinese numeral reading with 拾/佰/仟 and 万/亿/兆 group units. It
 * scans the digits from lowest to highest and prepends each one, dropping trailing zero cents and
 * collapsing runs of zeros into one 零.
 */
package com.obnonia.hstrade.common.utils;

import java.math.BigDecimal;

public class NumberToCN {

    private static final String[] digitNames = { "零", "一", "二", "三", "四",
            "五", "六", "七", "八", "九" };

    private static final String[] unitNames = { "", "", "", "拾", "佰", "仟", "万",
            "拾", "佰", "仟", "亿", "拾", "佰", "仟", "兆", "拾", "佰", "仟" };

    public static String toChinese(BigDecimal num) {
        StringBuffer sb = new StringBuffer();
        int sign = num.signum();

        // Works on whole cents rounded half up, without the sign: 12.345 becomes 1235. n is the
        // digit position, 0 for cents, 2 for units and 3 for 拾.
        long value = num.movePointRight(2).setScale(0,
                BigDecimal.ROUND_HALF_UP).abs().longValue();
        long cent = value % 100;
        int n;
        boolean needZero;

        if (cent <= 0) {
            value = value / 100;
            n = 2;
            needZero = true;
        } else {
            n = 0;
            needZero = false;
        }

        // Only the zero cent digit is dropped, so 12.30 scans 123 from n 1 and gives 一拾二三.
        if (cent > 0 && cent % 10 <= 0) {
            value = value / 10;
            n = 1;
            needZero = true;
        }

        // 连续出现的零的个数
        int zeroSize = 0;

        while (value > 0) {
            int digit = (int) (value % 10);

            if (digit > 0) {
                // If the 万 slot and the two digits above it were zero, 万 was skipped there and is
                // added before this 仟 digit; 亿 is handled the same way at n 13.
                if (n == 9 && zeroSize >= 3) {
                    sb.insert(0, unitNames[6]);
                }

                if (n == 13 && zeroSize >= 3) {
                    sb.insert(0, unitNames[10]);
                }

                sb.insert(0, unitNames[n]);
                sb.insert(0, digitNames[digit]);
                zeroSize = 0;
                needZero = false;
            } else {
                zeroSize++;
                if (!needZero) {
                    sb.insert(0, digitNames[digit]);
                }
                if (n == 2) {
                    if (value > 0) {
                        sb.insert(0, unitNames[n]);
                    }
                } else if ((n - 2) % 4 == 0 && value % 1000 > 0) {
                    sb.insert(0, unitNames[n]);
                }

                needZero = true;
            }

            value = value / 10;
            n++;
        }

        return sb.toString();
    }

}
