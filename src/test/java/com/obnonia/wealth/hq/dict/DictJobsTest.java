/*
 * Drives the two code dictionary presenters over a live quote session against the stub market and
 * compares what they deliver with the stub's own instruments. The Hq105 test plays the paging side
 * itself: each onNextPage asks the same presenter for the next page, and the test checks that the
 * pages end in a single full result. The Hq05 test asks once, then asks again with the md5 the
 * first answer carried.
 */
package com.obnonia.wealth.hq.dict;

import android.app.Application;

import com.obnonia.wealth.hq.presenter.QuoteSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubMarket;

import static com.obnonia.wealth.hq.presenter.QuoteSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The code dictionary downloads (Hq05 whole, Hq105 in pages) on the app's quote link against the
 * stand-in, the callbacks doing what SqlStockDictManager's do: ask the next page, keep the md5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DictJobsTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own session, opened before
     * it and closed after it.
     */
    private final QuoteSession session = new QuoteSession();

    @Before
    public void open() throws Exception {
        session.open();
    }

    @After
    public void close() throws InterruptedException {
        session.close();
    }

    /**
     * Sets are compared, so the order of the codes and any repeats in a response do not affect the
     * assertions.
     */
    private static Set<String> marketCodes(int market) {
        Set<String> codes = new HashSet<>();
        for (StubMarket.Instrument i : StubMarket.get().inMarket(market)) {
            codes.add(i.code);
        }
        return codes;
    }

    private static Set<String> codes(StockDictResp resp) {
        Set<String> codes = new HashSet<>();
        for (StockDictItem item : resp.mDictList) {
            codes.add(item.zqdm);
        }
        return codes;
    }

    @Test
    public void pagedDownloadHandsTheWholeMarketOnceAtTheLastPage() throws Exception {
        List<StockDictResp> results = new ArrayList<>();
        List<Integer> pages = new ArrayList<>();
        // A one-element holder lets the callback call the presenter that is built from it, since
        // the callback exists before the presenter is assigned.
        Hq105Presenter[] p = new Hq105Presenter[1];
        p[0] = new Hq105Presenter(session.keep(new IDict105CallBack() {
            @Override
            public void onDictResult(StockDictResp resp) {
                results.add(resp);
            }

            // Sends the next request with the market and start index the presenter reports. The
            // casts keep only the low bits of each value.
            @Override
            public void onNextPage(int market, int index) {
                pages.add(index);
                Hq105Bean next = new Hq105Bean();
                next.market = (byte) market;
                next.startIndex = (short) index;
                p[0].requestDict(next);
            }

            @Override
            public void onRestart(int market) {
            }

            @Override
            public void onFailed() {
            }
        }));
        p[0].attach();
        Hq105Bean bean = new Hq105Bean();
        bean.market = StubMarket.SH;
        p[0].requestDict(bean);
        // Waits only for the first result. Any page requests have already gone through onNextPage
        // by then.
        await(() -> !results.isEmpty());
        p[0].cancel();
        // An empty page list would mean the market fitted in one response, so paging was never
        // exercised.
        assertTrue("one page only, paging untried", pages.size() > 0);
        // The pages were not delivered one by one: exactly one result arrives, holding every SH
        // code.
        assertEquals(1, results.size());
        assertEquals(StubMarket.SH, results.get(0).market);
        assertEquals(marketCodes(StubMarket.SH), codes(results.get(0)));
    }

    @Test
    public void wholeDictionaryComesOnceAndNotAgainForTheSameMd5() throws Exception {
        List<StockDictResp> results = new ArrayList<>();
        Hq05Presenter p = new Hq05Presenter(session.keep(new IDictCallback() {
            @Override
            public void onDictResult(StockDictResp resp) {
                results.add(resp);
            }

            @Override
            public void onFailed() {
            }
        }));
        p.attach();
        Hq05Bean bean = new Hq05Bean();
        bean.market = StubMarket.HK;
        bean.dataType = 2;
        bean.flag = 1;
        p.requestDict(bean);
        await(() -> results.size() == 1);
        assertEquals(marketCodes(StubMarket.HK), codes(results.get(0)));
        // Sends the same request again with the md5 from the first answer.
        bean.md5Flag = results.get(0).md5Flag;
        p.requestDict(bean);
        await(() -> results.size() == 2);
        p.cancel();
        // For an unchanged md5 the answer has no entries and repeats the md5.
        assertEquals(0, results.get(1).mDictList.size());
        assertEquals(bean.md5Flag, results.get(1).md5Flag);
    }
}
