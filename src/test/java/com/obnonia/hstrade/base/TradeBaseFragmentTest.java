package com.obnonia.hstrade.base;

import com.obnonia.hstrade.trade.stocktrade.fund.event.NumInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.WebJobs;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;

/**
 * The trade pages' new-share count (TradeBaseFragment.requestIpoInfo): the day's A-share
 * subscriptions (chinax) of the IPO calendar go out as a sticky NumInfoEvent for the page that
 * asked.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeBaseFragmentTest {

    @After
    public void stop() {
        EventBus.getDefault().removeStickyEvent(NumInfoEvent.class);
        StubServers.stop();
    }

    @Test
    public void todaysSubscriptionsAreCounted() throws Exception {
        WebJobs.start();
        EventBus.getDefault().removeStickyEvent(NumInfoEvent.class);
        new TradeBaseFragment() {
            @Override
            protected int getLayoutId() {
                return 0;
            }

            @Override
            protected void initViews() {
            }
        }.requestIpoInfo(2);
        WebJobs.await("getipoinfo", () -> EventBus.getDefault().getStickyEvent(NumInfoEvent.class) != null);

        NumInfoEvent event = EventBus.getDefault().getStickyEvent(NumInfoEvent.class);
        JSONObject day = new JSONObject(WebJobs.fetch("http://act.tradeapp.example/ipo/s_api.ashx?api=getipoinfo&mode=2&dataType=json"));
        assertEquals(day.getInt("chinax"), event.getCount());
        assertEquals(2, event.selected);
    }
}
