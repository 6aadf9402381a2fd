package com.obnonia.wealth.manager;

import com.gallenor.base.bean.StockInfo;
import com.internet.obnonia.qlindex.qlIndexInput;
import com.obnonia.wealth.hq.bean.CqData;
import com.obnonia.wealth.hq.bean.CqItem;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the K-line series of the stock on screen: the series as loaded (cached data), its
 * ex-rights adjusted copies and the series last handed to the chart (display data). Every change
 * of the series raises the data version, so indicator results stamped with an older version are
 * computed again (KLinePresenter), and the indicator input is rebuilt from the display data.
 */
public class KLineDataManager {

    /** Cycle of daily candles (KLineMenuManager.getCycle). */
    private static final int PERIOD_DAY = 1;

    private static KLineDataManager instance;

    private KLineData cachedData;
    private KLineData mergedData;
    private KLineData preAdjustData;
    private KLineData backAdjustData;
    private KLineData displayData;
    private CqData cqData;
    private long dataVersion = 0;

    private qlIndexInput indexInput;
    private long indexInputVersion = -1;

    private KLineBean lastRequest;
    private String requestCode;
    private int requestMarket;
    private int requestCycle;

    public static synchronized KLineDataManager getInstance() {
        if (instance == null) {
            instance = new KLineDataManager();
        }
        return instance;
    }

    /**
     * Returns the request to send. A request for another stock or cycle than the last one drops
     * the held series, so nothing of the previous stock is drawn with the new one.
     */
    public KLineBean createRequest(KLineBean bean) {
        if (bean == null) {
            return null;
        }
        boolean same = bean.stockCode != null && bean.stockCode.equals(requestCode)
                && bean.market == requestMarket && bean.cycle == requestCycle;
        if (!same) {
            clear();
            requestCode = bean.stockCode;
            requestMarket = bean.market;
            requestCycle = bean.cycle;
        }
        lastRequest = bean;
        return bean;
    }

    /** The request last made, or null before the first (the landscape chart shows its stock). */
    public KLineBean getLastRequest() {
        return lastRequest;
    }

    /** Drops every held series and raises the version. */
    public void clear() {
        cachedData = null;
        mergedData = null;
        preAdjustData = null;
        backAdjustData = null;
        displayData = null;
        dataVersion++;
    }

    /**
     * Takes a loaded series as the new cached and display series: candles sorted oldest first,
     * a candle of a time already held replaced by the later one.
     */
    public KLineData convert(KLineData data) {
        KLineData result = new KLineData();
        if (data != null) {
            result.type = data.type;
            for (KLineInfo info : data.list) {
                if (info != null) {
                    putCandle(result.list, info);
                }
            }
        }
        cachedData = result;
        mergedData = result;
        displayData = result;
        dataVersion++;
        return result;
    }

    /**
     * As convert; on daily candles the newest candle is then brought up to the stock's quote:
     * close to the current price, high and low widened to it, volume and amount to the day's.
     */
    public KLineData convertWithQuote(KLineData data, StockInfo stockInfo, int period) {
        KLineData result = convert(data);
        if (period == PERIOD_DAY && stockInfo != null && stockInfo.nowPrice > 0 && result.list.size() > 0) {
            KLineInfo last = result.list.get(result.list.size() - 1);
            last.close = stockInfo.nowPrice;
            last.high = Math.max(last.high, stockInfo.nowPrice);
            last.low = last.low > 0 ? Math.min(last.low, stockInfo.nowPrice) : stockInfo.nowPrice;
            if (stockInfo.dayVolume > 0) {
                last.volume = stockInfo.dayVolume;
            }
            if (stockInfo.totalAmount > 0) {
                last.turnover = stockInfo.totalAmount;
            }
        }
        return result;
    }

    /**
     * Merges a pushed update into the cached series: a candle of the newest time replaces it, a
     * newer one is appended. The result is kept as the merged data.
     */
    public void mergeRealtime(KLineData data, StockInfo stockInfo) {
        if (data == null || data.list.isEmpty()) {
            return;
        }
        if (cachedData == null) {
            cachedData = new KLineData();
            cachedData.type = data.type;
        }
        for (KLineInfo info : data.list) {
            putCandle(cachedData.list, info);
        }
        mergedData = cachedData;
        displayData = cachedData;
        dataVersion++;
    }

    public KLineData getMergedData() {
        return mergedData;
    }

    public void setCqData(CqData cqData) {
        this.cqData = cqData;
    }

    /**
     * Pre-adjusted (前复权) copy: the prices of candles before each ex-rights date are divided by
     * the event's split ratio, so the newest prices stay as traded. Without events the copy equals
     * the series.
     */
    public void calcPreAdjust(KLineData data, CqData cq, StockInfo stockInfo, int period) {
        preAdjustData = adjust(data, cq != null ? cq : cqData, true);
        if (preAdjustData != null) {
            displayData = preAdjustData;
            dataVersion++;
        }
    }

    /**
     * Back-adjusted (后复权) copy: the prices of candles on and after each ex-rights date are
     * multiplied by the event's split ratio, so the oldest prices stay as traded.
     */
    public void calcBackAdjust(KLineData data, CqData cq, StockInfo stockInfo, int period) {
        backAdjustData = adjust(data, cq != null ? cq : cqData, false);
        if (backAdjustData != null) {
            displayData = backAdjustData;
            dataVersion++;
        }
    }

    public KLineData getPreAdjustData() {
        show(preAdjustData);
        return preAdjustData;
    }

    public KLineData getBackAdjustData() {
        show(backAdjustData);
        return backAdjustData;
    }

    public KLineData getCachedData() {
        return cachedData;
    }

    /** The series last handed out for drawing. */
    public KLineData getDisplayData() {
        return displayData;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public boolean isSameVersion(long version) {
        return version == dataVersion;
    }

    /**
     * The display series as indicator input, oldest first, in the series' own price units. It is
     * built again only when the data version has changed.
     */
    public qlIndexInput getIndexInput(StockInfo stockInfo) {
        if (indexInput != null && indexInputVersion == dataVersion) {
            return indexInput;
        }
        List<KLineInfo> list = displayData != null ? displayData.list : new ArrayList<KLineInfo>();
        int n = list.size();
        double[] open = new double[n];
        double[] high = new double[n];
        double[] low = new double[n];
        double[] close = new double[n];
        double[] volume = new double[n];
        for (int i = 0; i < n; i++) {
            KLineInfo k = list.get(i);
            open[i] = k.open;
            high[i] = k.high;
            low[i] = k.low;
            close[i] = k.close;
            volume[i] = k.volume;
        }
        indexInput = new qlIndexInput(open, high, low, close, volume);
        indexInputVersion = dataVersion;
        return indexInput;
    }

    /** Makes data the display series; a switch of series raises the version. */
    private void show(KLineData data) {
        if (data != null && data != displayData) {
            displayData = data;
            dataVersion++;
        }
    }

    private static void putCandle(List<KLineInfo> list, KLineInfo info) {
        int i = list.size();
        while (i > 0 && list.get(i - 1).time > info.time) {
            i--;
        }
        if (i > 0 && list.get(i - 1).time == info.time) {
            list.set(i - 1, info);
        } else {
            list.add(i, info);
        }
    }

    private static KLineData adjust(KLineData data, CqData cq, boolean pre) {
        if (data == null) {
            return null;
        }
        KLineData result = new KLineData();
        result.type = data.type;
        for (KLineInfo info : data.list) {
            KLineInfo copy = new KLineInfo();
            copy.copyFrom(info);
            copy.subType = info.subType;
            copy.mark = info.mark;
            double factor = 1;
            if (cq != null) {
                for (int i = 0; i < cq.getItemCount(); i++) {
                    CqItem item = cq.getItem(i);
                    if (item.splitConsolidation <= 0) {
                        continue;
                    }
                    if (pre && info.time < item.date) {
                        factor /= item.splitConsolidation;
                    } else if (!pre && info.time >= item.date) {
                        factor *= item.splitConsolidation;
                    }
                }
            }
            if (factor != 1) {
                copy.open = Math.round(info.open * factor);
                copy.high = Math.round(info.high * factor);
                copy.low = Math.round(info.low * factor);
                copy.close = Math.round(info.close * factor);
                copy.preClose = Math.round(info.preClose * factor);
            }
            result.list.add(copy);
        }
        return result;
    }
}
