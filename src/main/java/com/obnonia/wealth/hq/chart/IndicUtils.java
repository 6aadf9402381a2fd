package com.obnonia.wealth.hq.chart;

import com.obnonia.wealth.hq.chart.indic.IndicCalcUtils;

import java.util.List;

/**
 * Helpers of the K-line indicator code.
 */
public class IndicUtils {

    /**
     * Position of type in the list of indicator (or period) ids; a type not in the list selects
     * the first entry.
     */
    public static int indexOf(List<Integer> list, int type) {
        int index = list.indexOf(type);
        return index < 0 ? 0 : index;
    }

    /**
     * Plain n-bar average of in into outarr from index min on. Leading invalid inputs are copied
     * through; from the first valid one the first n - 1 outputs are 0. Invalid entries inside the
     * window add nothing. n <= 0 copies the input.
     */
    public static void sma(double[] outarr, double[] in, int count, int n, int min) {
        if (n <= 0) {
            for (int i = min; i < count; ++i) {
                outarr[i] = in[i];
            }
            return;
        }
        int found = min;
        for (; found < count && !IndicCalcUtils.isValid(in[found]); ++found) {
            outarr[found] = in[found];
        }
        double sum = 0;
        for (int i = found; i < count; ++i) {
            if (IndicCalcUtils.isValid(in[i])) {
                sum += in[i];
            }
            if (i >= found + n - 1) {
                outarr[i] = sum / n;
                if (IndicCalcUtils.isValid(in[i - n + 1])) {
                    sum -= in[i - n + 1];
                }
            } else {
                outarr[i] = 0;
            }
        }
    }
}
