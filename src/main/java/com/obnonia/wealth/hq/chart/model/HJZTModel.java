package com.obnonia.wealth.hq.chart.model;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;

import java.util.List;

/**
 * 牛熊线 (bull-bear line). Line 4 is the line itself, the 60-bar average of the close (NaN before
 * 60 bars); line 0 is 1 on bars closing above it (bull), line 1 is 1 on bars closing below it
 * (bear); lines 2 and 3 are the 60-bar high and low.
 */
public class HJZTModel {

    public static qlHJJTInfo calcHJZT(int start, int count, List<KLineInfo> kLines) {
        int size = kLines.size();
        double[] close = ModelUtils.close(kLines);
        double[] line = ModelUtils.ma(close, 60);
        double[] bull = new double[size];
        double[] bear = new double[size];
        for (int i = 0; i < size; i++) {
            if (!Double.isNaN(line[i])) {
                bull[i] = close[i] > line[i] ? 1 : 0;
                bear[i] = close[i] < line[i] ? 1 : 0;
            }
        }
        qlHJJTInfo info = ModelUtils.result(start, count, size,
                ModelUtils.highest(kLines, 60), ModelUtils.lowest(kLines, 60), line);
        info.data = new double[][]{bull, bear, info.data[0], info.data[1], line};
        info.lineCount = info.data.length;
        return info;
    }
}
