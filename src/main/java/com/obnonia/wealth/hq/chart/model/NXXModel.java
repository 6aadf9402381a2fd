package com.obnonia.wealth.hq.chart.model;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;

import java.util.List;

/**
 * 小牛线 (small bull line): line 0 is the close smoothed twice, EMA(EMA(close, 5), 5); line 1 is
 * its trend, 1 on bars closing above it and -1 on bars closing below (the previous trend on a
 * close right on it).
 */
public class NXXModel {

    public static qlHJJTInfo calcNXX(int start, int count, List<KLineInfo> kLines) {
        int size = kLines.size();
        double[] close = ModelUtils.close(kLines);
        double[] line = ModelUtils.ema(ModelUtils.ema(close, 5), 5);
        qlHJJTInfo info = ModelUtils.result(start, count, size, line);
        info.data = new double[][]{line, ModelUtils.trend(close, line)};
        info.lineCount = 2;
        return info;
    }
}
