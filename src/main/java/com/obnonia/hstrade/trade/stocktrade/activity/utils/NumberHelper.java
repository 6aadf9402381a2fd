/*
 * Pads an int to at least two digits with DecimalFormat: 9 gives 09, and 123 stays 123.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.utils;

import java.text.DecimalFormat;

class NumberHelper {
    public static String formatTwoDigits(int number) {
        DecimalFormat formatter = new DecimalFormat("00");
        return formatter.format(number);
    }

}
