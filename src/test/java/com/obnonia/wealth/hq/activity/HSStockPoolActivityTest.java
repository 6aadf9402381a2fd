package com.obnonia.wealth.hq.activity;

import android.widget.ListAdapter;

import com.gallenor.base.utils.AppStatusManager;
import com.obnonia.wealth.hq.bean.jsonbean.StockPollBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import harness.WebJobs;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;

/**
 * The stock pool (智能买点, HSStockPoolActivity): on resume it posts {"purpose":"getList"} and
 * lists the stand-in's pool in its order, numbered from 1.
 */
@RunWith(RobolectricTestRunner.class)
public class HSStockPoolActivityTest {

    @After
    public void stop() {
        StubServers.stop();
    }

    @Test
    public void listsThePoolInTheServersOrder() throws Exception {
        WebJobs.start();
        // the splash marks the app started; a screen opened before that goes back to the splash
        AppStatusManager.getInstance().setStatus(1);
        HSStockPoolActivity activity = Robolectric.buildActivity(HSStockPoolActivity.class).setup().get();
        final ListAdapter rows = activity.mListview.getAdapter();
        WebJobs.await("stock pool", () -> rows.getCount() > 0);

        JSONArray pool = new JSONObject(WebJobs.fetch("http://203.0.113.10:9898", "application/json",
                "{\"purpose\":\"getList\"}")).getJSONObject("data").getJSONArray("getList");
        assertEquals(pool.length(), rows.getCount());
        for (int i = 0; i < pool.length(); i++) {
            StockPollBean.DataBean.GetListBean row =
                    (StockPollBean.DataBean.GetListBean) rows.getItem(i);
            assertEquals(pool.getJSONObject(i).getString("code"), row.getCode());
            assertEquals(i + 1, row.getNo());
        }
    }
}
