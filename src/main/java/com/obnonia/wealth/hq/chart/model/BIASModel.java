package com.obnonia.wealth.hq.chart.model;

import com.gallenor.base.bean.StockInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * BIAS: percent distance of the close from its n-bar moving average.
 */
public class BIASModel {

    /** The default line's length. */
    public static final int DEFAULT_PERIOD = 6;

    /**
     * BIAS(n) of the bars from start (at most count). A bar with fewer than n bars up to it
     * averages the bars it has.
     */
    public static List<Float> calcBIAS(int start, int count, List<KLineInfo> kLines, int n) {
        List<Float> result = new ArrayList<>();
        int end = Math.min(kLines.size(), start + count);
        for (int i = Math.max(0, start); i < end; i++) {
            int from = Math.max(0, i - n + 1);
            double sum = 0;
            for (int j = from; j <= i; j++) {
                sum += kLines.get(j).close;
            }
            double ma = sum / (i - from + 1);
            result.add(ma == 0 ? 0f : (float) ((kLines.get(i).close - ma) / ma * 100));
        }
        return result;
    }

    /** The default BIAS line, BIAS(6). */
    public static List<Float> calcDefaultBIAS(int start, int count, List<KLineInfo> kLines, StockInfo stockInfo) {
        return calcBIAS(start, count, kLines, DEFAULT_PERIOD);
    }
}
