package com.obnonia.wealth.hq.chart.model;

import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.bean.BOLLInfo;

import java.util.List;

/**
 * BOLL(20, 2): 20-bar average of the close with bands two standard deviations above and below.
 */
public class BOLLModel {

    private static final int PERIOD = 20;
    private static final int WIDTH = 2;

    /**
     * Bands of the bars from start (at most count). A bar with fewer than 20 bars up to it holds
     * Double.POSITIVE_INFINITY in all three lines.
     */
    public static BOLLInfo calcBOLL(int start, int count, List<KLineInfo> kLines) {
        BOLLInfo info = new BOLLInfo();
        int end = Math.min(kLines.size(), start + count);
        for (int i = Math.max(0, start); i < end; i++) {
            if (i < PERIOD - 1) {
                info.upper.add(Double.POSITIVE_INFINITY);
                info.middle.add(Double.POSITIVE_INFINITY);
                info.lower.add(Double.POSITIVE_INFINITY);
                continue;
            }
            double sum = 0;
            for (int j = i - PERIOD + 1; j <= i; j++) {
                sum += kLines.get(j).close;
            }
            double mid = sum / PERIOD;
            double var = 0;
            for (int j = i - PERIOD + 1; j <= i; j++) {
                double d = kLines.get(j).close - mid;
                var += d * d;
            }
            double sd = Math.sqrt(var / PERIOD);
            info.upper.add(mid + WIDTH * sd);
            info.middle.add(mid);
            info.lower.add(mid - WIDTH * sd);
        }
        return info;
    }
}
