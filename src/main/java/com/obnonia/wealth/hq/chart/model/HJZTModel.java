package com.obnonia.wealth.hq.chart.model;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;

import java.util.List;

/**
 * 牛熊线 (bull-bear line). Line 4 is the line itself, the 60-bar average of the close (NaN before
 * 60 bars). Lines 0 and 1 are the short and long averages EMA(close, 10) and EMA(close, 30),
 * whose order marks the bull (line 0 on top) or bear side; lines 2 and 3 are the 60-bar high and
 * low.
 */
public class HJZTModel {

    public static qlHJJTInfo calcHJZT(int start, int count, List<KLineInfo> kLines) {
        int size = kLines.size();
        double[] close = ModelUtils.close(kLines);
        double[] line = ModelUtils.ma(close, 60);
        double[] shortLine = ModelUtils.ema(close, 10);
        double[] longLine = ModelUtils.ema(close, 30);
        double[] high = ModelUtils.highest(kLines, 60);
        double[] low = ModelUtils.lowest(kLines, 60);
        qlHJJTInfo info = ModelUtils.result(start, count, size, shortLine, longLine, high, low, line);
        info.lineCount = info.data.length;
        return info;
    }
}
