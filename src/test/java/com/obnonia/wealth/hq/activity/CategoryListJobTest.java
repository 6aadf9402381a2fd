package com.obnonia.wealth.hq.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import harness.AppStart;
import harness.MainThreadEvents;
import stubserver.AdvisoryApi;
import stubserver.StubMarket;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The category lists of the started app (涨跌排行, 资金流向, 全球指数 as a web page asks for them
 * through MyPlugin; 热门板块, 科创板, 封涨封跌 as
 * the 首页 grid opens them, 行情 › 沪深 › 创业板指), on the list page GalleNorListActivity: the columns of the list's market, the stand-in's ranking a page at a
 * time, a header tap sorting, scrolling loading the rest, a row opening its stock; and the A/H list
 * (QLAHListActivity, the handler's "AH联动"): each A share with its H share and their ratio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.app")
public class CategoryListJobTest {

    private final StubMarket market = StubMarket.get();
    private AppStart.Screen screen;
    private Activity web;

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Before
    public void start() throws Exception {
        MainThreadEvents.free();
        screen = AppStart.run(30_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
    }

    /** The list page a web page (首页 › 市场资讯) opens with cordova.exec(…, "MyPlugin", action, args). */
    private Activity open(String action, String args) throws Exception {
        if (web == null) {
            web = grid("市场资讯");
            new Instrumentation().callActivityOnPause(screen.main); // covered by the web page, as on a device
        }
        AppStart.cordovaExec(web, "MyPlugin", action, args);
        Activity page = AppStart.follow(web, 5000);
        assertNotNull("MyPlugin " + action + " opened no page", page);
        AppStart.settle(1500);
        return page;
    }

    /** The texts of the rows on screen: name, code, then the columns. */
    private static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int k = 0; k < list.getChildCount(); k++) {
            rows.add(AppStart.texts(list.getChildAt(k)));
        }
        return rows;
    }

    /** The change rates of the rows' instruments (of the markets given), in row order. */
    private List<Double> rates(List<List<String>> rows, int... markets) {
        List<Double> rates = new ArrayList<>();
        for (List<String> row : rows) {
            for (int m : markets) {
                StubMarket.Instrument i = market.find(m, row.get(1));
                if (i != null && i.name.equals(row.get(0))) {
                    rates.add(market.changeRate(i));
                }
            }
        }
        return rates;
    }

    private static void assertOrdered(String what, List<Double> rates, boolean descending) {
        for (int k = 1; k < rates.size(); k++) {
            double d = descending ? rates.get(k - 1) - rates.get(k) : rates.get(k) - rates.get(k - 1);
            assertTrue(what + ": " + rates, d >= -0.2);
        }
    }

    /** A finger drawn up the list, slowly (no fling), as far as dy. */
    private static void dragUp(ListView list, int dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        // on the names (the fixed column), as the columns beside them scroll sideways
        float x = 20;
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 100, MotionEvent.ACTION_MOVE, x, y - dy * k / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - dy, 0));
        AppStart.settle(1500);
    }

    @Test
    public void rankingListSortsOnTheHeaderLoadsOnScrollAndOpensTheStock() throws Exception {
        Activity page = open("1", "[]");
        assertEquals(GalleNorListActivity.class, page.getClass());
        View root = page.getWindow().getDecorView();
        assertEquals("涨跌排行", ((TextView) AppStart.view(root, "tv_title_text")).getText().toString());
        // the A-share list's columns ([filed_hushen])
        List<String> shown = AppStart.texts(root);
        assertTrue("the header shows " + shown, shown.containsAll(java.util.Arrays.asList("名称", "最新", "涨幅", "涨跌", "成交量")));
        ListView list = AppStart.list(AppStart.view(root, "hv_scroll"));
        List<List<String>> rows = rows(list);
        List<Double> rates = rates(rows, StubMarket.SH, StubMarket.SZ);
        assertTrue("the list shows " + rows, rates.size() >= 5);
        assertOrdered("the 涨跌排行 is not strongest first", rates, true);
        // the whole list is its page of 10 and the rows not loaded yet; scrolling down loads them
        int total = list.getCount();
        assertTrue("the list holds " + total + " rows", total > 10);
        dragUp(list, list.getHeight() * 2);
        assertEquals("not at the list's end", total - 1, list.getLastVisiblePosition());
        rows = rows(list);
        for (List<String> row : rows) {
            assertTrue("a row scrolled onto is not loaded: " + rows, !row.get(0).equals("--"));
        }
        assertEquals(rows.size(), rates(rows, StubMarket.SH, StubMarket.SZ).size());
        // 涨幅 tapped: the list's own order (descending), tapped again: ascending, from the top
        AppStart.text(root, "涨幅").performClick();
        AppStart.settle(1500);
        AppStart.text(root, "涨幅").performClick();
        AppStart.settle(1500);
        assertTrue("the header shows no ascending arrow: " + AppStart.texts(root), AppStart.text(root, "涨幅↑") != null);
        assertEquals(0, list.getFirstVisiblePosition());
        rows = rows(list);
        rates = rates(rows, StubMarket.SH, StubMarket.SZ);
        assertTrue("the list shows " + rows, rates.size() >= 5);
        assertOrdered("涨幅↑ is not weakest first", rates, false);
        // a row opens its stock
        String name = rows.get(1).get(0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity detail = AppStart.follow(page, 5000);
        assertNotNull("the row opened no page", detail);
        assertEquals("com.obnonia.wealth.hq.activity.GalleNorDetailActivity", detail.getClass().getName());
        AppStart.settle(1500);
        assertEquals(name, ((TextView) AppStart.view(detail.getWindow().getDecorView(), "tv_zqmc")).getText().toString());
    }

    /** The 首页 grid's cell tapped (after the advisory SMS login): the page it opens, or null. */
    private Activity grid(String cell) throws Exception {
        View root = screen.main.getWindow().getDecorView();
        root.findViewById(21).performClick(); // 首页 (tab id 21)
        AppStart.settle(2000);
        AppStart.tap(root, cell);
        Activity page = AppStart.follow(screen.main, 5000);
        if (page != null && page.getClass().getName().equals("com.obnonia.tougu.activity.OtherPhoneLoginActivity")) {
            AppStart.smsLogin(page, AdvisoryApi.DEMO_ACCOUNT);
            AppStart.tap(root, cell);
            page = AppStart.follow(screen.main, 5000);
        }
        AppStart.settle(1500);
        return page;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void boardListsShowTheBoardTheyName() throws Exception {
        // 行情 › 沪深 › 创业板指: the ChiNext shares
        View main = screen.main.getWindow().getDecorView();
        AppStart.tap(main, "创业板指");
        AppStart.settle(2000);
        List<List<String>> rows = rows(AppStart.list(AppStart.view(main, "hv_scroll")));
        assertTrue("创业板指 lists " + rows, !rows.isEmpty());
        for (List<String> row : rows) {
            assertTrue("创业板指 lists " + rows, row.get(1).startsWith("300"));
        }
        // 首页 › 热门板块: the plates (market 9), strongest first, each row on the screen loaded
        ListView list = AppStart.list(AppStart.view(grid("热门板块").getWindow().getDecorView(), "hv_scroll"));
        assertEquals("the plates shown: " + rows(list), market.inMarket(StubMarket.PLATE).size(), list.getChildCount());
        List<Double> rates = rates(rows(list), StubMarket.PLATE);
        assertEquals("the plates shown: " + rows(list), list.getChildCount(), rates.size());
        assertOrdered("热门板块 is not strongest first", rates, true);
        // 科创板: the STAR shares; 封涨封跌: the shares sealed at a price limit
        for (String cell : new String[]{"科创板", "封涨封跌"}) {
            rows = rows(AppStart.list(AppStart.view(grid(cell).getWindow().getDecorView(), "hv_scroll")));
            List<String> codes = new ArrayList<>();
            for (List<String> row : rows) {
                codes.add(row.get(1));
            }
            for (StubMarket.Instrument i : market.all()) {
                StubMarket.Bar b = market.snapshot(i);
                boolean listed = cell.equals("科创板") ? i.type == StubMarket.TYPE_STAR
                        : b.close == market.upLimit(i, b.preClose) || b.close == market.downLimit(i, b.preClose);
                if (i.limitRate() > 0 && i.type != 10) {
                    assertEquals(cell + " lists " + rows, listed, codes.contains(i.code));
                }
            }
        }
        // 大宗交易 at level 0: refused
        assertNull("大宗交易 opened a page", grid("大宗交易"));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue("大宗交易 at level 0 is not refused",
                refused != null && refused.isShowing() && AppStart.text(refused.getWindow().getDecorView(), "权限不足") != null);
    }

    @Test
    public void categoryListsShowTheirMarketsInTheirOrder() throws Exception {
        // 资金流向: its field 111 descending
        ListView list = AppStart.list(AppStart.view(open("3", "[]").getWindow().getDecorView(), "hv_scroll"));
        List<Double> rates = rates(rows(list), StubMarket.SH, StubMarket.SZ);
        assertTrue("资金流向 shows " + rows(list), rates.size() >= 5);
        assertOrdered("资金流向 is ascending", rates, true);
        // the rows' gaps may be within the drift allowed, the page's ends are not (an ascending page passed before 10:30)
        assertTrue("资金流向 is ascending: " + rates, rates.get(0) > rates.get(rates.size() - 1));
        // 全球指数: the global indices (market 10)
        list = AppStart.list(AppStart.view(open("6", "[]").getWindow().getDecorView(), "hv_scroll"));
        assertEquals("全球指数 shows " + rows(list), market.inMarket(StubMarket.GLOBAL).size(),
                rates(rows(list), StubMarket.GLOBAL).size());
        // the A/H list: each A share's name, its H code, both prices and the ratio
        Activity page = open("40", "[\"AH联动\",\"\",\"0\"]");
        assertEquals(QLAHListActivity.class, page.getClass());
        list = AppStart.list(AppStart.view(page.getWindow().getDecorView(), "ahListview"));
        List<List<String>> rows = rows(list);
        assertEquals("the A/H list shows " + rows, 3, rows.size());
        List<String> first = rows.get(0);
        StubMarket.Instrument a = market.find(StubMarket.SH, "601398");
        StubMarket.Instrument h = market.find(StubMarket.HK, "01398");
        assertEquals(a.name, first.get(0));
        assertEquals(h.code, first.get(1));
        assertEquals("the row shows " + first, 7, first.size());
        double ratio = market.snapshot(a).close / market.snapshot(h).close;
        assertEquals("the ratio shown " + first, ratio, Double.parseDouble(first.get(6)), 0.02);
        // the H price tapped opens the H share
        AppStart.view(list.getChildAt(0), "rl_price_h").performClick();
        Activity detail = AppStart.follow(page, 5000);
        assertNotNull("the H price opened no page", detail);
        AppStart.settle(1500);
        assertEquals(h.name, ((TextView) AppStart.view(detail.getWindow().getDecorView(), "tv_zqmc")).getText().toString());
    }
}
