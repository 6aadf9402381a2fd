package com.obnonia.wealth.hq.widget;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import harness.WebJobs;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;

/**
 * The HK IPO calendar line (HKIpoInfoView.requestIpoInfo): the day's subscriptions (hkx) and
 * listings (hkz) of the stand-in, as the view words them.
 */
@RunWith(RobolectricTestRunner.class)
public class HKIpoInfoViewTest {

    @After
    public void stop() {
        StubServers.stop();
    }

    @Test
    public void showsTodaysSubscriptionsAndListings() throws Exception {
        WebJobs.start();
        final HKIpoInfoView view = new HKIpoInfoView(RuntimeEnvironment.getApplication());
        view.requestIpoInfo();
        WebJobs.await("getipoinfo", () -> view.tvIpoDetail.getText().length() > 0);

        JSONObject day = new JSONObject(WebJobs.fetch("http://act.quotes.example/ipo/s_api.ashx?api=getipoinfo&mode=2&dataType=json"));
        int hkx = day.getInt("hkx");
        int hkz = day.getInt("hkz");
        String expected = hkx == 0 && hkz == 0 ? "今日无新股申购或上市"
                : "今日:" + (hkx == 0 ? "" : hkx + "申购  ") + (hkz == 0 ? "" : hkz + "上市  ");
        assertEquals(expected, view.tvIpoDetail.getText().toString());
    }
}
