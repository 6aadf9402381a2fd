package com.obnonia.wealth.hq.chart.model;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;

import java.util.List;

/**
 * Series helpers of the indicator models. Values that do not exist (not enough history) are
 * Double.NaN, which the chart's validity checks skip.
 */
final class ModelUtils {

    private ModelUtils() {
    }

    static double[] close(List<KLineInfo> kLines) {
        double[] out = new double[kLines.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = kLines.get(i).close;
        }
        return out;
    }

    /** Exponential average seeded with the first value. */
    static double[] ema(double[] x, int n) {
        double[] out = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            out[i] = i == 0 ? x[0] : (2 * x[i] + (n - 1) * out[i - 1]) / (n + 1);
        }
        return out;
    }

    /** Simple average; NaN before the n-th value. */
    static double[] ma(double[] x, int n) {
        double[] out = new double[x.length];
        double sum = 0;
        for (int i = 0; i < x.length; i++) {
            sum += x[i];
            if (i >= n) {
                sum -= x[i - n];
            }
            out[i] = i >= n - 1 ? sum / n : Double.NaN;
        }
        return out;
    }

    /**
     * 1 where line is above ref, -1 where it is below; an equal bar keeps the previous bar's
     * trend (1 at the start).
     */
    static double[] trend(double[] line, double[] ref) {
        double[] out = new double[line.length];
        for (int i = 0; i < line.length; i++) {
            if (line[i] > ref[i]) {
                out[i] = 1;
            } else if (line[i] < ref[i]) {
                out[i] = -1;
            } else {
                out[i] = i == 0 ? 1 : out[i - 1];
            }
        }
        return out;
    }

    static double[] highest(List<KLineInfo> kLines, int n) {
        double[] out = new double[kLines.size()];
        for (int i = 0; i < out.length; i++) {
            long m = Long.MIN_VALUE;
            for (int j = Math.max(0, i - n + 1); j <= i; j++) {
                m = Math.max(m, kLines.get(j).high);
            }
            out[i] = m;
        }
        return out;
    }

    static double[] lowest(List<KLineInfo> kLines, int n) {
        double[] out = new double[kLines.size()];
        for (int i = 0; i < out.length; i++) {
            long m = Long.MAX_VALUE;
            for (int j = Math.max(0, i - n + 1); j <= i; j++) {
                m = Math.min(m, kLines.get(j).low);
            }
            out[i] = m;
        }
        return out;
    }

    /**
     * The result over all bars with the window start..start+count (cut to the bars there are) and
     * the range of the window's valid values.
     */
    static qlHJJTInfo result(int start, int count, int size, double[]... lines) {
        qlHJJTInfo info = new qlHJJTInfo();
        info.data = lines;
        info.lineCount = lines.length;
        info.totalCount = size;
        info.startIndex = Math.max(0, start);
        info.drawCount = Math.max(0, Math.min(count, size - info.startIndex));
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (double[] line : lines) {
            for (int i = info.startIndex; i < info.startIndex + info.drawCount; i++) {
                if (!Double.isNaN(line[i])) {
                    max = Math.max(max, line[i]);
                    min = Math.min(min, line[i]);
                }
            }
        }
        info.maxValue = max == -Double.MAX_VALUE ? 0 : max;
        info.minValue = min == Double.MAX_VALUE ? 0 : min;
        return info;
    }
}
