package com.obnonia.wealth.hq.utils;

import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.jsonbean.KlineSetInfo;
import com.obnonia.wealth.hq.chart.bean.MA;

import java.util.ArrayList;
import java.util.List;

/**
 * K-line analysis helpers.
 */
public class AnalyFunc {

    /**
     * Moving averages of the close for the averages of setInfo, in its order: one list per
     * average holding the bars from start (at most count of them). A bar with fewer than
     * dayPeriod bars up to it is not valid. No settings give no lines.
     */
    public static List<List<MA>> calcMA(KlineSetInfo setInfo, List<KLineInfo> kLines, int start, int count) {
        List<List<MA>> result = new ArrayList<>();
        if (setInfo == null || setInfo.averageInfos == null || kLines == null) {
            return result;
        }
        int end = Math.min(kLines.size(), start + count);
        for (KlineSetInfo.AverageInfo averageInfo : setInfo.averageInfos) {
            int period = averageInfo.dayPeriod;
            List<MA> line = new ArrayList<>();
            for (int i = Math.max(0, start); i < end; i++) {
                MA ma = new MA();
                if (period > 0 && i >= period - 1) {
                    long sum = 0;
                    for (int j = i - period + 1; j <= i; j++) {
                        sum += kLines.get(j).close;
                    }
                    ma.value = (double) sum / period;
                    ma.valid = true;
                }
                line.add(ma);
            }
            result.add(line);
        }
        return result;
    }
}
