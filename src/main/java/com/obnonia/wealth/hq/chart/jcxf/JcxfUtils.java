package com.obnonia.wealth.hq.chart.jcxf;

import android.app.AlertDialog;
import android.content.Context;

import com.gallenor.base.bean.StockInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * State of the 决策先锋 indicators on the stock page. Their newest 15 bars stay hidden ("--")
 * while the indicator is locked; the trial tip is shown once per indicator while a stock page is
 * open (clearJcxf when it closes).
 */
public class JcxfUtils {

    private static final Set<Integer> tipShown = new HashSet<>();

    /**
     * True when the indicator's lock is lifted for the stock, so its newest bars may be shown.
     * The app holds no 决策先锋 purchase of its own (it is bought on the web page PageUtils opens),
     * so every indicator counts as locked.
     */
    public static boolean isHiddenJcxf(int serverIndic, StockInfo stockInfo) {
        return false;
    }

    /** Forgets the tips shown (the stock page closes). */
    public static synchronized void clearJcxf() {
        tipShown.clear();
    }

    /** Tells once per page that a 决策先锋 indicator is being tried out. */
    public static void showTryoutDaysDialog(Context context, int indic) {
        synchronized (JcxfUtils.class) {
            if (context == null || !tipShown.add(indic)) {
                return;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("决策先锋")
                .setMessage("您正在试用决策先锋指标，最近15根K线的数值需开通后查看。")
                .setPositiveButton("知道了", null)
                .show();
    }
}
