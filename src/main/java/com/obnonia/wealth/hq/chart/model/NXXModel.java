package com.obnonia.wealth.hq.chart.model;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;

import java.util.List;

/**
 * 小牛线 (small bull line): line 0 is the close smoothed twice, EMA(EMA(close, 5), 5); line 1 is
 * 1 on bars where the close is above it, 0 below.
 */
public class NXXModel {

    public static qlHJJTInfo calcNXX(int start, int count, List<KLineInfo> kLines) {
        int size = kLines.size();
        double[] close = ModelUtils.close(kLines);
        double[] line = ModelUtils.ema(ModelUtils.ema(close, 5), 5);
        double[] above = new double[size];
        for (int i = 0; i < size; i++) {
            above[i] = close[i] > line[i] ? 1 : 0;
        }
        qlHJJTInfo info = ModelUtils.result(start, count, size, line);
        info.data = new double[][]{line, above};
        info.lineCount = 2;
        return info;
    }
}
