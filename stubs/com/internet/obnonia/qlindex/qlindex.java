// Stand-in for the unserved qlindex indicator library (com.internet.obnonia.qlindex). The library's
// own formulas are not available; each method computes the well-known indicator named in its
// comment from the bars it is given.
package com.internet.obnonia.qlindex;

/**
 * Indicator calculations. Every method takes the first bar on screen, the number of bars on
 * screen and the bars, and returns the indicator's lines for all bars with the value range of the
 * bars on screen. Bars without enough history hold 0.
 */
public final class qlindex {

    private qlindex() {
    }

    /** Golden ladder on the price chart: 20-bar high, 0.618 and 0.382 levels, 20-bar low. */
    public static qlHJJTInfo calcGoldenLadder(int start, int count, qlIndexInput in) {
        int n = in.size();
        double[] hh = hhv(in.high, 20);
        double[] ll = llv(in.low, 20);
        double[] g618 = new double[n];
        double[] g382 = new double[n];
        for (int i = 0; i < n; i++) {
            double range = hh[i] - ll[i];
            g618[i] = ll[i] + range * 0.618;
            g382[i] = ll[i] + range * 0.382;
        }
        return result(start, count, n, hh, g618, g382, ll);
    }

    /** MACD(12, 26, 9): DIF, DEA and the MACD bar 2 * (DIF - DEA). */
    public static qlHJJTInfo calcMACD(int start, int count, qlIndexInput in) {
        double[][] m = macd(in.close);
        return result(start, count, in.size(), m[0], m[1], m[2]);
    }

    /**
     * Buy and sell points: line 0 is 1 on a bar where MACD's DIF crosses above DEA (buy), line 1
     * is 1 where it crosses below (sell); both are 0 elsewhere.
     */
    public static qlHJJTInfo calcBuySellPoints(int start, int count, qlIndexInput in) {
        int n = in.size();
        double[][] m = macd(in.close);
        double[] buy = new double[n];
        double[] sell = new double[n];
        for (int i = 1; i < n; i++) {
            boolean wasAbove = m[0][i - 1] > m[1][i - 1];
            boolean isAbove = m[0][i] > m[1][i];
            if (isAbove && !wasAbove) {
                buy[i] = 1;
            } else if (!isAbove && wasAbove) {
                sell[i] = 1;
            }
        }
        return result(start, count, n, buy, sell);
    }

    /** KDJ(9, 3, 3): K, D and J. */
    public static qlHJJTInfo calcKDJ(int start, int count, qlIndexInput in) {
        int n = in.size();
        double[] hh = hhv(in.high, 9);
        double[] ll = llv(in.low, 9);
        double[] k = new double[n];
        double[] d = new double[n];
        double[] j = new double[n];
        double prevK = 50;
        double prevD = 50;
        for (int i = 0; i < n; i++) {
            double range = hh[i] - ll[i];
            double rsv = range == 0 ? 50 : (in.close[i] - ll[i]) / range * 100;
            k[i] = (2 * prevK + rsv) / 3;
            d[i] = (2 * prevD + k[i]) / 3;
            j[i] = 3 * k[i] - 2 * d[i];
            prevK = k[i];
            prevD = d[i];
        }
        return result(start, count, n, k, d, j);
    }

    /** RSI(6, 12, 24). */
    public static qlHJJTInfo calcRSI(int start, int count, qlIndexInput in) {
        return result(start, count, in.size(), rsi(in.close, 6), rsi(in.close, 12), rsi(in.close, 24));
    }

    /** BOLL(20, 2): middle, upper and lower band. */
    public static qlHJJTInfo calcBOLL(int start, int count, qlIndexInput in) {
        int n = in.size();
        double[] mid = ma(in.close, 20);
        double[] up = new double[n];
        double[] down = new double[n];
        for (int i = 19; i < n; i++) {
            double sum = 0;
            for (int t = i - 19; t <= i; t++) {
                sum += (in.close[t] - mid[i]) * (in.close[t] - mid[i]);
            }
            double sd = Math.sqrt(sum / 20);
            up[i] = mid[i] + 2 * sd;
            down[i] = mid[i] - 2 * sd;
        }
        return result(start, count, n, mid, up, down);
    }

    /** MA(5, 10, 20, 60) of the close. */
    public static qlHJJTInfo calcMA(int start, int count, qlIndexInput in) {
        return result(start, count, in.size(), ma(in.close, 5), ma(in.close, 10), ma(in.close, 20), ma(in.close, 60));
    }

    /** EMA(12, 26) of the close. */
    public static qlHJJTInfo calcEMA(int start, int count, qlIndexInput in) {
        return result(start, count, in.size(), ema(in.close, 12), ema(in.close, 26));
    }

    /** Williams %R(10, 6). */
    public static qlHJJTInfo calcWR(int start, int count, qlIndexInput in) {
        return result(start, count, in.size(), wr(in, 10), wr(in, 6));
    }

    /** BIAS(6, 12, 24): percent distance of the close from its moving average. */
    public static qlHJJTInfo calcBIAS(int start, int count, qlIndexInput in) {
        return result(start, count, in.size(), bias(in.close, 6), bias(in.close, 12), bias(in.close, 24));
    }

    /** OBV and its 30-bar average. */
    public static qlHJJTInfo calcOBV(int start, int count, qlIndexInput in) {
        int n = in.size();
        double[] obv = new double[n];
        for (int i = 1; i < n; i++) {
            double v = in.volume[i];
            obv[i] = obv[i - 1] + (in.close[i] > in.close[i - 1] ? v : in.close[i] < in.close[i - 1] ? -v : 0);
        }
        return result(start, count, n, obv, ma(obv, 30));
    }

    /**
     * CCI(14) channel on the price chart: line 0 the typical price, line 1 the support level
     * (CCI = -100), line 2 the CCI itself (not in price units), line 3 the 14-bar average of the
     * typical price, line 4 the resistance level (CCI = +100).
     */
    public static qlHJJTInfo calcCCI(int start, int count, qlIndexInput in) {
        int n = in.size();
        double[] tp = new double[n];
        for (int i = 0; i < n; i++) {
            tp[i] = (in.high[i] + in.low[i] + in.close[i]) / 3;
        }
        double[] avg = ma(tp, 14);
        double[] cci = new double[n];
        double[] support = new double[n];
        double[] resistance = new double[n];
        for (int i = 13; i < n; i++) {
            double dev = 0;
            for (int t = i - 13; t <= i; t++) {
                dev += Math.abs(tp[t] - avg[i]);
            }
            dev /= 14;
            cci[i] = dev == 0 ? 0 : (tp[i] - avg[i]) / (0.015 * dev);
            support[i] = avg[i] - 1.5 * dev;
            resistance[i] = avg[i] + 1.5 * dev;
        }
        return result(start, count, n, tp, support, cci, avg, resistance);
    }

    /**
     * Parabolic SAR (step 0.02, at most 0.2), starting rising at the first bar's low with its high
     * as the extreme point. Each bar moves the SAR by the step times its distance to the extreme
     * point, but not past the previous two bars' lows (rising) or highs (falling); a bar that
     * crosses the SAR turns the trend, the SAR going to the old extreme point and the step back to
     * 0.02; a new extreme point raises the step by 0.02.
     */
    public static qlHJJTInfo calcSAR(int start, int count, qlIndexInput in) {
        int n = in.size();
        double[] sar = new double[n];
        if (n == 0) {
            return result(start, count, n, sar);
        }
        boolean rising = true;
        double step = 0.02;
        double extreme = in.high[0];
        sar[0] = in.low[0];
        for (int i = 1; i < n; i++) {
            int before = Math.max(0, i - 2);
            double s = sar[i - 1] + step * (extreme - sar[i - 1]);
            if (rising) {
                s = Math.min(s, Math.min(in.low[i - 1], in.low[before]));
            } else {
                s = Math.max(s, Math.max(in.high[i - 1], in.high[before]));
            }
            if (rising ? in.low[i] < s : in.high[i] > s) {
                rising = !rising;
                s = extreme;
                extreme = rising ? in.high[i] : in.low[i];
                step = 0.02;
            } else if (rising ? in.high[i] > extreme : in.low[i] < extreme) {
                extreme = rising ? in.high[i] : in.low[i];
                step = Math.min(step + 0.02, 0.2);
            }
            sar[i] = s;
        }
        return result(start, count, n, sar);
    }

    /** PSY(12): percent of rising bars, and its 6-bar average. */
    public static qlHJJTInfo calcPSY(int start, int count, qlIndexInput in) {
        int n = in.size();
        double[] psy = new double[n];
        for (int i = 12; i < n; i++) {
            int up = 0;
            for (int t = i - 11; t <= i; t++) {
                if (in.close[t] > in.close[t - 1]) {
                    up++;
                }
            }
            psy[i] = up * 100.0 / 12;
        }
        return result(start, count, n, psy, ma(psy, 6));
    }

    /** ROC(12): percent change over 12 bars, and its 6-bar average. */
    public static qlHJJTInfo calcROC(int start, int count, qlIndexInput in) {
        int n = in.size();
        double[] roc = new double[n];
        for (int i = 12; i < n; i++) {
            double base = in.close[i - 12];
            roc[i] = base == 0 ? 0 : (in.close[i] - base) / base * 100;
        }
        return result(start, count, n, roc, ma(roc, 6));
    }

    /** TRIX(12): rate of change of the triple EMA, and its 9-bar average. */
    public static qlHJJTInfo calcTRIX(int start, int count, qlIndexInput in) {
        int n = in.size();
        double[] tr = ema(ema(ema(in.close, 12), 12), 12);
        double[] trix = new double[n];
        for (int i = 1; i < n; i++) {
            trix[i] = tr[i - 1] == 0 ? 0 : (tr[i] - tr[i - 1]) / tr[i - 1] * 100;
        }
        return result(start, count, n, trix, ma(trix, 9));
    }

    // ---- building blocks ----

    private static qlHJJTInfo result(int start, int count, int n, double[]... lines) {
        qlHJJTInfo info = new qlHJJTInfo();
        info.data = lines;
        info.lineCount = lines.length;
        info.totalCount = n;
        info.startIndex = Math.max(0, start);
        info.drawCount = Math.max(0, Math.min(count, n - info.startIndex));
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (double[] line : lines) {
            for (int i = info.startIndex; i < info.startIndex + info.drawCount; i++) {
                max = Math.max(max, line[i]);
                min = Math.min(min, line[i]);
            }
        }
        info.maxValue = info.drawCount == 0 ? 0 : max;
        info.minValue = info.drawCount == 0 ? 0 : min;
        return info;
    }

    private static double[] ma(double[] x, int len) {
        double[] out = new double[x.length];
        double sum = 0;
        for (int i = 0; i < x.length; i++) {
            sum += x[i];
            if (i >= len) {
                sum -= x[i - len];
            }
            if (i >= len - 1) {
                out[i] = sum / len;
            }
        }
        return out;
    }

    private static double[] ema(double[] x, int len) {
        double[] out = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            out[i] = i == 0 ? x[0] : (2 * x[i] + (len - 1) * out[i - 1]) / (len + 1);
        }
        return out;
    }

    private static double[][] macd(double[] close) {
        int n = close.length;
        double[] fast = ema(close, 12);
        double[] slow = ema(close, 26);
        double[] dif = new double[n];
        for (int i = 0; i < n; i++) {
            dif[i] = fast[i] - slow[i];
        }
        double[] dea = ema(dif, 9);
        double[] bar = new double[n];
        for (int i = 0; i < n; i++) {
            bar[i] = 2 * (dif[i] - dea[i]);
        }
        return new double[][]{dif, dea, bar};
    }

    private static double[] hhv(double[] x, int len) {
        double[] out = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            double m = x[i];
            for (int t = Math.max(0, i - len + 1); t < i; t++) {
                m = Math.max(m, x[t]);
            }
            out[i] = m;
        }
        return out;
    }

    private static double[] llv(double[] x, int len) {
        double[] out = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            double m = x[i];
            for (int t = Math.max(0, i - len + 1); t < i; t++) {
                m = Math.min(m, x[t]);
            }
            out[i] = m;
        }
        return out;
    }

    /** RSI with Wilder's smoothing of gains and losses. */
    private static double[] rsi(double[] close, int len) {
        int n = close.length;
        double[] out = new double[n];
        double gain = 0;
        double loss = 0;
        for (int i = 1; i < n; i++) {
            double change = close[i] - close[i - 1];
            gain = (gain * (len - 1) + Math.max(change, 0)) / len;
            loss = (loss * (len - 1) + Math.max(-change, 0)) / len;
            if (i >= len) {
                out[i] = gain + loss == 0 ? 50 : gain / (gain + loss) * 100;
            }
        }
        return out;
    }

    private static double[] wr(qlIndexInput in, int len) {
        int n = in.size();
        double[] hh = hhv(in.high, len);
        double[] ll = llv(in.low, len);
        double[] out = new double[n];
        for (int i = len - 1; i < n; i++) {
            double range = hh[i] - ll[i];
            out[i] = range == 0 ? 0 : (hh[i] - in.close[i]) / range * 100;
        }
        return out;
    }

    private static double[] bias(double[] close, int len) {
        double[] avg = ma(close, len);
        double[] out = new double[close.length];
        for (int i = len - 1; i < close.length; i++) {
            out[i] = avg[i] == 0 ? 0 : (close[i] - avg[i]) / avg[i] * 100;
        }
        return out;
    }
}
