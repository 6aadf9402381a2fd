/*
 * Drives each list presenter over the real quote connection and checks its answers against what
 * StubMarket holds. Each test builds a fake view whose callback appends to a local list. The view
 * is handed through session.keep, so it stays referenced while the test waits. The test then
 * starts the presenter, sends one request, and lets QuoteSession.await run the main looper until
 * the list fills. It stops the presenter before asserting. The JUnit hooks open a session before
 * every test and close it after, so each test logs in on its own links.
 */
package com.obnonia.wealth.hq.presenter;

import android.app.Application;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.StockInfoAH;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.QLSpUtils;
import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.bean.Hq38Bean;
import com.obnonia.wealth.hq.bean.jsonbean.ManageBean;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.view.IHq24View;
import com.obnonia.wealth.hq.view.IHq38View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubMarket;

import static com.obnonia.wealth.hq.presenter.QuoteSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The quote jobs that show lists, each through its presenter on the app's quote connection
 * against the stand-in: rankings (the HK groups 117 / 124; a market's ranking 17 runs on its list
 * page, CategoryListJobTest), a plate's constituents (24), the
 * A/H list (38), quotes of a list of stocks (36) and the HK broker queue (06 names, 10 queue).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteListJobsTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own session and its
     * own list of kept views.
     */
    private final QuoteSession session = new QuoteSession();
    /**
     * Shared stub market holding the instruments and snapshots the quote server answers from; the
     * tests read it to work out what each answer must contain.
     */
    private final StubMarket market = StubMarket.get();

    @Before
    public void open() throws Exception {
        session.open();
    }

    @After
    public void close() throws InterruptedException {
        session.close();
    }

    /**
     * Turns the wire's scaled integer price into a decimal so stocks with different decimal counts
     * compare correctly, e.g. nowPrice 12345 with priceDecimals 3 gives 12.345.
     */
    private static double price(StockInfo s) {
        return s.nowPrice / Math.pow(10, s.priceDecimals);
    }

    @Test
    public void hkGroupsComeBackUnderTheirGroupNumbersInTheOrderAsked() throws Exception {
        List<StockListData> got117 = new ArrayList<>();
        List<StockListData> got124 = new ArrayList<>();
        Hq117Presenter p117 = new Hq117Presenter(session.keep(got117::add));
        Hq124Presenter p124 = new Hq124Presenter(session.keep(got124::add));
        p117.start();
        p124.start();
        Hq117Bean bean = new Hq117Bean();
        bean.mainNo = 3;
        bean.childNo = 7;
        // Field 5 is sorted descending here for group 7 and ascending further down for group 9,
        // each asking for ten stocks.
        bean.sortType = (byte) HqSortUtils.getSortType(5, false);
        bean.count = 10;
        p117.request(bean);
        Hq117Bean asc = new Hq117Bean();
        asc.mainNo = 3;
        asc.childNo = 9;
        asc.sortType = (byte) HqSortUtils.getSortType(5, true);
        asc.count = 10;
        p124.request(asc);
        // Both presenters share the one connection, so the wait lasts until each has had its
        // answer, in whichever order they arrive.
        await(() -> !got117.isEmpty() && !got124.isEmpty());
        p117.stop();
        p124.stop();
        // The group number echoed in each answer shows the answers were routed back to the
        // presenter that asked.
        assertEquals(7, got117.get(0).childNo);
        assertEquals(9, got124.get(0).childNo);
        List<StockInfo> down = got117.get(0).stockList;
        List<StockInfo> up = got124.get(0).stockList;
        assertEquals(10, down.size());
        for (int k = 0; k < down.size(); k++) {
            assertEquals(StubMarket.HK, down.get(k).market);
            // Each stock of the descending list must sit at the mirrored place in the ascending
            // one, so both groups must hold the same ten HK stocks; with k = 0 the first of one is
            // the last (index 9) of the other.
            assertEquals(down.get(k).stockCode, up.get(up.size() - 1 - k).stockCode);
            // Prices must not rise down the list; k = 0 is skipped because it has no predecessor.
            assertTrue(k == 0 || price(down.get(k - 1)) >= price(down.get(k)));
        }
    }

    @Test
    public void plateConstituentsAreTheStocksOfThePlate() throws Exception {
        List<StockListData> got = new ArrayList<>();
        HKRankBean bean = new HKRankBean();
        bean.code = "BK0475";
        bean.market = StubMarket.PLATE;
        bean.sortType = 23;
        // A request size of 20 must cover every constituent of the plate, or the set comparison
        // below fails.
        bean.reqNum = 20;
        Hq24Presenter p = new Hq24Presenter(session.keep(new IHq24View() {
            @Override
            public HKRankBean getHKRankBean() {
                return bean;
            }

            @Override
            public void onStockListLoaded(StockListData stockList) {
                got.add(stockList);
            }
        }));
        p.start();
        p.sendRequest();
        await(() -> !got.isEmpty());
        p.stop();
        // Market and code together form the key, so a code listed on two markets counts twice;
        // sets ignore the order the server sorted by.
        Set<String> expected = new HashSet<>();
        for (StubMarket.Instrument i : market.all()) {
            if ("BK0475".equals(i.plate)) {
                expected.add(i.market + ":" + i.code);
            }
        }
        Set<String> shown = new HashSet<>();
        for (StockInfo s : got.get(0).stockList) {
            shown.add(s.market + ":" + s.stockCode);
        }
        assertEquals(expected, shown);
    }

    @Test
    public void ahListPairsEachAShareWithItsHShareAndTheirRatio() throws Exception {
        List<StockListData> got = new ArrayList<>();
        Hq38Bean bean = new Hq38Bean();
        bean.protocol = 38;
        bean.type = 88;
        bean.flag = 1;
        bean.start = 1;
        bean.count = 30;
        Hq38Presenter p = new Hq38Presenter(session.keep(new IHq38View() {
            @Override
            public Hq38Bean getRequestBean() {
                return bean;
            }

            @Override
            public void showStockList(StockListData stockList) {
                got.add(stockList);
            }
        }));
        p.start();
        p.sendRequest();
        await(() -> !got.isEmpty());
        p.stop();
        StockListData data = got.get(0);
        // The answer reports three pairs in all and carries two of them from start position 1.
        assertEquals(3, data.totalNum);
        assertEquals(1, data.startPos);
        assertEquals(2, data.ahList.size());
        StockInfoAH first = data.ahList.get(0);
        assertEquals("600036", first.stockA.stockCode);
        assertEquals("00939", first.stockH.stockCode);
        // Ratio in thousandths of A price over H price, with the decimals evened out: A 3500 at 2
        // decimals and H 3200 at 3 decimals give round(3500 × 10^4 / 3200) = round(10937.5) =
        // 10938, that is 10.938.
        assertEquals(Math.round(first.stockA.nowPrice * Math.pow(10, 3 + first.stockH.priceDecimals - first.stockA.priceDecimals)
                / first.stockH.nowPrice), first.scale);
    }

    @Test
    public void listQuotesNameEachStockAsked() throws Exception {
        List<StockInfo> got = new ArrayList<>();
        Hq36Presenter p = new Hq36Presenter(session.keep(got::addAll));
        p.start();
        StockInfo a = new StockInfo();
        a.market = StubMarket.SH;
        a.stockCode = "600000";
        StockInfo h = new StockInfo();
        h.market = StubMarket.HK;
        h.stockCode = "00700";
        // Two stocks on different markets with fields 5, 17 and 23; the assertions rely on the
        // answers coming back in the order asked.
        p.request(Arrays.asList(a, h), Arrays.asList(5, 17, 23), 1);
        await(() -> !got.isEmpty());
        p.stop();
        assertEquals(2, got.size());
        assertEquals("浦发银行", got.get(0).stockName);
        assertEquals("腾讯控股", got.get(1).stockName);
        StubMarket.Instrument i = market.find(StubMarket.SH, "600000");
        // The stub keeps the previous close as a decimal while the wire carries it scaled by
        // 10^decimals, so 10.57 at 2 decimals must arrive as 1057.
        assertEquals(Math.round(market.snapshot(i).preClose * Math.pow(10, i.decimals)), got.get(0).preClose);
    }

    @Test
    public void hkBrokerQueueNumbersAreNamedByTheKeptBrokerTable() throws Exception {
        // The name-table view ignores its callback; the table's effect is checked through what it
        // stores in QLSpUtils.
        Hq06Presenter p06 = new Hq06Presenter(session.keep(reqCmd -> {
        }));
        List<StockInfo> shown = new ArrayList<>();
        Hq10Presenter p10 = new Hq10Presenter(session.keep(new IHq10View() {
            @Override
            public void showStock(boolean isFull, StockInfo stockInfo) {
                shown.add(stockInfo);
            }

            @Override
            public void showEmpty() {
            }
        }));
        p06.start();
        p10.start();
        p06.sendRequest();
        p10.requestHq10(StubMarket.HK, "00700", 102);
        // A non-empty checksum under hq_06_crc32 is taken as the sign that the name table has been
        // stored; waiting on the queue too means the two answers may arrive in either order.
        await(() -> !QLSpUtils.getInstance().getString("hq_06_crc32").isEmpty() && !shown.isEmpty());
        p06.stop();
        p10.stop();
        List<ManageBean> names = QLSpUtils.getInstance().getList("hk_mamage_name", ManageBean.class);
        assertEquals(8, names.size());
        StockInfo s = shown.get(0);
        // Five price levels on each side, each of which must hold at least one broker number.
        assertEquals(5, s.buyBrokers.size());
        assertEquals(5, s.sellBrokers.size());
        List<List<Short>> levels = new ArrayList<>(s.buyBrokers);
        levels.addAll(s.sellBrokers);
        for (List<Short> level : levels) {
            assertTrue(level.size() > 0);
            for (short number : level) {
                boolean named = false;
                for (ManageBean b : names) {
                    // A number counts as named when some range from startNum to endNum inclusive
                    // contains it and has a non-empty name, e.g. 1234 in a range 1000..1999.
                    named |= b.startNum <= number && number <= b.endNum && !b.manageName.isEmpty();
                }
                assertTrue("broker " + number + " has no name", named);
            }
        }
    }
}
