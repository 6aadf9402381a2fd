package com.obnonia.wealth.hq.chart.model;

import com.gallenor.base.bean.StockInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Williams %R: where the close stands in the range of the last n bars, 0 at the high and 100 at
 * the low.
 */
public class WRModel {

    /**
     * WR(n) of the bars from start (at most count). A bar with fewer than n bars up to it uses the
     * bars it has; a range of 0 gives 0.
     */
    public static List<Float> calcWR(int start, int count, List<KLineInfo> kLines, int n, StockInfo stockInfo) {
        List<Float> result = new ArrayList<>();
        int end = Math.min(kLines.size(), start + count);
        for (int i = Math.max(0, start); i < end; i++) {
            long high = Long.MIN_VALUE;
            long low = Long.MAX_VALUE;
            for (int j = Math.max(0, i - n + 1); j <= i; j++) {
                high = Math.max(high, kLines.get(j).high);
                low = Math.min(low, kLines.get(j).low);
            }
            long range = high - low;
            result.add(range == 0 ? 0f : (float) ((high - kLines.get(i).close) * 100.0 / range));
        }
        return result;
    }
}
