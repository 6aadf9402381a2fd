package com.obnonia.wealth.hq.chart.model;

import com.gallenor.base.bean.StockInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * CCI: distance of the typical price (high + low + close) / 3 from its n-bar average, in units of
 * 0.015 times the mean deviation.
 */
public class CCIModel {

    /**
     * CCI(n) of the bars from start (at most count). A bar with fewer than n bars up to it uses
     * the bars it has; no deviation gives 0.
     */
    public static List<Float> calcCCI(int start, int count, List<KLineInfo> kLines, int n, StockInfo stockInfo) {
        List<Float> result = new ArrayList<>();
        int end = Math.min(kLines.size(), start + count);
        for (int i = Math.max(0, start); i < end; i++) {
            int from = Math.max(0, i - n + 1);
            int len = i - from + 1;
            double sum = 0;
            for (int j = from; j <= i; j++) {
                sum += typical(kLines.get(j));
            }
            double avg = sum / len;
            double dev = 0;
            for (int j = from; j <= i; j++) {
                dev += Math.abs(typical(kLines.get(j)) - avg);
            }
            dev /= len;
            result.add(dev == 0 ? 0f : (float) ((typical(kLines.get(i)) - avg) / (0.015 * dev)));
        }
        return result;
    }

    private static double typical(KLineInfo k) {
        return (k.high + k.low + k.close) / 3.0;
    }
}
