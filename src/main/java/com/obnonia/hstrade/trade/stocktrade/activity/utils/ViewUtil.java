package com.obnonia.hstrade.trade.stocktrade.activity.utils;

import android.content.Context;

/**
 * Sizes for the views the calendar builds in code.
 */
public class ViewUtil {

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
