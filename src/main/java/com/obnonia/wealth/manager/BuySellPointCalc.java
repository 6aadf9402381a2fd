package com.obnonia.wealth.manager;

import com.gallenor.base.bean.StockInfo;
import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.internet.obnonia.qlindex.qlIndexInput;
import com.internet.obnonia.qlindex.qlindex;
import com.obnonia.wealth.hq.bean.KLineInfo;

import java.util.List;
import java.util.Locale;

/**
 * Buy and sell points (买卖点) of the K-line chart and the record of trading on them: buying at
 * the close of each buy point and selling at the close of the next sell point. The points are
 * those of qlindex.calcBuySellPoints (line 0 buy, line 1 sell); a point closer than the sample
 * step to the previous one taken is left out. JiManager shows the record.
 */
public class BuySellPointCalc {

    /** KLineInfo.mark of a candle with a buy point and with a sell point. */
    public static final int MARK_BUY = 1;
    public static final int MARK_SELL = 2;

    private static BuySellPointCalc instance;

    private String stockCode;
    private int operationCount;
    private int successCount;
    /** Compounded result of the closed trades, as a factor (1 = no gain). */
    private double closedFactor = 1;
    /** Buy price of the trade still open, 0 when none is open. */
    private double openBuyPrice;
    private double firstClose;
    private double lastClose;
    private long startDate;
    private long endDate;

    public static synchronized BuySellPointCalc getInstance() {
        if (instance == null) {
            instance = new BuySellPointCalc();
        }
        return instance;
    }

    /**
     * Marks the candles on screen from a qlindex.calcBuySellPoints result: list entry i is bar
     * info.startIndex + i; a buy point gives MARK_BUY, a sell point MARK_SELL, others 0.
     */
    public static void markPoints(qlHJJTInfo info, List<KLineInfo> showKLines) {
        if (info == null || info.data == null || info.data.length < 2 || showKLines == null) {
            return;
        }
        for (int i = 0; i < showKLines.size(); i++) {
            int bar = info.startIndex + i;
            int mark = 0;
            if (bar < info.totalCount) {
                if (info.data[0][bar] == 1) {
                    mark = MARK_BUY;
                } else if (info.data[1][bar] == 1) {
                    mark = MARK_SELL;
                }
            }
            showKLines.get(i).mark = mark;
        }
    }

    /**
     * Works out the record over all candles (oldest first): the trades, how many closed with a
     * gain, the compounded gain and the rise of the close over the same period.
     */
    public void calculate(int dataType, int sampleStep, int chartType, List<KLineInfo> kLines, StockInfo stockInfo) {
        reset();
        if (kLines == null || kLines.isEmpty()) {
            return;
        }
        stockCode = stockInfo != null ? stockInfo.code : null;
        int n = kLines.size();
        double[] open = new double[n];
        double[] high = new double[n];
        double[] low = new double[n];
        double[] close = new double[n];
        double[] volume = new double[n];
        for (int i = 0; i < n; i++) {
            KLineInfo k = kLines.get(i);
            open[i] = k.open;
            high[i] = k.high;
            low[i] = k.low;
            close[i] = k.close;
            volume[i] = k.volume;
        }
        qlHJJTInfo points = qlindex.calcBuySellPoints(0, n, new qlIndexInput(open, high, low, close, volume));
        int lastTaken = -sampleStep;
        for (int i = 0; i < n; i++) {
            boolean buy = points.data[0][i] == 1;
            boolean sell = points.data[1][i] == 1;
            if ((!buy && !sell) || i - lastTaken < sampleStep) {
                continue;
            }
            if (buy && openBuyPrice == 0 && close[i] > 0) {
                openBuyPrice = close[i];
                operationCount++;
                lastTaken = i;
            } else if (sell && openBuyPrice > 0) {
                double factor = close[i] / openBuyPrice;
                closedFactor *= factor;
                if (factor > 1) {
                    successCount++;
                }
                openBuyPrice = 0;
                lastTaken = i;
            }
        }
        firstClose = close[0];
        lastClose = close[n - 1];
        startDate = kLines.get(0).time;
        endDate = kLines.get(n - 1).time;
    }

    /**
     * A new close of the newest candle of the stock the record is for: the open trade and the
     * period rise are valued at it. Another stock's close is ignored.
     */
    public void calculate(long close, String code) {
        if (code != null && code.equals(stockCode) && close > 0) {
            lastClose = close;
        }
    }

    public String getOperationCount() {
        return String.valueOf(operationCount);
    }

    /** Share of the trades that closed with a gain; an open trade counts once it gains. */
    public String getSuccessRate() {
        if (operationCount == 0) {
            return "--";
        }
        int success = successCount + (openBuyPrice > 0 && lastClose > openBuyPrice ? 1 : 0);
        return percent(success * 1.0 / operationCount);
    }

    /** Compounded gain of all trades, the open one valued at the last close. */
    public String getProfitRate() {
        if (operationCount == 0) {
            return "--";
        }
        double factor = closedFactor * (openBuyPrice > 0 ? lastClose / openBuyPrice : 1);
        return percent(factor - 1);
    }

    /** Rise of the close from the first to the newest candle. */
    public String getPeriodRise() {
        if (firstClose <= 0) {
            return "--";
        }
        return percent(lastClose / firstClose - 1);
    }

    public String getStartDate() {
        return formatDate(startDate);
    }

    public String getEndDate() {
        return formatDate(endDate);
    }

    private void reset() {
        stockCode = null;
        operationCount = 0;
        successCount = 0;
        closedFactor = 1;
        openBuyPrice = 0;
        firstClose = 0;
        lastClose = 0;
        startDate = 0;
        endDate = 0;
    }

    private static String percent(double value) {
        return String.format(Locale.US, "%.2f%%", value * 100);
    }

    /** yyyyMMdd as yyyy-MM-dd; other values as they are. */
    private static String formatDate(long date) {
        String s = String.valueOf(date);
        if (s.length() == 8) {
            return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6);
        }
        return date == 0 ? "--" : s;
    }
}
