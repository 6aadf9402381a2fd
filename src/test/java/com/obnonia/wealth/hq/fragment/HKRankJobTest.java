package com.obnonia.wealth.hq.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import harness.AppStart;
import harness.MainThreadEvents;
import stubserver.StubMarket;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The 港股 tab of the started app: the index head, the IPO line and the ranking (config
 * [港股指数头部], [港股排行], the ranking asked with Hq124), which opens on the 涨幅榜 group, HK shares with the strongest riser first; the group's full list is the HK list
 * page, HK shares with their change rates in the same order; above the groups the leading HK plates
 * ([港股领涨板块], Hq117 F_TYPE 9).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.app", qualifiers = "w411dp-h1100dp")
public class HKRankJobTest {

    private final StubMarket market = StubMarket.get();

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    private String hsi() {
        return String.format(Locale.ROOT, "%.2f", market.snapshot(market.find(StubMarket.HK, "HSI")).close);
    }

    private String tencentRate() {
        StubMarket.Bar b = market.snapshot(market.find(StubMarket.HK, "00700"));
        return String.format(Locale.ROOT, "%.2f", (b.close - b.preClose) * 100 / b.preClose);
    }

    @Test
    public void hkTabListsTheRisersStrongestFirst() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(30_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        View root = screen.main.getWindow().getDecorView();
        String hsiBefore = hsi();
        AppStart.text(root, "港股").performClick();
        AppStart.settle(3000);
        View list = AppStart.view(root, "hq_rank_exlistview");
        // the index head ([港股指数头部]) and the IPO line above and below the groups
        List<String> shown = AppStart.texts(list);
        assertTrue("the index head shows " + shown, shown.contains("国企指数")
                && (shown.contains(hsiBefore) || shown.contains(hsi())));
        assertTrue("no IPO line", ((TextView) AppStart.view(list, "tv_ipo_detail")).getText().length() > 0);
        assertNotNull("the 涨幅榜 group is not shown", AppStart.text(list, "涨幅榜"));
        // the leading plates ([港股领涨板块], HotPlateView): three HK plates, the strongest first
        assertNotNull("no 领涨板块", AppStart.text(list, "领涨板块"));
        List<Double> plates = new ArrayList<>();
        for (String text : AppStart.texts(list)) {
            for (StubMarket.Instrument i : market.all()) {
                if (i.market == StubMarket.HK && i.type == StubMarket.TYPE_PLATE && i.name.equals(text)) {
                    plates.add(market.changeRate(i));
                }
            }
        }
        assertEquals("the plates shown: " + AppStart.texts(list), 3, plates.size());
        for (int k = 1; k < plates.size(); k++) {
            assertTrue("plates not strongest first: " + AppStart.texts(list), plates.get(k - 1) >= plates.get(k) - 0.2);
        }
        List<Double> rates = new ArrayList<>();
        for (String text : AppStart.texts(list)) {
            StubMarket.Instrument i = market.find(StubMarket.HK, text);
            if (i != null) {
                StubMarket.Bar b = market.snapshot(i);
                rates.add((b.close - b.preClose) / b.preClose);
            }
        }
        assertTrue("the group lists " + AppStart.texts(list), rates.size() >= 5);
        for (int k = 1; k < rates.size(); k++) {
            assertTrue("not strongest first: " + AppStart.texts(list), rates.get(k - 1) >= rates.get(k) - 0.002);
        }
        // the group's full list (its "more" icon): the HK list page, each HK share with its change rate
        String rateBefore = tencentRate();
        AppStart.view(list, "iv_more").performClick();
        Activity more = AppStart.follow(screen.main, 5000);
        assertNotNull("the full list did not open", more);
        assertEquals("com.obnonia.wealth.hq.activity.QLHKStockListActivity", more.getClass().getName());
        AppStart.settle(2000);
        String rows = AppStart.texts(more.getWindow().getDecorView()).toString();
        assertTrue("the full list shows " + rows, rows.contains("腾讯控股  00700  ")
                && (rows.contains(rateBefore + "%") || rows.contains(tencentRate() + "%")));
        List<String> shown2 = AppStart.texts(more.getWindow().getDecorView());
        double last = Double.MAX_VALUE;
        for (String row : shown2.subList(1, shown2.size())) {
            StubMarket.Instrument i = market.find(StubMarket.HK, row.split("  ")[1]);
            assertNotNull(row + " is no HK share", i);
            // the full list of the 涨幅榜 keeps the group's order: the strongest riser first
            assertTrue("the full list is not strongest first: " + shown2, market.changeRate(i) <= last + 0.2);
            last = market.changeRate(i);
        }
    }
}
