package com.obnonia.wealth.hq.chart.model;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;

import java.util.List;

/**
 * 波段王 (wave king). Lines: 0 and 1 the short pair EMA(close, 5) / EMA(close, 10); 2 and 3 the
 * long pair EMA(close, 20) / EMA(close, 60); 4 the support LLV(low, 20) and 5 the resistance
 * HHV(high, 20); 6 is 1 on a bar where the short pair turns up (line 0 crosses above line 1),
 * 7 is 1 where it turns down; both are 0 elsewhere.
 */
public class BDWModel {

    public static qlHJJTInfo calcBDW(int start, int count, List<KLineInfo> kLines) {
        int size = kLines.size();
        double[] close = ModelUtils.close(kLines);
        double[] fast = ModelUtils.ema(close, 5);
        double[] slow = ModelUtils.ema(close, 10);
        double[] buy = new double[size];
        double[] sell = new double[size];
        for (int i = 1; i < size; i++) {
            boolean above = fast[i] > slow[i];
            boolean wasAbove = fast[i - 1] > slow[i - 1];
            if (above && !wasAbove) {
                buy[i] = 1;
            } else if (!above && wasAbove) {
                sell[i] = 1;
            }
        }
        qlHJJTInfo info = ModelUtils.result(start, count, size, fast, slow,
                ModelUtils.ema(close, 20), ModelUtils.ema(close, 60),
                ModelUtils.lowest(kLines, 20), ModelUtils.highest(kLines, 20));
        // The signal rows take no part in the value range.
        info.data = new double[][]{info.data[0], info.data[1], info.data[2], info.data[3], info.data[4], info.data[5], buy, sell};
        info.lineCount = info.data.length;
        return info;
    }
}
