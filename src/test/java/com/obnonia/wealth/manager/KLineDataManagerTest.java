package com.obnonia.wealth.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gallenor.base.bean.StockInfo;
import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.CqData;
import com.obnonia.wealth.hq.bean.CqItem;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.jsonbean.KlineSetInfo;
import com.obnonia.wealth.hq.chart.bean.MA;
import com.obnonia.wealth.hq.utils.AnalyFunc;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * K-line series as the detail page's K-line tab holds them (Hq32 answer -> KLineDataManager) and
 * the indicator input / window the chart computes from them.
 */
public class KLineDataManagerTest {

    private static int requests = 0;
    private KLineDataManager manager;
    private final StockInfo stock = new StockInfo();

    @Before
    public void setUp() {
        manager = KLineDataManager.getInstance();
        // A request for another stock than the last drops whatever series is held.
        KLineBean bean = new KLineBean();
        bean.stockCode = "60000" + (requests++);
        bean.market = 1;
        bean.cycle = 1;
        manager.createRequest(bean);
        assertEquals(null, manager.getCachedData());
    }

    private static KLineInfo candle(long date, long close) {
        KLineInfo k = new KLineInfo();
        k.time = date;
        k.open = close;
        k.high = close + 10;
        k.low = close - 10;
        k.close = close;
        k.volume = 100;
        return k;
    }

    /** Daily candles 20260101.. with closes 1000, 1010, 1020, ... in the given order of days. */
    private static KLineData series(int... dayOffsets) {
        KLineData data = new KLineData();
        data.type = 1;
        for (int d : dayOffsets) {
            data.list.add(candle(20260101 + d, 1000 + 10 * d));
        }
        return data;
    }

    @Test
    public void loadedSeriesIsSortedAndFeedsTheIndicatorWindow() {
        KLineData shown = manager.convert(series(2, 0, 1, 3, 4, 5, 6, 7, 8, 9));
        assertEquals(10, shown.list.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(20260101 + i, shown.list.get(i).time);
        }
        assertSame(shown, manager.getDisplayData());

        // MA5 of the bars on screen as the price chart computes it: the window is cut to the
        // bars there are, and a bar with fewer than 5 bars behind it has no value.
        KlineSetInfo setInfo = new KlineSetInfo();
        setInfo.averageInfos = new ArrayList<>();
        KlineSetInfo.AverageInfo ma5 = new KlineSetInfo.AverageInfo();
        ma5.dayPeriod = 5;
        setInfo.averageInfos.add(ma5);
        List<MA> line = AnalyFunc.calcMA(setInfo, manager.getDisplayData().list, 2, 60).get(0);
        assertEquals(8, line.size());
        assertFalse(line.get(1).valid);
        assertTrue(line.get(2).valid);
        assertEquals((1050 + 1060 + 1070 + 1080 + 1090) / 5.0, line.get(7).value, 1e-9);
        assertEquals(1090, manager.getIndexInput(stock).close[9], 0);

        // A stamped result stays valid until the series changes.
        long version = manager.getDataVersion();
        assertTrue(manager.isSameVersion(version));
        manager.mergeRealtime(series(10), stock);
        assertFalse(manager.isSameVersion(version));
        assertEquals(11, manager.getIndexInput(stock).close.length);
    }

    @Test
    public void pushedCandleReplacesTheNewestOrIsAppended() {
        manager.convert(series(0, 1, 2));
        KLineData update = new KLineData();
        update.list.add(candle(20260103, 2000));
        manager.mergeRealtime(update, stock);
        KLineData merged = manager.getMergedData();
        assertEquals(3, merged.list.size());
        assertEquals(2000, merged.list.get(2).close);

        update.list.set(0, candle(20260104, 2100));
        manager.mergeRealtime(update, stock);
        assertEquals(4, manager.getMergedData().list.size());
        assertEquals(2100, manager.getIndexInput(stock).close[3], 0);
    }

    @Test
    public void exRightsAdjustmentSplitsTheSeriesAtTheEventDate() {
        KLineData data = manager.convert(series(0, 1, 2, 3));
        CqData cq = new CqData();
        CqItem split = new CqItem();
        split.date = 20260103;
        split.type = 8;
        split.splitConsolidation = 2f;
        cq.addItem(split);

        manager.calcPreAdjust(data, cq, stock, 1);
        manager.calcBackAdjust(data, cq, stock, 1);
        KLineData pre = manager.getPreAdjustData();
        // Before the event the price is halved, from the event on it is as traded.
        assertEquals(500, pre.list.get(0).close);
        assertEquals(505, pre.list.get(1).close);
        assertEquals(1020, pre.list.get(2).close);
        assertEquals(1000, data.list.get(0).close);
        assertEquals(500, manager.getIndexInput(stock).close[0], 0);

        // Switching to the back-adjusted copy changes the indicator input with it.
        KLineData back = manager.getBackAdjustData();
        assertNotSame(pre, back);
        assertEquals(1010, back.list.get(1).close);
        assertEquals(2040, back.list.get(2).close);
        assertEquals(2040, manager.getIndexInput(stock).close[2], 0);
    }

    @Test
    public void buySellMarksFollowTheWindowOnScreen() {
        KLineData shown = manager.convert(series(0, 1, 2, 3, 4, 5));
        // Points over all bars (line 0 buy, line 1 sell); the screen shows bars 3..5.
        qlHJJTInfo points = new qlHJJTInfo();
        points.data = new double[][]{{0, 0, 0, 0, 1, 0}, {0, 0, 0, 1, 0, 1}};
        points.totalCount = 6;
        points.startIndex = 3;
        points.drawCount = 3;
        BuySellPointCalc.markPoints(points, shown.list.subList(3, 6));
        assertEquals(BuySellPointCalc.MARK_SELL, shown.list.get(3).mark);
        assertEquals(BuySellPointCalc.MARK_BUY, shown.list.get(4).mark);
        assertEquals(BuySellPointCalc.MARK_SELL, shown.list.get(5).mark);
        assertEquals(0, shown.list.get(2).mark);
    }
}
