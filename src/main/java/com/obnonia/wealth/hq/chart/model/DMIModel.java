/*
 * Computes DMI in three passes over all bars: per-bar true range and directional moves, then
 * 14-bar sums giving +DI, -DI and DX and a 6-bar mean of DX giving ADX, then a slice of the
 * start..count window into four lists. Points without enough history are stored as -1 and skipped
 * when the range is taken.
 */
package com.obnonia.wealth.hq.chart.model;

import com.gallenor.base.bean.StockInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.bean.DMInfo;

import java.util.List;

/**
 * DMI(14, 6): +DI and -DI from 14-bar sums of the directional moves and the true range, ADX the
 * 6-bar average of |+DI - -DI| / (+DI + -DI) * 100, ADXR the mean of ADX and ADX 6 bars back.
 */
public class DMIModel {

    private static final int N = 14;
    private static final int M = 6;

    /**
     * Lines of the bars from start (at most count); a point without enough history holds -1 and
     * is left out of the range.
     */
    public static DMInfo calcDMI(int start, int count, List<KLineInfo> kLines, StockInfo stockInfo) {
        int size = kLines.size();
        double[] tr = new double[size];
        double[] pdm = new double[size];
        double[] mdm = new double[size];
        // Each bar needs its predecessor, so index 0 keeps 0 in tr, pdm and mdm.
        for (int i = 1; i < size; i++) {
            KLineInfo k = kLines.get(i);
            KLineInfo prev = kLines.get(i - 1);
            tr[i] = Math.max(k.high - k.low, Math.max(Math.abs(k.high - prev.close), Math.abs(k.low - prev.close)));
            double up = k.high - prev.high;
            double down = prev.low - k.low;
            // Only the larger move counts; equal up and down moves give 0 to both.
            pdm[i] = up > 0 && up > down ? up : 0;
            mdm[i] = down > 0 && down > up ? down : 0;
        }
        double[] pdi = new double[size];
        double[] mdi = new double[size];
        double[] dx = new double[size];
        double[] adx = new double[size];
        boolean[] hasDi = new boolean[size];
        boolean[] hasAdx = new boolean[size];
        // The first DI is at i 14, whose window 1..14 leaves out bar 0 and its empty true range.
        for (int i = N; i < size; i++) {
            double sumTr = 0;
            double sumP = 0;
            double sumM = 0;
            for (int j = i - N + 1; j <= i; j++) {
                sumTr += tr[j];
                sumP += pdm[j];
                sumM += mdm[j];
            }
            // A window with no true range gives 0 instead of dividing by zero.
            pdi[i] = sumTr == 0 ? 0 : sumP * 100 / sumTr;
            mdi[i] = sumTr == 0 ? 0 : sumM * 100 / sumTr;
            dx[i] = pdi[i] + mdi[i] == 0 ? 0 : Math.abs(pdi[i] - mdi[i]) * 100 / (pdi[i] + mdi[i]);
            hasDi[i] = true;
            // ADX first appears at i 19, when dx holds values for 14..19.
            if (i >= N + M - 1) {
                double sum = 0;
                for (int j = i - M + 1; j <= i; j++) {
                    sum += dx[j];
                }
                adx[i] = sum / M;
                hasAdx[i] = true;
            }
        }

        DMInfo info = new DMInfo();
        float max = 0;
        float min = 0;
        // The first valid value seeds both max and min; a window with no valid value leaves both
        // at 0.
        boolean first = true;
        int end = Math.min(size, start + count);
        for (int i = Math.max(0, start); i < end; i++) {
            // ADXR needs ADX both now and 6 bars back, so it first appears at i 25.
            boolean hasAdxr = i >= M && hasAdx[i] && hasAdx[i - M];
            float[] values = {
                    hasDi[i] ? (float) pdi[i] : -1,
                    hasDi[i] ? (float) mdi[i] : -1,
                    hasAdx[i] ? (float) adx[i] : -1,
                    hasAdxr ? (float) ((adx[i] + adx[i - M]) / 2) : -1};
            info.di1List.add(values[0]);
            info.di2List.add(values[1]);
            info.adxList.add(values[2]);
            info.adxrList.add(values[3]);
            for (float v : values) {
                // The computed lines are never negative, so -1 cannot clash with a real value.
                if (v == -1) {
                    continue;
                }
                max = first ? v : Math.max(max, v);
                min = first ? v : Math.min(min, v);
                first = false;
            }
        }
        info.maxValue = max;
        info.minValue = min;
        return info;
    }
}
