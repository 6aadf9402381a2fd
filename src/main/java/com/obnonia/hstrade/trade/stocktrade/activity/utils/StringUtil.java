/*
 * Treats null, empty and whitespace-only strings as blank, using trim.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.utils;

class StringUtil {
	public static boolean isBlank(String string) {
		if (string == null) {
			return true;
		}
		return string.trim().length() == 0;
	}
}
