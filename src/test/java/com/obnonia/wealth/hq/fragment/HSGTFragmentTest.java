package com.obnonia.wealth.hq.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.gallenor.base.utils.NumConverter;
import com.obnonia.wealth.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import harness.WebJobs;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;

/**
 * The 沪深港通 turnover (HSGTFragment polls getturnovernew, the header shows its market's
 * quota): the Shanghai page (urlEnd "0") shows the stand-in's daily quota, remainder and flows.
 */
@RunWith(RobolectricTestRunner.class)
public class HSGTFragmentTest {

    @After
    public void stop() {
        StubServers.stop();
    }

    @Test
    public void headerShowsTheMarketsQuota() throws Exception {
        WebJobs.start();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        HSGTFragment page = HSGTFragment.newInstance("", "0");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        final TextView limit = page.getView().findViewById(R.id.tv_limit);
        WebJobs.await("getturnovernew", () -> limit.getText().length() > 0);

        String body = WebJobs.fetch("http://act.quotes.example/chinaConnect/s_api.ashx?api=getturnovernew");
        JSONArray list = new JSONObject(body.substring(1, body.length() - 1)).getJSONObject("ReturnObj").getJSONArray("List");
        JSONObject sh = list.getJSONObject(0);
        assertEquals(0, sh.getInt("Type"));
        assertEquals(NumConverter.formatNumber(sh.getDouble("DailyLines"), 2, 2) + "亿", limit.getText().toString());
        TextView balance = page.getView().findViewById(R.id.tv_balance);
        assertEquals(NumConverter.formatNumber(sh.getDouble("DailyRemainlines"), 2, 2) + "亿", balance.getText().toString());
        TextView buy = page.getView().findViewById(R.id.tv_buy);
        assertEquals(NumConverter.formatNumber(sh.getDouble("Northbound_buy"), 2, 2) + "亿", buy.getText().toString());
        // leaving the page stops the polling and its event subscription
        controller.pause().stop().destroy();
    }
}
