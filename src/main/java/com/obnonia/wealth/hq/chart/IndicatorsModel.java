/*
 * Turns a list of KLineInfo bars into indicator series for chart panels. Public builders copy bar
 * fields into arrays, run them through private helpers for exponential, weighted and simple
 * averages, rolling extremes and integer smoothing, and store the rows in MACDInfo, KDJDraw,
 * RSIDraw or qlHJJTInfo. Every call recomputes over the whole list. startIndex and count, clamped
 * to the list end, only choose which bars set the vertical range, or which items the MACD, KDJ and
 * RSI builders return. Most qlHJJTInfo builders then pad that range and round it to two decimals,
 * and the class holds no fields, so calls share no state.
 */
package com.obnonia.wealth.hq.chart;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.bean.KDJ;
import com.obnonia.wealth.hq.chart.bean.MACD;
import com.obnonia.wealth.hq.chart.bean.QL_OUT_R_STRU;
import com.obnonia.wealth.hq.chart.bean.RSI;
import com.obnonia.wealth.hq.chart.indic.IndicCalcUtils;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心计算实现
 */

public class IndicatorsModel {

    /**
     * 计算牛熊分界指标
     *
     * @param startIndex 起始下标
     * @param count      显示的指标列数
     * @param klineInfs  k线数据
     */
    public qlHJJTInfo calculateBullBearRatio(int startIndex, int count, List<KLineInfo> klineInfs) {
        int count1 = klineInfs.size();
        double[] lowdata = new double[count1];
        double[] highdata = new double[count1];
        double[] l30 = new double[count1];
        double[] h30 = new double[count1];

        // lowdata takes each bar's close and highdata its volume, in list order, so index j
        // matches the bar index used by every row of info.data.
        int j = 0;
        for (KLineInfo k : klineInfs) {
            lowdata[j] = k.close;
            highdata[j] = k.volume;
            j++;
        }
        // Rolling 30-bar maxima of the close and volume fields, using an expanding window for the
        // first 29 bars.
        rollingMax(l30, lowdata, count1, (short) 30);
        rollingMax(h30, highdata, count1, (short) 30);

        qlHJJTInfo info = new qlHJJTInfo();
        // Rows 0 and 1 are mutually exclusive 100/0 color flags and row 2 holds the ratio; all
        // three are filled for every bar, not only the visible window.
        info.data = new double[3][count1];
        int k = 0;
        for (KLineInfo k1 : klineInfs) {
            // Ratio of this bar's volume/close to the 30-bar maximum volume over the 30-bar
            // maximum close, times 100, capped at 100. Example: volume/close 2 against h30/l30 4
            // gives 50, which takes the >= 50 branch.
            double bull = (k1.volume / k1.close) / (h30[k] / l30[k]) * 100;
            if (bull > 100) bull = 100;
            info.data[2][k] = bull;
            if (bull >= 50) {
                info.data[0][k] = 100;//上色
                info.data[1][k] = 0;
            } else {
                info.data[0][k] = 0;
                info.data[1][k] = 100;//上色
            }
            k++;
        }

        // No maxValue or minValue is set by this method.
        info.drawCount = count; // 图表显示宽度
        info.startIndex = startIndex; //图表起始点
        info.totalCount = klineInfs.size(); //数据个数

        return info;
    }

    /**
     * 计算macd数据
     *
     * @param k_data
     */
    private List<MACD> calculateMacd(List<KLineInfo> k_data) {
        // Builds one MACD per bar from the weighted price, with smoothing factors 2/(n+1) for n =
        // 12, 26 and 9. Each EMA is seeded with the plain average of its first values. ema12 and
        // ema26 are 0 before their seed bar, and diff and bar are left unset before bars 25 and
        // 33.
        List<MACD> macdList = new ArrayList<>();
        // Now translate the macd
        float d12 = 2.0F / 13;
        float d26 = 2.0F / 27;
        float d9 = 2.0f / 10;

        float DEATemp = 0, DEA = 0, DIFF = 0;
        float emaSum = 0, ema12_ = 0, ema26_ = 0;
        int i = 0;
        for (KLineInfo klineInfo : k_data) {
            MACD macd = new MACD();
            // Weighted price from the high, low and close, with close counted twice.
            float p = (klineInfo.high + klineInfo.low + 2 * klineInfo.close) / 4.0F;
            //ema12
            if ((i <= (12 - 1)) | (i <= (26 - 1))) emaSum += p;
            // emaSum collects the prices of bars 0..25, so at bar 11 it holds 12 prices (the EMA12
            // seed) and at bar 25 all 26 (the EMA26 seed).
            if (i == (12 - 1)) {
                ema12_ = emaSum / 12;
            } else if (i > (12 - 1)) {
                ema12_ += (p - ema12_) * d12;
            }
            macd.ema12 = ema12_;
            //ema26
            if (i == (26 - 1)) {
                ema26_ = emaSum / 26;
            } else if (i > (26 - 1)) {
                ema26_ += (p - ema26_) * d26;
            }
            macd.ema26 = ema26_;
            //diff
            if ((i >= (12 - 1)) && (i >= (26 - 1))) {
                DIFF = ema12_ - ema26_;
                macd.diff = DIFF;
            }
            //DEA
            if (i <= (26 + 9 - 1 - 1)) {
                // DIFF is 0 before bar 25, so DEATemp effectively sums the nine DIFF values of
                // bars 25..33, and bar 33 divides them by 9 to seed DEA.
                DEATemp += DIFF;
            }
            if (i == (26 + 9 - 1 - 1)) {
                DEA = DEATemp / 9;
            } else if (i > (26 + 9 - 1 - 1)) {
                DEA += (DIFF - DEA) * d9;
            }
            macd.dea = DEA;
            //macd
            if (i >= (26 + 9 - 1 - 1)) {
                // The histogram starts at bar 33, the first bar with a seeded DEA.
                macd.bar = DIFF - DEA;
            }
            macdList.add(macd);
            i++;
        }
        return macdList;
    }

    /**
     * 生成macd绘制的数据
     *
     * @param startIndex 起始位置
     * @param count      绘制宽度
     * @param macdsAll   k线数据
     */
    public MACDInfo buildMacdDraw(int startIndex, int count, List<KLineInfo> macdsAll) {
        // calculateMacd runs over the full list on every call; only the visible slice is copied
        // into info.macdList.
        MACDInfo info = new MACDInfo();
        List<MACD> macds = calculateMacd(macdsAll);
        int all = macds.size(); //总数据个数
        // The extremes start at 0, so the range always includes zero, even when every visible
        // value has one sign.
        float max_dif = 0;
        float max_dea = 0;
        float max_macd = 0;
        float min_dif = 0;
        float min_dea = 0;
        float min_macd = 0;
        info.startIndex = startIndex; //绘制的起始点
        // Visits bars startIndex..startIndex+count-1 and stops at the end of the list. A
        // startIndex past the end leaves macdList empty and the range at 0..0.
        for (int i = startIndex; i < startIndex + count && i <= all - 1; i++) {
            MACD macd = macds.get(i);
            max_dif = Math.max(macd.diff, max_dif);
            max_dea = Math.max(macd.dea, max_dea);
            max_macd = Math.max(macd.bar, max_macd);
            min_dif = Math.min(macd.diff, min_dif);
            min_dea = Math.min(macd.dea, min_dea);
            min_macd = Math.min(macd.bar, min_macd);
            info.macdList.add(macd);
        }

        float topValue = Math.max(0, max_dif);
        topValue = Math.max(topValue, max_dea);
        topValue = Math.max(topValue, max_macd);

        float minValue = Math.min(0, min_dif);
        minValue = Math.min(minValue, min_dea);
        minValue = Math.min(minValue, min_macd);

        // Makes the range symmetric about zero using the larger magnitude: a top of 3 and a bottom
        // of -5 give maxValue 5 and minValue -5.
        float maxtemp = Math.abs(topValue) > Math.abs(minValue) ? Math.abs(topValue) : Math.abs(minValue);

        info.maxValue = maxtemp;
        info.minValue = -1 * maxtemp;

        return info;
    }


    /**
     * 构建kdj指标的绘制数据信息
     *
     * @param index   绘制起始点
     * @param count   绘制点数
     * @param kdjDraw 数据
     */
    public KDJDraw buildKdjDraw(int index, int count, List<KLineInfo> kdjDraw) {
        KDJDraw info = new KDJDraw();
        // calculateKdj runs over the full list, so each call recomputes every bar.
        List<KDJ> list = calculateKdj(kdjDraw);

        int all = list.size(); //总数据个数
        // Both bounds start at 0, so the range always includes zero.
        float max = 0;
        float min = 0;
        for (int i = index; i < index + count && i <= all - 1; i++) {
            KDJ kdj = list.get(i);
            // Rebases the warm-up start (8) onto the visible window: with index 5 it becomes 3,
            // and any index of 8 or more gives 0. The KDJ objects are new on each call, so this
            // shift does not accumulate.
            kdj.startIndex = Math.max(kdj.startIndex - index, 0);
            max = Math.max(kdj.kValue, max);
            max = Math.max(kdj.dValue, max);
            max = Math.max(kdj.jValue, max);
            min = Math.min(kdj.kValue, min);
            min = Math.min(kdj.dValue, min);
            min = Math.min(kdj.jValue, min);
            info.kdjList.add(kdj);
        }
        info.maxValue = max;
        info.minValue = min;
        return info;
    }

    /**
     * 生成 RSI的绘制数据
     *
     * @param index   绘制的起始点
     * @param count   绘制的数据个数
     * @param rsiDraw k线数据
     */
    public RSIDraw buildRsiDraw(int index, int count, List<KLineInfo> rsiDraw) {

        // calculateRsi fills both lists with one entry per bar, so list index i matches bar i. For
        // an empty list both lists are empty and the loops below do not run.
        RSIDraw copy = calculateRsi(rsiDraw);
        RSIDraw info = new RSIDraw();
        int allCount = rsiDraw.size();
        // min is never updated, so minValue is always 0. maxValue is the largest RSI6 or RSI12
        // value in the window, or 0.
        float max = 0;
        float min = 0;
        for (int i = index; i < index + count && i <= allCount - 1; i++) {
            RSI rsi6 = copy.rsi6List.get(i);
            max = Math.max(max, rsi6.value);
            info.rsi6List.add(rsi6);
        }

        for (int i = index; i < index + count && i <= allCount - 1; i++) {
            RSI rsi6 = copy.rsi12List.get(i);
            max = Math.max(max, rsi6.value);
            info.rsi12List.add(rsi6);
        }
        info.maxValue = max;
        info.minValue = min;
        return info;
    }

    /**
     * 计算KDJ数据
     *
     * @param k_Data
     */
    private List<KDJ> calculateKdj(List<KLineInfo> k_Data) {
        List<KDJ> kdjs = new ArrayList<>();
        int count = k_Data.size();
        double[] Lv = new double[k_Data.size()], Hv = new double[k_Data.size()], RSVv = new double[k_Data.size()];
        int i = 0;
        // Lv gets the 9-bar minimum of the low and Hv the 9-bar maximum of the high.
        // Both leave indices 0..7 at 0.
        rollingLowMin(Lv, k_Data, count, (short) 9);
        rollingHighMax(Hv, k_Data, count, (short) 9);
        // RSV is where the close sits in the 9-bar low-high range, as a percent: low 10, high 14
        // and close 13 give 75. A flat range repeats the previous RSV, or gives 0 on the first
        // computed bar, 8.
        for (i = 8; i < count; i++) {
            if (Hv[i] == Lv[i]) {
                if (i == 8) RSVv[i] = 0; else RSVv[i] = RSVv[i - 1];
            } else RSVv[i] = (k_Data.get(i).close - Lv[i]) / (Hv[i] - Lv[i]) * 100;
        }

        // Lv is reused as the K output: K[8] = RSV[8], then K = (2 * K[i-1] + RSV[i]) / 3. The
        // next call overwrites Hv with D computed from K, so the two calls must run in this order.
        // Indices 0..7 stay 0 in both arrays.
        calculateEma(Lv, RSVv, count, (short) 3, 1, 8);
        calculateEma(Hv, Lv, count, (short) 3, 1, 8);
        for (i = 0; i < count; i++) {
            KDJ kdj = new KDJ();
            // startIndex 8 marks the first bar with real values; below it K, D and J are 0. With
            // fewer than 9 bars, every value is 0.
            kdj.startIndex = 8;
            kdj.kValue = (float) Lv[i];
            kdj.dValue = (float) Hv[i];
            // J = 3K - 2D can leave 0..100: K 80 and D 60 give 120.
            kdj.jValue = (float) (3 * Lv[i] - 2 * Hv[i]);
            kdjs.add(kdj);
        }
        return kdjs;
    }


    /**
     * Computes RSI6 and RSI12 in integer arithmetic. Price moves are scaled by 10000 and smoothed
     * with smoothLongSeries. The gain-to-move ratio stays scaled by 1000000 until it is converted
     * to a float percent.
     */
    private RSIDraw calculateRsi(List<KLineInfo> rsiDraw) {
        RSIDraw rsiDraw1 = new RSIDraw();

        rsiDraw1.rsi6List.clear();
        rsiDraw1.rsi12List.clear();
        long[][] a = new long[4][rsiDraw.size()];
        // The early return comes before any get(0), so an empty list yields two empty lists.
        if (rsiDraw.size() < 1) return rsiDraw1;
        int i = 0;
        // upS starts at the first close, so bar 0 has zero gain and zero move. a[2] holds the gain
        // (rises only) and a[3] the absolute move; the close is integral, since the product is
        // stored in a long without a cast.
        long upS = rsiDraw.get(i).close * 10000;
        int j = i;
        for (j = i; j < rsiDraw.size(); j++) {
            long up = rsiDraw.get(j).close * 10000;
            a[2][j] = Math.max(up - upS, 0);
            a[3][j] = Math.abs(up - upS);
            upS = up;
        }

        int[] y = {6, 12};
        long[][] outarr = new long[3][rsiDraw.size()];

        for (i = 0; i < y.length; i++) {
            // Takes fresh copies of the raw gains and moves for each period, because
            // smoothLongSeries overwrites its array in place.
            System.arraycopy(a[2], 0, a[0], 0, rsiDraw.size());
            System.arraycopy(a[3], 0, a[1], 0, rsiDraw.size());
            smoothLongSeries(a[0], rsiDraw.size(), y[i], 1);
            smoothLongSeries(a[1], rsiDraw.size(), y[i], 1);
            outarr[i][0] = 0;
            for (j = 1; j < rsiDraw.size(); j++) {
                if (a[1][j] > 0) {
                    // Rounded ratio of smoothed gain to smoothed move, scaled by 1000000: gain 3
                    // and move 4 give (3000000 + 2) / 4 = 750000, which becomes 75.0 below. A zero
                    // smoothed move repeats the previous value, and bar 0 is always 0.
                    outarr[i][j] = (a[0][j] * 1000000 + a[1][j] / 2) / a[1][j];
                } else {
                    outarr[i][j] = outarr[i][j - 1];
                }
            }
        }

        for (i = 0; i < rsiDraw.size(); i++) {
            RSI rsi6 = new RSI();
            // Dividing by 10000 gives a percent from 0 to 100. Every entry is marked valid,
            // including the zero first bar.
            rsi6.value = ((float) outarr[0][i]) / 10000;
            rsi6.valid = true;
            rsiDraw1.rsi6List.add(rsi6);
            RSI rsi12 = new RSI();
            rsi12.value = ((float) outarr[1][i]) / 10000;
            rsi12.valid = true;
            rsiDraw1.rsi12List.add(rsi12);
        }
        return rsiDraw1;
    }

    /**
     * Weighted moving average, written into outarr. outarr[min] is seeded with data[min], then
     * each later entry is (prev * (sh - sj) + data * sj) / sh; with sh 3 and sj 1, prev 60 and
     * data 90 give 70. Entries below min are not written, and a min at or past count writes
     * nothing.
     */
    void calculateEma(double[] outarr, double[] data, int count, short sh, int sj, int min) {
        if (outarr == null || data == null || count <= 0 || sh <= 0 || sj <= 0 || min < 0) {
            return;
        }

        if (min >= 0 && min < count) {
            outarr[min] = data[min];
        }
        min += 1;
        while (min < count) {
            outarr[min] = (outarr[min - 1] * (sh - sj) + data[min] * sj) / sh;
            ++min;
        }
    }


    /**
     * Maximum of the high over the n bars ending at i. Indices below n - 1 are not written.
     * Cost is count * n.
     */
    private void rollingHighMax(double[] out, List<KLineInfo> k_Data, int count, short n) {
        if (out != null && k_Data != null && count > 0 && n > 0) {
            // With fewer than n bars nothing is written, so a fresh array stays all zero.
            for (int i = n - 1; i < count; i++) {
                out[i] = k_Data.get(i - n + 1).high;
                for (int j = i - n + 1; j <= i; j++) {
                    if (out[i] < k_Data.get(j).high) out[i] = k_Data.get(j).high;
                }
            }
        }
    }


    /**
     * Minimum of the low over the n bars ending at i. Indices below n - 1 are not written.
     * Cost is count * n.
     */
    private void rollingLowMin(double[] out, List<KLineInfo> k_Data, int count, short n) {
        if (out != null && k_Data != null && count > 0 && n > 0) {
            for (int i = n - 1; i < count; i++) {
                out[i] = k_Data.get(i - n + 1).low;
                for (int j = i - n + 1; j <= i; j++) {
                    if (out[i] > k_Data.get(j).low) out[i] = k_Data.get(j).low;
                }
            }
        }
    }

    /**
     * Rolling maximum over lv bars. The first lv - 1 entries use an expanding window from index 0,
     * and lv2 is capped at count so a short series takes only that part. Example for lv 30:
     * out[28] is the max of data[0..28], out[29] of data[0..29], and out[30] of data[1..30].
     */
    private void rollingMax(double[] out, double[] data, int count, short lv) {
        if (out != null && data != null && count > 0 && lv > 0) {
            int lv2 = Math.min(lv - 1, count);
            for (int i = 0; i < lv2; i++) {
                out[i] = data[i];
                for (int j = 0; j <= i; j++) {
                    if (out[i] < data[j]) out[i] = data[j];
                }
            }
            for (int i = lv2; i < count; i++) {
                out[i] = data[i - lv + 1];
                for (int j = i - lv + 1; j <= i; j++) {
                    if (out[i] < data[j]) out[i] = data[j];
                }
            }
        }
    }


    /**
     * 指数平滑异同移动平均数计算
     *
     * @param startIndex 起始下标
     * @param count      显示的指标列数
     * @param klineInfs  k线数据
     * @param precision  价格精度
     */
    public qlHJJTInfo calculateOscillatorWithColors(int startIndex, int count, List<KLineInfo> klineInfs, int precision) {
        int[] conditions = {21,//M1
                89,//M2
                9,//M3
        };

        double[][] out = new double[4][klineInfs.size()];
        double[] low = new double[klineInfs.size()];
        double[] cellDIFF = new double[klineInfs.size()];
        double[] cellDEA = new double[klineInfs.size()];


        int i = 0;
        // Scales the close down by 10^precision: with precision 2, a close of 1234 becomes 12.34.
        for (KLineInfo k : klineInfs) {
            double temp = 10;
            int n = precision;
            temp = Math.pow(temp, n);
            low[i] = k.close / temp;
            ++i;
        }
        exponentialSmooth(low, cellDIFF, klineInfs.size(), conditions[0], 0);
        exponentialSmooth(low, cellDEA, klineInfs.size(), conditions[1], 0);

        // Row 0 is EMA21 minus EMA89 of the scaled close. Row 1 is its 9-bar simple average, which
        // is 0 for the first 8 bars once the input is valid.
        for (i = 0; i < klineInfs.size(); ++i) {
            out[0][i] = cellDIFF[i] - cellDEA[i];

        }
        simpleMovingAverage(out[0], out[1], klineInfs.size(), conditions[2], 0);

        qlHJJTInfo info = new qlHJJTInfo();
        info.data = out;
        // Colors are resource ids stored as doubles in row 2. current keeps the previous bar's
        // color so that a flat value keeps it. cellColor records whether row 0 was at or above row
        // 1 (special) or below it (green) on the previous bar.
        double current = R.color.qlColorIndexBlue;
        double cellColor = current;
        double special = R.color.qlColorUp;
        double green = R.color.qlColorIndexGreen;
        double lastData = 0;
        boolean isFrist = true;
        int index = 0;
        for (double data : out[1]) {
            // The first bar is compared with itself, so unless it is non-negative it takes the
            // equal branch and keeps the initial blue.
            if (isFrist) {
                lastData = data;
                isFrist = false;
            }

            // A non-negative average gets the up color; a negative one is blue when falling, green
            // when rising and unchanged when flat.
            if (data >= 0) {
                info.data[2][index] = R.color.qlColorUp;
            } else if (data < lastData) {
                info.data[2][index] = R.color.qlColorIndexBlue;
            } else if (data == lastData) {
                info.data[2][index] = current;
            } else {
                info.data[2][index] = R.color.qlColorIndexGreen;
            }
            current = info.data[2][index];
            lastData = data;
            // 交叉信号：1 为下穿，2 为上穿
            info.data[3][index] = 0;
            // A cross is flagged only when row 0 changes side. Rising to meet row 1 while row 1 is
            // below zero gives 2, and falling below while row 1 is above zero gives 1. cellColor
            // starts as blue, which matches neither marker, so the first bar never flags.
            if (info.data[0][index] >= info.data[1][index]) {
                if ((cellColor == green) && (info.data[1][index] < 0)) {
                    info.data[3][index] = 2;
                }
                cellColor = special;

            } else {
                if ((cellColor == special) && (info.data[1][index] > 0)) {
                    info.data[3][index] = 1;
                }
                cellColor = green;
            }
            ++index;
        }

        /*********
         最大值的 计算
         ****************/
        info.startIndex = startIndex; // 绘制起始点

        info.drawCount = count;// 绘制宽度

        info.totalCount = klineInfs.size(); //数据个数


        boolean start = true;

        // The range covers rows 0 and 1 of the visible bars only, and the first visible bar seeds
        // both bounds.
        for (int k = info.startIndex; k < info.startIndex + info.drawCount && k < info.totalCount; k++) {
            if (start) {
                info.maxValue = info.data[0][k];
                info.minValue = info.data[0][k];
                start = false;
            }


            if (info.maxValue < info.data[0][k]) {
                info.maxValue = info.data[0][k];
            }
            if (info.minValue > info.data[0][k]) {
                info.minValue = info.data[0][k];
            }

            if (info.maxValue < info.data[1][k]) {
                info.maxValue = info.data[1][k];
            }
            if (info.minValue > info.data[1][k]) {
                info.minValue = info.data[1][k];
            }


        }
        // If all values are negative, minValue grows by half (-4 becomes -6). If all are positive,
        // maxValue grows by a quarter (8 becomes 10). A range spanning zero grows by a quarter of
        // its span on each side (3 and -1 become 4 and -2). Both bounds are then rounded to 2
        // decimals.
        if (info.maxValue < 0) {
            info.minValue -= -info.minValue / 2;
        } else if (info.minValue > 0) {
            info.maxValue += info.maxValue / 2 / 2;
        } else {
            double dec = (info.maxValue - info.minValue) / 2 / 2;

            info.maxValue += dec;
            info.minValue -= dec;

        }
        info.maxValue = NumConverter.round(info.maxValue, 2);
        info.minValue = NumConverter.round(info.minValue, 2);

        return info;
    }

    /**
     * n-bar simple average over a running sum. Leading values rejected by IndicCalcUtils.isValid
     * are copied through. From the first valid value, the first n - 1 outputs are 0 and later ones
     * are sum / n; n 3 on 1, 2, 3, 4 gives 0, 0, 2, 3. Later invalid values add nothing but still
     * count in n, and n <= 0 copies the input.
     */
    private void simpleMovingAverage(double[] in, double[] outarr, int count, int n, int min) {
        if (n <= 0) {
            for (int i = min; i < count; ++i) {
                outarr[i] = in[i];
            }
            return;
        }
        double qltempval = 0;
        int found = min;
        for (; found < count && !IndicCalcUtils.isValid(in[found]); ++found) {
            outarr[found] = in[found];
        }
        for (int i = found; i < count; ++i) {
            if (IndicCalcUtils.isValid(in[i])) {
                qltempval += in[i];
            }
            if (i >= found + n - 1) {
                outarr[i] = qltempval / n;
                if (IndicCalcUtils.isValid(in[i - n + 1])) {
                    // Drops the oldest value so the sum covers the next window.
                    qltempval -= in[i - n + 1];
                }
            } else {
                outarr[i] = 0;
            }
        }


    }


    /**
     * 生成 多空线 绘制数据
     *
     * @param startIndex 起始下标
     * @param count      显示的指标列数
     * @param klineInfs  k线数据
     */
    public qlHJJTInfo calculateMaDeviation(int startIndex, int count, List<KLineInfo> klineInfs, int precision) {
        int[] conditions = new int[]{21,//A
                34,//B
                6,//C
                9,//D
        };

        double[] CLOSE = new double[klineInfs.size()];
        double[] LOWV = new double[klineInfs.size()];

        double[] cellA = new double[klineInfs.size()];
        double[] cellB = new double[klineInfs.size()];
        double[] cellC = new double[klineInfs.size()];
        double[] cellD = new double[klineInfs.size()];
        int i = 0;
        // CLOSE takes each bar's close and LOWV its volume.
        for (KLineInfo k : klineInfs) {
            CLOSE[i] = k.close;
            LOWV[i] = k.volume;
            ++i;
        }
        // Builds close EMAs of 21 and 6 bars and volume EMAs of 34 and 9 bars, each with alpha
        // 2/(n+1).
        exponentialSmooth(CLOSE, cellA, klineInfs.size(), conditions[0], 0);
        exponentialSmooth(CLOSE, cellC, klineInfs.size(), conditions[2], 0);
        exponentialSmooth(LOWV, cellB, klineInfs.size(), conditions[1], 0);
        exponentialSmooth(LOWV, cellD, klineInfs.size(), conditions[3], 0);


        qlHJJTInfo info = new qlHJJTInfo();
        info.startIndex = startIndex;
        info.drawCount = count;
        info.totalCount = klineInfs.size();
        info.data = new double[2][klineInfs.size()];
        for (i = 0; i < klineInfs.size(); ++i) {
            // Percent deviation of the short EMA from the long one: EMA6 10.5 against EMA21 10
            // gives 5. A zero long average makes this Infinity or NaN.
            double CellP1 = cellC[i] / cellA[i] - 1;
            double CellP2 = cellD[i] / cellB[i] - 1;
            info.data[0][i] = 100 * CellP1;
            info.data[1][i] = 100 * CellP2;

        }

        {
            // maxValue starts at 0, so the upper bound is never below 0, and minValue starts from
            // bar 0 of the series. Both rows of each visible bar then widen the bounds.
            info.maxValue = 0;
            info.minValue = info.data[0][0];
            for (int k = info.startIndex; k < info.startIndex + info.drawCount && k < info.totalCount; k++) {
                for (int kk = 0; kk < 2; kk++) {
                    if (info.maxValue < info.data[kk][k]) info.maxValue = info.data[kk][k];
                    if (info.minValue > info.data[kk][k]) info.minValue = info.data[kk][k];
                }

            }
            // Same padding and rounding as in calculateOscillatorWithColors.
            if (info.maxValue < 0) {
                info.minValue -= -info.minValue / 2;
            } else if (info.minValue > 0) {
                info.maxValue += info.maxValue / 2 / 2;
            } else {
                double dec = (info.maxValue - info.minValue) / 2 / 2;
                info.maxValue += dec;
                info.minValue -= dec;
            }
            info.maxValue = NumConverter.round(info.maxValue, 2);
            info.minValue = NumConverter.round(info.minValue, 2);
        }


        return info;
    }


    /**
     * 生成平滑均线绘制数据
     *
     * @param startIndex 起始下标
     * @param count      显示的指标列数
     * @param klineInfs  k线数据
     * @param precision  价格精度
     */
    public qlHJJTInfo calculateSmaChannel(int startIndex, int count, List<KLineInfo> klineInfs, int precision) {
        qlHJJTInfo info = new qlHJJTInfo();
        // A null list returns an info with no data and no window set.
        if (klineInfs == null) {
            return info;
        }

        int[] conditions = new int[]{5};

        info.data = new double[1][klineInfs.size()];

        double SMA_C1[] = new double[klineInfs.size()];
        int i = 0;
        for (KLineInfo k : klineInfs) {
            // 无权限时最后一根数据置零
            SMA_C1[i] = HQmenuAuthManager.hasPerm607()?((k.extra)):(i==klineInfs.size()-1?0:k.extra);
            i++;
        }

        // Row 0 is IndicUtils.sma of the extra values with period 5, and the window and bounds
        // below come from that row alone.
        IndicUtils.sma(info.data[0], SMA_C1, klineInfs.size(), conditions[0], 0);
        info.startIndex = startIndex;
        info.drawCount = count;
        info.totalCount = klineInfs.size();
        {
            boolean first = true;
            for (int k = info.startIndex; k < info.startIndex + info.drawCount && k < info.totalCount; k++) {
                if (first) {
                    info.maxValue = info.data[0][k];
                    info.minValue = info.data[0][k];
                    first = false;
                } else {
                    if (info.maxValue < info.data[0][k]) info.maxValue = info.data[0][k];
                    if (info.minValue > info.data[0][k]) info.minValue = info.data[0][k];
                }
            }

            // Pads each side by a thirtieth of the span: max 31 and min 1 become 32 and 0.
            double dec = (info.maxValue - info.minValue) / 30;
            info.maxValue += dec;
            info.minValue -= dec;

            info.maxValue = NumConverter.round(info.maxValue, 2);
            info.minValue = NumConverter.round(info.minValue, 2);
        }

        return info;
    }


    /**
     * 计算典型价格的MACD数据
     *
     * @param startIndex 起始下标
     * @param count      显示的指标列数
     * @param klineInfs  k线数据
     * @param precision  价格精度
     */
    public qlHJJTInfo calculateTypicalPriceMacd(int startIndex, int count, List<KLineInfo> klineInfs, int precision) {
        int size = klineInfs.size();
        qlHJJTInfo info = new qlHJJTInfo();
        info.data = new double[2][size];
        double[] emaShort = new double[size];
        double[] emaLong = new double[size];
        double[] open = new double[size];
        double[] high = new double[size];
        double[] low = new double[size];
        double tmp = Math.pow(10, precision);
        int k = 0;
        // open, high and low take the bar's high, low and close: the price below is (H + L + 2C) / 4
        for (KLineInfo kline : klineInfs) {
            open[k] = kline.high / tmp;
            high[k] = kline.low / tmp;
            low[k] = kline.close / tmp;
            k++;
        }
        int[] conditions = {5, 53, 6};
        // alpha = 2/(n+1), which gives 1/3 for 5, 1/27 for 53 and 2/7 for 6.
        double alphaShort = 2.0 / (conditions[0] + 1);
        double alphaLong = 2.0 / (conditions[1] + 1);
        double alphaSignal = 2.0 / (conditions[2] + 1);
        for (int i = 0; i < size; i++) {
            // Both EMAs start at bar 0's price, so row 0 (short minus long) is 0 on bar 0. Row 1
            // is the 6-bar EMA of row 0, seeded with row 0's first value.
            double p = (open[i] + high[i] + low[i] * 2) / 4;
            if (i == 0) {
                emaShort[i] = p;
                emaLong[i] = p;
            } else {
                emaShort[i] = (p - emaShort[i - 1]) * alphaShort + emaShort[i - 1];
                emaLong[i] = (p - emaLong[i - 1]) * alphaLong + emaLong[i - 1];
            }
            info.data[0][i] = emaShort[i] - emaLong[i];
            if (i == 0) {
                info.data[1][i] = info.data[0][i];
            } else {
                info.data[1][i] = (info.data[0][i] - info.data[1][i - 1]) * alphaSignal + info.data[1][i - 1];
            }
        }
        info.startIndex = startIndex;
        info.drawCount = count;
        info.totalCount = size;

        boolean start = true;
        // Bounds come from rows 0 and 1 of the visible bars, then get the same padding and
        // rounding as in calculateOscillatorWithColors.
        for (int i = info.startIndex; i < info.startIndex + info.drawCount && i < info.totalCount; i++) {
            if (start) {
                info.maxValue = info.data[0][i];
                info.minValue = info.data[0][i];
                start = false;
            }
            if (info.maxValue < info.data[0][i]) {
                info.maxValue = info.data[0][i];
            }
            if (info.minValue > info.data[0][i]) {
                info.minValue = info.data[0][i];
            }
            if (info.maxValue < info.data[1][i]) {
                info.maxValue = info.data[1][i];
            }
            if (info.minValue > info.data[1][i]) {
                info.minValue = info.data[1][i];
            }
        }
        if (info.maxValue < 0) {
            info.minValue -= -info.minValue / 2;
        } else if (info.minValue > 0) {
            info.maxValue += info.maxValue / 2 / 2;
        } else {
            double dec = (info.maxValue - info.minValue) / 2 / 2;
            info.maxValue += dec;
            info.minValue -= dec;
        }
        info.maxValue = NumConverter.round(info.maxValue, 2);
        info.minValue = NumConverter.round(info.minValue, 2);
        return info;
    }


    //随机指标
    public qlHJJTInfo calculateStochasticBands(int startIndex, int count, List<KLineInfo> k_Data, byte p3) {
        qlHJJTInfo info = new qlHJJTInfo();
        info.data = new double[4][k_Data.size()];//  四个数值

        double[] undefinedLow1 = new double[k_Data.size()];
        double[] undefinedLow2 = new double[k_Data.size()];
        double[] undefinedHighA = new double[k_Data.size()];
        double[] undefinedHighB = new double[k_Data.size()];
        double[] Rsv0 = new double[k_Data.size()];
        double[] Rsv1 = new double[k_Data.size()];
        // Rolling minimum of the low and maximum of the high, over 14 and 54 bars.
        rollingLowMin(undefinedLow1, k_Data, k_Data.size(), (short) 14);
        rollingLowMin(undefinedLow2, k_Data, k_Data.size(), (short) 54);
        rollingHighMax(undefinedHighA, k_Data, k_Data.size(), (short) 14);
        rollingHighMax(undefinedHighB, k_Data, k_Data.size(), (short) 54);
        // Before a window fills, its rolling low and high are both 0, so the flat-range branch
        // gives an RSV of 0: bars 0..12 for the 14-bar line and 0..52 for the 54-bar line. Values
        // are scaled to percent, so a close of 13 in the range 10..14 gives 75.
        for (int i = 0; i < k_Data.size(); i++) {
            Rsv0[i] = 0 == undefinedHighA[i] - undefinedLow1[i] ? 0 : (k_Data.get(i).close - undefinedLow1[i]) / (undefinedHighA[i] - undefinedLow1[i]);
            Rsv1[i] = 0 == undefinedHighB[i] - undefinedLow2[i] ? 0 : (k_Data.get(i).close - undefinedLow2[i]) / (undefinedHighB[i] - undefinedLow2[i]);
            Rsv0[i] *= 100;
            Rsv1[i] *= 100;
        }

        // Rows 0 and 1 are the 14- and 54-bar RSV smoothed as (2 * prev + new) / 3, seeded at bar
        // 0. Rows 2 and 3 smooth those rows again the same way, so rows 0 and 1 must be filled
        // first.
        calculateEma(info.data[0], Rsv0, k_Data.size(), (short) 3, 1, 0);
        calculateEma(info.data[1], Rsv1, k_Data.size(), (short) 3, 1, 0);
        calculateEma(info.data[2], info.data[0], k_Data.size(), (short) 3, 1, 0);
        calculateEma(info.data[3], info.data[1], k_Data.size(), (short) 3, 1, 0);


        info.startIndex = startIndex; //图表起始点
        info.drawCount = count; // 图表显示宽度
        info.totalCount = k_Data.size(); //数据个数


        {
            // Scans all four rows, with maxValue starting at 0 and minValue at row 0 of bar 0,
            // then applies the usual padding.
            info.maxValue = 0;
            info.minValue = info.data[0][0];
            for (int k = info.startIndex; k < info.startIndex + info.drawCount && k < info.totalCount; k++) {
                for (int kk = 0; kk < 4; kk++) {
                    if (info.maxValue < info.data[kk][k]) info.maxValue = info.data[kk][k];
                    if (info.minValue > info.data[kk][k]) info.minValue = info.data[kk][k];
                }

            }
            if (info.maxValue < 0) {
                info.minValue -= -info.minValue / 2;
            } else if (info.minValue > 0) {
                info.maxValue += info.maxValue / 2 / 2;
            } else {
                double dec = (info.maxValue - info.minValue) / 2 / 2;
                info.maxValue += dec;
                info.minValue -= dec;
            }
            info.maxValue = NumConverter.round(info.maxValue, 2);
            info.minValue = NumConverter.round(info.minValue, 2);
        }
        return info;
    }

    /**
     * Integer smoothing in place: each entry becomes (prev * (lv - xj) + x * xj + lv / 2) / lv,
     * where the lv / 2 term rounds. With lv 6 and xj 1, prev 100 and x 160 give 663 / 6 = 110.
     * Entry 0 stays as it is, and xj >= lv leaves the array untouched. An empty array fails on the
     * read of entry 0, which calculateRsi avoids by returning early.
     */
    private void smoothLongSeries(long[] outarr, int num, int lv, int xj) {
        if (xj >= lv)
            return;
        long qltempval = 0;
        qltempval = outarr[0];
        for (int i = 1; i < num; i++) {
            qltempval = (qltempval * (lv - xj) + outarr[i] * xj + lv / 2) / lv;
            outarr[i] = qltempval;
        }
    }

    public qlHJJTInfo calculateVolatility(int startIndex, int count, List<KLineInfo> klineInfs, int precision) {
        qlHJJTInfo info = new qlHJJTInfo();
        if (klineInfs == null) {
            return info;
        }

        info.data = new double[1][klineInfs.size()];
        double[] closes = new double[klineInfs.size()];
        double[] low2 = new double[klineInfs.size()];
        int i = 0;
        // closes takes each bar's close and low2 its open.
        for (KLineInfo k : klineInfs) {
            closes[i] = k.close;
            low2[i] = k.open;
            i++;
        }
        double[] vtr = new double[klineInfs.size()];
        double[] vtr1 = new double[klineInfs.size()];
        for (i = 0; i < klineInfs.size(); i++) {
            double cellTR = 0;
            // Bar 0 uses its own close as the previous close. A previous close of 0 is replaced by
            // 1, so the division below stays finite.
            double myPreClose = i == 0 ? closes[i] : closes[i - 1];
            if (myPreClose == 0) myPreClose = 1;
            double diffLow = Math.abs(closes[i] - low2[i]), diffPre = Math.abs(closes[i] - myPreClose);
            // The range is the larger of |close - open| and |close - previous close|, as a percent
            // of the previous close. Close 10.2, open 10.1 and previous close 10 give 0.2 and then
            // 2.0; vtr1 holds the square.
            cellTR = diffLow > diffPre ? diffLow : diffPre;
            vtr[i] = cellTR / myPreClose * 100;
            vtr1[i] = vtr[i] * vtr[i];
        }

        double[] vtrEma = new double[klineInfs.size()];
        // vtrEma gives each new value a weight of 1/21 through calculateEma, while vtr1Ema uses
        // exponentialSmooth with alpha 2/9.
        calculateEma(vtrEma, vtr, klineInfs.size(), (short) 21, 1, 0);
        double[] vtr1Ema = new double[klineInfs.size()];
        exponentialSmooth(vtr1, vtr1Ema, klineInfs.size(), 8, 0);
        for (i = 0; i < vtr1Ema.length; i++) {
            double root = Math.sqrt(vtr1Ema[i]);
            // Root of the smoothed square over the smoothed value, times 100. A zero mean gives
            // Infinity or NaN, which is stored as 0.
            double vch = root / vtrEma[i] * 100;
            if (Double.isInfinite(vch) || Double.isNaN(vch)) {
                info.data[0][i] = 0;
            } else {
                info.data[0][i] = NumConverter.round(vch, 2);
            }
        }


        info.startIndex = startIndex;
        info.drawCount = count;
        info.totalCount = klineInfs.size();

        boolean first = true;
        for (int k = info.startIndex; k < info.startIndex + info.drawCount && k < info.totalCount; k++) {
            if (first) {
                info.maxValue = info.data[0][k];
                info.minValue = info.data[0][k];
                first = false;
            } else {
                if (info.maxValue < info.data[0][k]) info.maxValue = info.data[0][k];
                if (info.minValue > info.data[0][k]) info.minValue = info.data[0][k];
            }
        }

        // Pads each side by a thirtieth of the span, as in calculateSmaChannel.
        double dec = (info.maxValue - info.minValue) / 30;
        info.maxValue += dec;
        info.minValue -= dec;
        info.maxValue = NumConverter.round(info.maxValue, 2);
        info.minValue = NumConverter.round(info.minValue, 2);

        return info;
    }


    // 多周期买压比率，低于40时取与40的差值
    public qlHJJTInfo calculateMultiRsi(int startIndex, int count, List<KLineInfo> klineInfs, int precision) {
        int ct = klineInfs.size();
        // Seven bars or fewer return null, so callers must handle a null result.
        if (ct <= 7) {
            return null;
        }

        double[] low = new double[ct];
        double[] open = new double[ct];
        double[] high = new double[ct];
        int k = 0;
        double tmp = Math.pow(10, precision);
        // low, open and high take the bar's close, high and low
        for (KLineInfo kline : klineInfs) {
            low[k] = kline.close / tmp;
            open[k] = kline.high / tmp;
            high[k] = kline.low / tmp;
            k++;
        }
        int[] M = {7, 14, 28};
        qlHJJTInfo info = new qlHJJTInfo();

        info.startIndex = startIndex;
        info.drawCount = count;
        info.totalCount = ct;

        info.data = new double[1][ct];
        // Fills row 0 with the weighted buy-pressure ratio for periods 7, 14 and 28.
        concentratedSelfBuy(low, open, high, info.data[0], ct, 0, M);

        for (int i = 0; i < ct; i++) {
            // Keeps only the distance below 40: 25 becomes -15 and 55 becomes 0, so every value is
            // at most 0.
            if (info.data[0][i] < 40) {
                info.data[0][i] = info.data[0][i] - 40;
            } else {
                info.data[0][i] = 0;
            }
        }
        {
            // Bars below 7 are skipped as warm-up. The bounds are seeded from bar max(startIndex,
            // 7), which must exist in the series.
            int start = info.startIndex < 7 ? 7 : info.startIndex;    //此处控制开始计算的起始点
            info.maxValue = info.data[0][start];
            info.minValue = info.data[0][start];
            for (int i = info.startIndex; i < info.startIndex + info.drawCount && i < info.totalCount; i++) {
                if (i >= 7) {
                    if (info.maxValue < info.data[0][i]) {
                        info.maxValue = info.data[0][i];
                    }
                    if (info.minValue > info.data[0][i]) {
                        info.minValue = info.data[0][i];
                    }
                }
            }
        }
        // Makes the range symmetric about 0: max -2 and min -15 become 15 and -15. Equal
        // magnitudes are left as they are.
        if (Math.abs(info.maxValue) > Math.abs(info.minValue)) {
            info.minValue = -java.lang.Math.abs(info.maxValue);
        } else if (Math.abs(info.maxValue) < Math.abs(info.minValue)) {
            info.maxValue = java.lang.Math.abs(info.minValue);
        }
        info.maxValue = NumConverter.round(info.maxValue, 2);
        info.minValue = NumConverter.round(info.minValue, 2);
        return info;
    }


    /**
     * Packs the arrays into the slot layout read by _algoConcentratedBuysellPthread. Slot 0 shares
     * outarr, so results land directly in the caller's array. Slots 1..3 carry the series, and
     * slots 4..6 carry the periods in their length field.
     */
    private void concentratedSelfBuy(double[] low, double[] open, double[] high, double[] outarr, int count, int iStart, int[] paraSet) {
        QL_OUT_R_STRU[] arith = new QL_OUT_R_STRU[7];
        for (int i = 0; i < arith.length; i++) {
            arith[i] = new QL_OUT_R_STRU();
        }
        arith[4].length = paraSet[0];
        arith[5].length = paraSet[1];
        arith[6].length = paraSet[2];

        arith[0].data = outarr;
        arith[0].endIndex = 0;
        arith[0].length = count;
        arith[0].startIndex = 0;

        arith[1].data = low;
        arith[1].endIndex = (long) count - 1;
        arith[1].length = count;
        arith[1].startIndex = 0;

        arith[2].data = open;
        arith[2].endIndex = (long) count - 1;
        arith[2].length = count;
        arith[2].startIndex = 0;

        arith[3].data = high;
        arith[3].endIndex = (long) count - 1;
        arith[3].length = count;
        arith[3].startIndex = 0;

        _algoConcentratedBuysellPthread(7, arith);
    }

    /**
     * [0] 输出；[1]-[3] 输入序列；[4]-[6] 三个周期
     */
    private void _algoConcentratedBuysellPthread(long index, QL_OUT_R_STRU[] arith) {
        double[] out = arith[0].data;
        double[] low = arith[1].data;
        double[] open = arith[2].data;
        double[] high = arith[3].data;
        int period1 = arith[4].length;
        int period2 = arith[5].length;
        int period3 = arith[6].length;
        int count = arith[1].length;
        double[] trueHigh = new double[count];
        double[] trueLow = new double[count];
        double[] trueRange = new double[count];
        double[] buyPressure = new double[count];
        // Bar 0 has no previous close, so all four values are 0.
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                trueHigh[i] = 0;
                trueLow[i] = 0;
                trueRange[i] = 0;
                buyPressure[i] = 0;
            } else {
                // trueHigh and trueLow combine this bar's high (open) or low (high) with the
                // previous bar's close (low). buyPressure is this bar's close minus trueLow.
                trueHigh[i] = Math.max(open[i], low[i - 1]);
                trueLow[i] = Math.min(high[i], low[i - 1]);
                trueRange[i] = trueHigh[i] - trueLow[i];
                buyPressure[i] = low[i] - trueLow[i];
            }
        }

        // 各周期的滚动累计值，周期未满时当前值按0处理
        double rangeSum1 = 0;
        double rangeSum2 = 0;
        double rangeSum3 = 0;
        double pressureSum1 = 0;
        double pressureSum2 = 0;
        double pressureSum3 = 0;
        // Each running sum gains bar i, is used for this bar's ratio, and loses bar i - period + 1
        // before the next bar. From bar period on, it therefore covers the period bars ending at
        // bar i; bar 0 adds 0, so the extra term at bar period changes nothing.
        for (int i = 0; i < count; i++) {
            if (IndicCalcUtils.isValid(trueRange[i])) {
                rangeSum1 += trueRange[i];
                rangeSum2 += trueRange[i];
                rangeSum3 += trueRange[i];
            }
            double nextRange1;
            // During warm-up the sum used for the ratio is set to 0, while nextRange1 carries the
            // full running sum on to the next bar.
            if (i < period1) {
                nextRange1 = rangeSum1;
                rangeSum1 = 0;
            } else {
                nextRange1 = rangeSum1 - trueRange[i - period1 + 1];
            }
            double nextRange2;
            if (i < period2) {
                nextRange2 = rangeSum2;
                rangeSum2 = 0;
            } else {
                nextRange2 = rangeSum2 - trueRange[i - period2 + 1];
            }
            double nextRange3;
            if (i < period3) {
                nextRange3 = rangeSum3;
                rangeSum3 = 0;
            } else {
                nextRange3 = rangeSum3 - trueRange[i - period3 + 1];
            }
            if (IndicCalcUtils.isValid(rangeSum1) && IndicCalcUtils.isValid(rangeSum2) && IndicCalcUtils.isValid(rangeSum3)) {
                Math.min(Math.min(rangeSum1, rangeSum2), rangeSum3);
            }
            if (IndicCalcUtils.isValid(buyPressure[i])) {
                pressureSum1 += buyPressure[i];
                pressureSum2 += buyPressure[i];
                pressureSum3 += buyPressure[i];
            }
            double pressure1 = pressureSum1;
            // For period 1, the running total stays in pressureSum1 and only the local copy is set
            // to 0 during warm-up. This gives the same result as the bookkeeping for the other
            // periods.
            if (i < period1) {
                pressure1 = 0;
            } else {
                pressureSum1 = pressure1 - buyPressure[i - period1 + 1];
            }
            double nextPressure2;
            if (i < period2) {
                nextPressure2 = pressureSum2;
                pressureSum2 = 0;
            } else {
                nextPressure2 = pressureSum2 - buyPressure[i - period2 + 1];
            }
            double nextPressure3;
            if (i < period3) {
                nextPressure3 = pressureSum3;
                pressureSum3 = 0;
            } else {
                nextPressure3 = pressureSum3 - buyPressure[i - period3 + 1];
            }
            // Each ratio is buy pressure over range for its period, weighted 4, 2 and 1; a zero or
            // invalid range gives 0. With all three ratios at 0.5, the output is (2 + 1 + 0.5) / 7
            // * 100 = 50.
            double ratio1;
            if (IndicCalcUtils.isValid(rangeSum1) && rangeSum1 != 0.0) {
                ratio1 = pressure1 / rangeSum1 * 4.0;
            } else {
                ratio1 = 0.0;
            }
            double ratio2 = IndicCalcUtils.isValid(rangeSum2) && rangeSum2 != 0.0 ? 2.0 * (pressureSum2 / rangeSum2) : 0.0;
            double ratio3 = IndicCalcUtils.isValid(rangeSum3) && rangeSum3 != 0.0 ? pressureSum3 / rangeSum3 : 0.0;
            if (IndicCalcUtils.isValid(ratio1)) {
                out[i] = (ratio1 + ratio2 + ratio3) / 7.0 * 100.0;
            } else {
                out[i] = 0.0;
            }
            // Restores the carried sums for the next bar; pressureSum1 already holds its value.
            rangeSum3 = nextRange3;
            rangeSum1 = nextRange1;
            rangeSum2 = nextRange2;
            pressureSum2 = nextPressure2;
            pressureSum3 = nextPressure3;
        }
        arith[0].endIndex = count - 1;
    }


    /**
     * EMA with alpha 2/(n+1). Leading values rejected by IndicCalcUtils.isValid are copied
     * through, the first valid value seeds the average, and later invalid values repeat the
     * previous output. With n 21 (alpha 1/11), prev 10 and input 21 give 11. n <= 0 copies the
     * input, and an all-invalid input stops after copying.
     */
    private void exponentialSmooth(double[] in, double[] outarr, int count, int n, int min) {
        if (n <= 0) {
            for (int i = min; i < count; ++i)
                outarr[i] = in[i];
            return;
        }
        int qitemParaPrecSum = min;
        for (; qitemParaPrecSum < count && !IndicCalcUtils.isValid(in[qitemParaPrecSum]); qitemParaPrecSum++) {
            outarr[qitemParaPrecSum] = in[qitemParaPrecSum];
        }
        if (qitemParaPrecSum >= count)
            return;

        outarr[qitemParaPrecSum] = in[qitemParaPrecSum];

        double a = 2.0 / (n + 1);

        for (int i = qitemParaPrecSum + 1; i < count; ++i) {
            if (IndicCalcUtils.isValid(in[i])) {
                outarr[i] = outarr[i - 1] + a * (in[i] - outarr[i - 1]);
            } else
                outarr[i] = outarr[i - 1];
        }

    }

}
