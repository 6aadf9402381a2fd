/*
 * Runs each quote function of the app through its presenter on a QuoteSession opened before each
 * test and closed after it. Each test starts a presenter, sends one request, waits with await
 * until its view has recorded an answer, stops the presenter and compares the answer with the
 * StubMarket. Prices are compared in the scaled integer form the wire uses. Where the market may
 * tick during the request, assertNowOrBefore accepts the value read before the request or the
 * value read after it.
 */
package com.obnonia.wealth.hq.presenter;

import android.app.Application;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq0448View;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.obnonia.wealth.hq.bean.CqData;
import com.obnonia.wealth.hq.bean.Hq16Bean;
import com.obnonia.wealth.hq.bean.Hq45Bean;
import com.obnonia.wealth.hq.bean.Hq46Bean;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.QQDetailList;
import com.obnonia.wealth.hq.view.IHq32View;
import com.obnonia.wealth.hq.view.IHq45View;
import com.obnonia.wealth.hq.view.IHq46View;
import com.obnonia.wealth.manager.KLineDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import stubserver.StubMarket;

import static com.obnonia.wealth.hq.presenter.QuoteSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The quote jobs of one stock, each through its presenter on the app's quote connection against
 * the stand-in: the snapshot, search, K-lines, intraday trend, ex-rights, ticks, the after-hours
 * trend and the status letters. Each view must get what the stand-in's market holds for the code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteJobsTest {

    private final QuoteSession session = new QuoteSession();
    private final StubMarket market = StubMarket.get();

    @Before
    public void open() throws Exception {
        session.open();
    }

    @After
    public void close() throws InterruptedException {
        session.close();
    }

    /** The price as the wire carries it (scaled by its decimals). */
    private static long scaled(StubMarket.Instrument i, double price) {
        // For example, a price of 1688.5 with 2 decimals gives 168850.
        return Math.round(price * Math.pow(10, i.decimals));
    }

    /** The value before or after the answer (a minute may turn meanwhile while the market is open). */
    private static <T> void assertNowOrBefore(T before, Supplier<T> now, T got) {
        // now is read only when got differs from the value taken before the request.
        assertTrue("got " + got + ", the market says " + before, got.equals(before) || got.equals(now.get()));
    }

    @Test
    public void snapshotShowsTheMarketsPriceOfTheCode() throws Exception {
        StubMarket.Instrument i = market.find(StubMarket.SH, "600519");
        long before = scaled(i, market.snapshot(i).close);
        List<StockInfo> shown = new ArrayList<>();
        // Only showStock records an answer; showEmpty records nothing, so an empty reply makes
        // await time out.
        Hq10Presenter p = new Hq10Presenter(session.keep(new IHq10View() {
            @Override
            public void showStock(boolean isFull, StockInfo stockInfo) {
                shown.add(stockInfo);
            }

            @Override
            public void showEmpty() {
            }
        }));
        p.start();
        p.requestHq10(StubMarket.SH, "600519", 102);
        await(() -> !shown.isEmpty());
        p.stop();
        StockInfo s = shown.get(0);
        assertEquals("贵州茅台", s.stockName);
        // the trade pages take a quote only from function 10
        assertEquals(10, s.requestId);
        assertEquals(i.decimals, s.priceDecimals);
        assertEquals(scaled(i, market.snapshot(i).preClose), s.preClose);
        // nowPrice may differ from the value read earlier if a minute turned while the request was
        // in flight.
        assertNowOrBefore(before, () -> scaled(i, market.snapshot(i).close), s.nowPrice);
        // the order book: best bid at the last price, best ask a tick above, as the five-level views read it
        assertEquals(i.decimals, s.priceDigits);
        // With nowPrice 168850 the best bid is 168850 and the best ask is 168851, one scaled unit
        // higher.
        assertEquals(s.nowPrice, s.buyPrices[0]);
        assertEquals(s.nowPrice + 1, s.sellPrices[0]);
        // Only the fifth level is checked, so it must hold volume on both sides.
        assertTrue(s.buyVolumes[4] > 0 && s.sellVolumes[4] > 0);
    }

    @Test
    public void searchFindsTheCodesStartingWithTheKey() throws Exception {
        List<StockInfo> found = new ArrayList<>();
        Hq11Presenter p = new Hq11Presenter(session.keep(stocks -> found.addAll(stocks)));
        p.start();
        // Searches only the SH market for codes that start with "6000".
        p.searchCodeInMarkets("6000", new byte[]{StubMarket.SH});
        await(() -> !found.isEmpty());
        p.stop();
        Set<String> codes = new HashSet<>();
        for (StockInfo s : found) {
            assertEquals(StubMarket.SH, s.market);
            codes.add(s.stockCode);
        }
        // The comparison uses sets, so both order and duplicate rows in the answer are ignored.
        assertEquals(new HashSet<>(Arrays.asList("600000", "600036")), codes);
    }

    @Test
    public void kLinesComeInTheCycleAndCountAskedEndingToday() throws Exception {
        StubMarket.Instrument i = market.find(StubMarket.SZ, "000858");
        List<KLineData> loaded = new ArrayList<>();
        Hq32Presenter p = new Hq32Presenter(session.keep(new IHq32View() {
            @Override
            public void onKLineDataLoaded(boolean fromLoadMore, KLineData data) {
                loaded.add(data);
            }

            @Override
            public void showKLine() {
            }

            @Override
            public void onDialogRequest(String title, String content) {
            }
        }));
        p.start();
        KLineBean bean = new KLineBean();
        bean.stockCode = "000858";
        bean.market = StubMarket.SZ;
        bean.cycle = 1;
        bean.count = 30;
        // The request is built by KLineDataManager from the bean with cycle 1 and count 30; the
        // answer's type must echo the cycle.
        p.requestKLine(KLineDataManager.getInstance().createRequest(bean.build()));
        await(() -> !loaded.isEmpty());
        p.stop();
        KLineData k = loaded.get(0);
        assertEquals(1, k.type);
        assertEquals(30, k.list.size());
        StubMarket.Bar last = market.snapshot(i);
        // The last candle's time is the snapshot date in BASIC_ISO_DATE form, read as a long
        // number.
        assertEquals(Long.parseLong(last.date.format(DateTimeFormatter.BASIC_ISO_DATE)),
                k.list.get(29).time);
        assertEquals(scaled(i, last.preClose), k.list.get(29).preClose);
        // Each candle's volume must equal the sum of its inner and outer volume.
        assertEquals(k.list.get(29).volume, k.list.get(29).innerVolume + k.list.get(29).outerVolume);
        // The first candle opens where the stub's 30-day kline list starts.
        assertEquals(scaled(i, market.kline(i, "day", 30).get(0).open), k.list.get(0).open);
    }

    @Test
    public void trendHasTheDaysMinutesAsKind33() throws Exception {
        StubMarket.Instrument i = market.find(StubMarket.SH, "600036");
        int minutesBefore = market.minutes(i, market.snapshot(i).date).size();
        long before = scaled(i, market.snapshot(i).close);
        List<TrendData> got = new ArrayList<>();
        Hq33Presenter p = new Hq33Presenter(session.keep(got::add));
        p.start();
        TrendBean bean = new TrendBean();
        bean.market = StubMarket.SH;
        bean.code = "600036";
        p.request(bean);
        await(() -> !got.isEmpty());
        p.stop();
        TrendData t = got.get(0);
        assertEquals("600036", t.code);
        // the trade pages take a trend only of kind 33
        assertEquals(33, t.funcId);
        // The minute count may grow by one if a minute closes while the request is in flight.
        assertNowOrBefore(minutesBefore, () -> market.minutes(i, market.snapshot(i).date).size(),
                t.trendInfos.size());
        // a point as the trend views read it: preClose the minute's price, open the average in 4 decimals
        TrendInfo last = t.trendInfos.get(t.trendInfos.size() - 1);
        assertNowOrBefore(before, () -> scaled(i, market.snapshot(i).close), last.preClose);
        assertEquals(last.preClose, last.price);
        StubMarket.Bar day = market.snapshot(i);
        // The average is carried with 4 decimals, so a low of 35.12 becomes 351200 for the
        // comparison.
        assertTrue(last.open >= Math.round(day.low * 10000) && last.open <= Math.round(day.high * 10000));
    }

    @Test
    public void holdingsGridGetsAKind94TrendPerStock() throws Exception {
        List<TrendData> got = new ArrayList<>();
        Hq33Presenter p = new Hq33Presenter(session.keep(got::add));
        p.start();
        StockInfo a = new StockInfo();
        a.market = StubMarket.SH;
        a.stockCode = "600000";
        StockInfo h = new StockInfo();
        h.market = StubMarket.HK;
        h.stockCode = "00700";
        // A single request covers two stocks in different markets, and await waits for one answer
        // per stock.
        p.requestTrend(Arrays.asList(a, h));
        await(() -> got.size() == 2);
        p.stop();
        Set<String> codes = new HashSet<>();
        for (TrendData t : got) {
            assertEquals(94, t.type);
            assertTrue(t.trendInfos.size() > 0);
            codes.add(t.market + ":" + t.stockCode);
        }
        // Each key joins the market value and the code, so this also checks that every answer
        // carries its own market.
        assertEquals(new HashSet<>(Arrays.asList("1:600000", "3:00700")), codes);
    }

    @Test
    public void exRightsAreTheEventsFromTheFirstCandleOn() throws Exception {
        // Asks for events from three years back. With one event a year that window holds 3 or 4
        // events, depending on where today falls.
        LocalDate from = StubMarket.now().toLocalDate().minusYears(3);
        List<CqData> got = new ArrayList<>();
        Hq16Presenter p = new Hq16Presenter(session.keep(got::add));
        p.start();
        Hq16Bean bean = new Hq16Bean();
        bean.market = StubMarket.SH;
        bean.stockCode = "601318";
        bean.date = Integer.parseInt(from.format(DateTimeFormatter.BASIC_ISO_DATE));
        p.requestCqData(bean);
        await(() -> !got.isEmpty());
        p.stop();
        CqData cq = got.get(0);
        // one event a year, from the date asked until today
        assertTrue(cq.getItemCount() >= 3 && cq.getItemCount() <= 4);
        for (int k = 0; k < cq.getItemCount(); k++) {
            assertTrue(cq.getItem(k).date >= bean.date);
            // Every event carries a ratio strictly between 0.5 and 1.
            assertTrue(cq.getItem(k).splitConsolidation > 0.5f && cq.getItem(k).splitConsolidation < 1f);
        }
    }

    @Test
    public void ticksEndWithTheLastPrice() throws Exception {
        StubMarket.Instrument i = market.find(StubMarket.SZ, "002415");
        long before = scaled(i, market.snapshot(i).close);
        List<QQDetailList> got = new ArrayList<>();
        Hq14Presenter p = new Hq14Presenter(session.keep(got::add));
        p.start();
        p.requestDetails("002415", StubMarket.SZ);
        await(() -> !got.isEmpty());
        p.stop();
        QQDetailList ticks = got.get(0);
        // The answer holds between 1 and 50 ticks, and its last tick carries the last price.
        assertTrue(ticks.details.size() > 0 && ticks.details.size() <= 50);
        assertNowOrBefore(before, () -> scaled(i, market.snapshot(i).close),
                ticks.details.get(ticks.details.size() - 1).price);
    }

    @Test
    public void afterHoursTrendIsForStarStocksOnly() throws Exception {
        List<TrendData> trends = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        Hq0448Presenter p = new Hq0448Presenter(session.keep(new IHq0448View() {
            @Override
            public void showTrend(TrendData trendData) {
                trends.add(trendData);
            }

            @Override
            public void showTrendError(String msg) {
                errors.add(msg);
            }
        }));
        p.start();
        TrendBean bean = new TrendBean();
        bean.market = StubMarket.SH;
        bean.code = "688981";
        // The bean is reused for the second code. Waiting for the first answer before changing the
        // code keeps the two requests apart.
        p.request04(bean);
        await(() -> !trends.isEmpty());
        bean.code = "600519";
        p.request04(bean);
        await(() -> !errors.isEmpty());
        p.stop();
        assertEquals("688981", trends.get(0).code);
        assertEquals(48, trends.get(0).msgType);
        // A non-STAR code is answered through showTrendError with this message, not through
        // showTrend.
        assertEquals("非科创板股票：600519", errors.get(0));
    }

    @Test
    public void statusLettersOfAStarStockComeFromTheLetterTable() throws Exception {
        List<Hq45Bean> table = new ArrayList<>();
        List<Hq46Bean> status = new ArrayList<>();
        // The casts choose which view interface each lambda implements.
        Hq45Presenter p45 = new Hq45Presenter(session.keep((IHq45View) (bean, fromCache) -> table.add(bean)));
        Hq46Presenter p46 = new Hq46Presenter(session.keep((IHq46View) (bean, fromCache) -> status.add(bean)));
        p45.start();
        p46.start();
        p45.request();
        p46.request("688981", StubMarket.SH);
        await(() -> !table.isEmpty() && !status.isEmpty());
        p45.stop();
        p46.stop();
        // The letter table maps key 0 to 'N'.
        assertEquals(Character.valueOf('N'), table.get(0).charMap.get(0));
        Hq46Bean s = status.get(0);
        assertTrue(s.text, s.text.length() > 0);
        boolean inTable = false;
        for (int k = 0; k < table.get(0).charMap.size(); k++) {
            // Walks every entry by index, because the status letter may be stored under any key.
            inTable |= table.get(0).charMap.valueAt(k) == s.firstChar;
        }
        assertTrue("letter " + s.firstChar + " not in the table", inTable);
        assertNotNull(s.text);
    }
}
