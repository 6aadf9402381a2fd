package com.obnonia.wealth.hq.chart;

import android.content.Context;

import com.gallenor.base.thirdtools.QlStatService;

/**
 * Usage statistics of the main tabs and the K-line menus.
 */
public class QlStatSercviceUtils {

    public static void trackTab(Context context, int tab) {
        QlStatService.trackEvent(context, "tab", "tab" + tab);
    }

    public static void onMenuClick(Context context, int menuOrder) {
        QlStatService.trackEvent(context, "klinemenu", "menu" + menuOrder);
    }
}
