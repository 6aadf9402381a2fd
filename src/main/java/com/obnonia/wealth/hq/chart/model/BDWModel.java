package com.obnonia.wealth.hq.chart.model;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;

import java.util.List;

/**
 * 波段王 (wave king). Line 0 is the short line EMA(close, 5) and line 1 its trend: 1 while it is
 * above EMA(close, 10), -1 below. Line 2 is the long line EMA(close, 20) and line 3 its trend
 * against EMA(close, 60). Line 4 is the support LLV(low, 20), line 5 the resistance
 * HHV(high, 20). Line 6 is 1 on a bar where the short trend turns up, line 7 is 1 where it turns
 * down; both are 0 elsewhere.
 */
public class BDWModel {

    public static qlHJJTInfo calcBDW(int start, int count, List<KLineInfo> kLines) {
        int size = kLines.size();
        double[] close = ModelUtils.close(kLines);
        double[] shortLine = ModelUtils.ema(close, 5);
        double[] shortTrend = ModelUtils.trend(shortLine, ModelUtils.ema(close, 10));
        double[] longLine = ModelUtils.ema(close, 20);
        double[] longTrend = ModelUtils.trend(longLine, ModelUtils.ema(close, 60));
        double[] buy = new double[size];
        double[] sell = new double[size];
        for (int i = 1; i < size; i++) {
            if (shortTrend[i] == 1 && shortTrend[i - 1] == -1) {
                buy[i] = 1;
            } else if (shortTrend[i] == -1 && shortTrend[i - 1] == 1) {
                sell[i] = 1;
            }
        }
        double[] support = ModelUtils.lowest(kLines, 20);
        double[] resistance = ModelUtils.highest(kLines, 20);
        // The range covers the price lines only.
        qlHJJTInfo info = ModelUtils.result(start, count, size, shortLine, longLine, support, resistance);
        info.data = new double[][]{shortLine, shortTrend, longLine, longTrend, support, resistance, buy, sell};
        info.lineCount = info.data.length;
        return info;
    }
}
