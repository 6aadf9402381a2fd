package com.obnonia.wealth.hq.presenter;

import android.app.Application;

import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubMarket;

import static com.obnonia.wealth.hq.presenter.QuoteSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The intraday trend of an HK or US stock (330 / 390 minutes: once the session is far enough along,
 * more than a frame holds) through Hq33: the stand-in sends it in several packages, the quote link
 * joins them into one answer with every minute of the day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LongTrendJobTest {

    private final QuoteSession session = new QuoteSession();

    @Before
    public void open() throws Exception {
        session.open();
    }

    @After
    public void close() throws InterruptedException {
        session.close();
    }

    @Test
    public void longTrendHasEveryMinuteInOneAnswer() throws Exception {
        StubMarket market = StubMarket.get();
        StubMarket.Instrument hk = market.find(StubMarket.HK, "00700");
        StubMarket.Instrument us = market.find(StubMarket.US, "AAPL");
        // the one whose session has more minutes by now
        StubMarket.Instrument i = market.minutes(hk, market.snapshot(hk).date).size()
                >= market.minutes(us, market.snapshot(us).date).size() ? hk : us;
        int before = market.minutes(i, market.snapshot(i).date).size();
        List<TrendData> got = new ArrayList<>();
        Hq33Presenter p = new Hq33Presenter(session.keep(got::add));
        p.start();
        TrendBean bean = new TrendBean();
        bean.market = (byte) i.market;
        bean.code = i.code;
        p.request(bean);
        await(() -> !got.isEmpty());
        p.stop();
        TrendData t = got.get(0);
        int now = market.minutes(i, market.snapshot(i).date).size();
        assertTrue(t.trendInfos.size() + " minutes, the market has " + before,
                t.trendInfos.size() == before || t.trendInfos.size() == now);
        for (int k = 0; k < t.trendInfos.size(); k++) {
            assertEquals(k, t.trendInfos.get(k).minuteIndex);
        }
    }
}
