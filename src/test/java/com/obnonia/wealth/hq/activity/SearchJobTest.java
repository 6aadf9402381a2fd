package com.obnonia.wealth.hq.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.AppStart;
import harness.MainThreadEvents;
import stubserver.StubMarket;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The search page (搜索 on the 行情 tab) of the started app: the code typed lists the stock, so do
 * the name's pinyin initials (the code dictionary loaded at the start, SqlStockDictManager); a blank
 * entry or an unknown code lists nothing and shows 不存在 (ll_not_exited_stock); a result tapped
 * opens the stock page.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the dictionary is loaded once a process (the app's SqlStockDictManager
// asks its markets once), so its start must be the first in the sandbox.
@Config(instrumentedPackages = "harness.search")
public class SearchJobTest {

    private static final String CODE = "600000";

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Test
    public void searchFindsTheCodeAndItsInitialsAndSaysWhatIsNotThere() throws Exception {
        StubMarket.Instrument stock = StubMarket.get().find(StubMarket.SH, CODE);
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(40_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        AppStart.view(screen.main.getWindow().getDecorView(), "bottom_bar_investment_search").performClick();
        Activity search = AppStart.follow(screen.main, 5000);
        assertNotNull("搜索 opened no page", search);
        assertEquals(QLSearchCodeActivity.class, search.getClass());
        View root = search.getWindow().getDecorView();
        ListView results = (ListView) AppStart.view(root, "lv_code");
        EditText input = (EditText) AppStart.view(root, "et_code");
        View notFound = AppStart.view(root, "ll_not_exited_stock");
        input.setText(CODE);
        AppStart.settle(1500);
        assertNotNull("the stand-in's stock is not listed", AppStart.text(results, stock.name));
        assertEquals(View.GONE, notFound.getVisibility());
        // the initials (行 of 银行 read háng) find it in the code dictionary the start loaded
        input.setText("PFYH");
        for (int k = 0; k < 20 && AppStart.text(results, stock.name) == null; k++) {
            AppStart.settle(250);
        }
        assertNotNull("the pinyin initials found " + AppStart.texts(results), AppStart.text(results, stock.name));
        assertEquals(View.GONE, notFound.getVisibility());
        // a blank entry: no row, the 不存在 view
        input.setText("  ");
        AppStart.settle(1500);
        assertEquals(View.VISIBLE, notFound.getVisibility());
        assertEquals(0, results.getCount());
        // an unknown code: no row, the 不存在 view
        input.setText("999999");
        AppStart.settle(1500);
        assertEquals(View.VISIBLE, notFound.getVisibility());
        assertEquals(0, results.getCount());
        // the initials again, the result tapped: the stock's page
        input.setText("PFYH");
        AppStart.settle(1500);
        assertEquals(View.GONE, notFound.getVisibility());
        results.performItemClick(results.getChildAt(0), 0, 0);
        Activity detail = AppStart.follow(search, 5000);
        assertNotNull("tapping the result opened no page", detail);
        assertEquals(GalleNorDetailActivity.class, detail.getClass());
        AppStart.settle(3000);
        assertEquals(stock.name, ((android.widget.TextView) AppStart.view(detail.getWindow().getDecorView(), "tv_zqmc")).getText().toString());
    }
}
