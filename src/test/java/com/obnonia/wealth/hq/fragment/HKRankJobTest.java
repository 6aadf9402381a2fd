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
 * ([港股领涨板块], Hq117 F_TYPE 9), a plate opening its page. The quotes tab lists the sub tabs whose
 * pages the code has ([hqtab]).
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
        // the quotes tab's sub tabs ([hqtab]): each one a page the code has (no 美股)
        assertEquals(java.util.Arrays.asList("沪深", "港股", "沪深港通"), AppStart.texts(AppStart.view(root, "mHqCtrlBar")));
        String hsiBefore = hsi();
        AppStart.text(root, "港股").performClick();
        AppStart.settle(3000);
        View list = AppStart.view(root, "hq_rank_exlistview");
        // the index head ([港股指数头部]) and the IPO line above and below the groups
        List<String> shown = AppStart.texts(list);
        assertTrue("the index head shows " + shown, shown.contains("国企指数")
                && (shown.contains(hsiBefore) || shown.contains(hsi())));
        String ipo = ((TextView) AppStart.view(list, "tv_ipo_detail")).getText().toString();
        assertTrue("the IPO line: " + ipo, ipo.matches("今日无新股申购或上市|今日:(\\d+申购  )?(\\d+上市  )?"));
        // an index tapped opens its page
        ((View) AppStart.text(list, "恒生指数").getParent()).performClick();
        Activity index = AppStart.follow(screen.main, 5000);
        assertNotNull("恒生指数 opened no page", index);
        AppStart.settle(1500);
        assertEquals("恒生指数", ((TextView) AppStart.view(index.getWindow().getDecorView(), "tv_zqmc")).getText().toString());
        index.finish();
        assertNotNull("the 涨幅榜 group is not shown", AppStart.text(list, "涨幅榜"));
        // the leading plates ([港股领涨板块], HotPlateView): three HK plates, the strongest first
        assertNotNull("no 领涨板块", AppStart.text(list, "领涨板块"));
        List<Double> plates = new ArrayList<>();
        for (String text : AppStart.texts(list)) {
            for (StubMarket.Instrument i : market.all()) {
                if (StubMarket.HK_PLATE.equals(i.typeName) && i.name.equals(text)) {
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
        List<String> shown2 = AppStart.texts(more.getWindow().getDecorView());
        // a row: name, code, 最新, 涨幅, 涨跌, 成交量
        int tencent = shown2.indexOf("腾讯控股");
        assertTrue("the full list shows " + shown2, tencent > 0 && shown2.get(tencent + 1).equals("00700"));
        double rate = Double.parseDouble(shown2.get(tencent + 3).replace("%", ""));
        assertTrue("腾讯控股's change rate is " + rate + ", the market's " + rateBefore,
                Math.abs(rate - Double.parseDouble(rateBefore)) <= 0.011 || Math.abs(rate - Double.parseDouble(tencentRate())) <= 0.011);
        double last = Double.MAX_VALUE;
        int listed = 0;
        for (int k = 1; k < shown2.size(); k++) {
            StubMarket.Instrument i = market.find(StubMarket.HK, shown2.get(k));
            if (i == null || !i.name.equals(shown2.get(k - 1))) {
                continue;
            }
            listed++;
            // the full list of the 涨幅榜 keeps the group's order: the strongest riser first
            assertTrue("the full list is not strongest first: " + shown2, market.changeRate(i) <= last + 0.2);
            last = market.changeRate(i);
        }
        assertTrue("the full list shows " + shown2, listed >= 5);
        more.finish();
        // a leading plate tapped opens its page, its members on the third
        TextView plate = null;
        String plateCode = null;
        for (StubMarket.Instrument i : market.all()) {
            for (StubMarket.Instrument m : market.all()) {
                if (plate == null && StubMarket.HK_PLATE.equals(i.typeName) && i.code.equals(m.plate)) {
                    plate = AppStart.text(list, i.name);
                    plateCode = i.code;
                }
            }
        }
        String plateName = plate.getText().toString();
        ((View) plate.getParent()).performClick();
        Activity platePage = AppStart.follow(screen.main, 5000);
        assertNotNull("the plate opened no page", platePage);
        assertEquals("com.obnonia.wealth.hq.activity.QLPlateDetailActivity", platePage.getClass().getName());
        AppStart.settle(1500);
        View pageRoot = platePage.getWindow().getDecorView();
        assertEquals(plateName, ((TextView) AppStart.view(pageRoot, "tv_zqmc")).getText().toString());
        ((android.support.v4.view.ViewPager) AppStart.view(pageRoot, "viewpager")).setCurrentItem(2);
        AppStart.settle(2000);
        for (StubMarket.Instrument m : market.all()) {
            if (plateCode.equals(m.plate)) {
                assertNotNull(m.name + " is not listed: " + AppStart.texts(pageRoot), AppStart.text(pageRoot, m.name));
            }
        }
        // the 沪深港通 tab still lists its board's Shanghai shares, none of the plate's
        platePage.finish();
        AppStart.text(root, "沪深港通").performClick();
        AppStart.settle(2000);
        List<String> connect = AppStart.texts(AppStart.view((View) AppStart.view(root, "ql_hq_hsgt_header").getParent(), "hv_scroll"));
        int shanghai = 0;
        for (StubMarket.Instrument m : market.all()) {
            if (connect.contains(m.code)) {
                assertTrue(m.code + " is no Shanghai share: " + connect, m.market == StubMarket.SH && !m.isIndex());
                shanghai++;
            }
        }
        assertTrue("no Shanghai share listed: " + connect, shanghai > 0);
    }
}
