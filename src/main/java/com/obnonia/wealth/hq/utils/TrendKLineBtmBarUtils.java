package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

/**
 * Which buttons the detail page's bottom bar shows: the self-select button for any stock with a
 * code on a quoted market (market &gt; 0).
 */
public class TrendKLineBtmBarUtils {

    public static boolean showSelfButton(int market, String code) {
        return market > 0 && !TextUtils.isEmpty(code);
    }
}
