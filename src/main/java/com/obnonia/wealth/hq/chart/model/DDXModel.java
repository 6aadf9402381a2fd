package com.obnonia.wealth.hq.chart.model;

import com.gallenor.base.bean.StockInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.bean.DDXInfo;

import java.util.List;

/**
 * DDX (大单动向): a bar's net large-order volume (KLineInfo.extra) as a percent of the float
 * shares, with its 5-, 10- and 20-bar averages.
 */
public class DDXModel {

    /**
     * Values of the bars from start (at most count). Without float shares every value is 0.
     * Averages over fewer bars than their length use the bars there are.
     */
    public static DDXInfo calcDDX(int start, int count, List<KLineInfo> kLines, StockInfo stockInfo) {
        int size = kLines.size();
        double[] ddx = new double[size];
        long floatShares = stockInfo != null ? stockInfo.floatShares : 0;
        for (int i = 0; i < size; i++) {
            ddx[i] = floatShares > 0 ? kLines.get(i).extra * 100.0 / floatShares : 0;
        }
        DDXInfo info = new DDXInfo();
        float max = 0;
        float min = 0;
        int end = Math.min(size, start + count);
        for (int i = Math.max(0, start); i < end; i++) {
            float[] values = {(float) ddx[i], average(ddx, i, 5), average(ddx, i, 10), average(ddx, i, 20)};
            info.xList.add(values[0]);
            info.x1List.add(values[1]);
            info.x2List.add(values[2]);
            info.x3List.add(values[3]);
            for (float v : values) {
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
        }
        info.maxValue = max;
        info.minValue = min;
        return info;
    }

    private static float average(double[] values, int i, int n) {
        int from = Math.max(0, i - n + 1);
        double sum = 0;
        for (int j = from; j <= i; j++) {
            sum += values[j];
        }
        return (float) (sum / (i - from + 1));
    }
}
