package harness;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallenor.base.bean.StockInfo;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.wealth.hq.event.Hq10Event;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import stubserver.StubMarket;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stock page's F10 page (the pager's third, by stock type) and its dish popup, from search: an
 * A share's order queue and dish rows, an HK share's broker queue, an index's constituents; an
 * index that [成份股] does not list asks no constituents (header only). A NEEQ share's page, opened
 * from the 股转交易 limit-order page's 行情详情 (nothing opens before a code is picked): the NEEQ panel
 * (GzDetailView) with its best quotes and 未配数量 in lots, and its 分笔 tab's ticks.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: its trade login stays behind, and QuoteScreensTest's self-list sync
// starts from a trade login of its own
@Config(instrumentedPackages = "harness.f10", qualifiers = "w411dp-h891dp")
public class StockPageF10Test {

    /** The quote stand-in's HK broker names. */
    private static final List<String> BROKERS = Arrays.asList("高盛亚洲", "摩根士丹利", "瑞银", "中银国际",
            "汇丰证券", "花旗环球", "招商证券香港", "海通国际");

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    /** The stand-in's last price of the stock, as the pages print it. */
    private static String close(StubMarket.Instrument i) {
        return String.format(java.util.Locale.ROOT, "%." + i.decimals + "f", StubMarket.get().snapshot(i).close);
    }

    /** The search page's first result for the code typed, opened on its F10 page. */
    private static Activity open(Activity search, String code) throws Exception {
        ((EditText) AppStart.view(search.getWindow().getDecorView(), "et_code")).setText(code);
        AppStart.settle(1500);
        ListView results = (ListView) AppStart.view(search.getWindow().getDecorView(), "lv_code");
        assertTrue("no result for " + code, results.getChildCount() > 0);
        results.performItemClick(results.getChildAt(0), 0, 0);
        Activity page = AppStart.follow(search, 5000);
        assertNotNull("tapping " + code + " opened no page", page);
        AppStart.settle(3000);
        View root = page.getWindow().getDecorView();
        ViewPager pager = (ViewPager) AppStart.view(root, "viewpager");
        assertEquals(code + ": trend, K-line, F10", 3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        AppStart.settle(2000);
        return page;
    }

    @Test
    public void searchedStocksShowTheirF10PageAndDishRows() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(30_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        AppStart.view(screen.main.getWindow().getDecorView(), "bottom_bar_investment_search").performClick();
        Activity search = AppStart.follow(screen.main, 5000);
        assertNotNull("搜索 opened no page", search);

        // A share: the order queue at the best bid, in lots, adds up to the book's first level
        StubMarket.Instrument moutai = StubMarket.get().find(StubMarket.SH, "600519");
        String before = close(moutai);
        Activity page = open(search, moutai.code);
        View root = page.getWindow().getDecorView();
        long bid1 = EventBus.getDefault().getStickyEvent(Hq10Event.class).stockInfo.buyVolumes[0];
        assertEquals((bid1 / moutai.lot()) + "手", ((TextView) AppStart.view(root, "tv_buy_hand")).getText().toString());
        assertTrue(((TextView) AppStart.view(root, "tv_buy_unit")).getText().toString().endsWith("手/笔"));
        assertTrue("no queued orders", ((android.widget.GridView) AppStart.view(root, "gv_buy")).getCount() > 0);
        // back on the trend (the pager drops the F10 page's view) and on F10 again: the queue shows again
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(0);
        AppStart.settle(1000);
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(2);
        AppStart.settle(1000);
        assertTrue("F10 is blank on its return", AppStart.view(root, "gv_buy") != null
                && ((android.widget.GridView) AppStart.view(root, "gv_buy")).getCount() > 0);
        // the K-line page's dish popup: the 沪深 plate's rows ([沪深下拉框])
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(1);
        AppStart.settle(2000);
        AppStart.view(root, "ic_down").performClick();
        AppStart.settle(1000);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the dish popup is not shown", popup != null && popup.isShowing());
        List<String> dish = AppStart.texts(popup.getContentView());
        int latest = dish.indexOf("最新");
        assertTrue("no 最新 row: " + dish, latest >= 0 && dish.contains("涨跌") && dish.contains("涨幅") && dish.contains("成交量"));
        // the price of the minute the page asked in, or of a later one
        assertTrue("the 最新 cell: " + dish, dish.get(latest + 1).equals(before) || dish.get(latest + 1).equals(close(moutai)));
        popup.dismiss();
        page.finish();

        // a pledged repo: its plate's rows ([沪深质押式回购下拉框]) with the days and dates pledged.cfg gives
        page = open(search, "204001");
        root = page.getWindow().getDecorView();
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(1);
        AppStart.settle(2000);
        AppStart.view(root, "ic_down").performClick();
        AppStart.settle(1000);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dish = AppStart.texts(popup.getContentView());
        int days = dish.indexOf("计息天数");
        assertTrue("no 计息天数 row: " + dish, days >= 0 && dish.get(days + 1).matches("\\d+天"));
        assertTrue("no due date: " + dish, dish.get(dish.indexOf("到期日") + 1).matches("\\d{4}-\\d\\d-\\d\\d\\(.\\)"));
        popup.dismiss();
        page.finish();

        // HK share: the broker queue with the brokers' names
        page = open(search, "00700");
        root = page.getWindow().getDecorView();
        List<String> queue = AppStart.texts(AppStart.view(root, "hq_scrollview"));
        assertTrue("no broker names in " + queue, queue.stream().anyMatch(BROKERS::contains));
        page.finish();

        // an index page: its constituents ([成份股] names 000300; the stand-in's shares of its market)
        page = open(search, "000300");
        root = page.getWindow().getDecorView();
        assertNotNull("no header", AppStart.text(root, "名称"));
        for (StubMarket.Instrument i : StubMarket.get().inMarket(StubMarket.SH)) {
            if (i.type == StubMarket.TYPE_A) {
                assertNotNull(i.name + " is not listed: " + AppStart.texts(root), AppStart.text(root, i.name));
            }
        }
        page.finish();

        // an index [成份股] does not name: the header only, nothing asked
        page = open(search, "000688");
        root = page.getWindow().getDecorView();
        assertNotNull("no header", AppStart.text(root, "名称"));
        assertNull("rows of another page: " + AppStart.texts(root), AppStart.text(root, "浦发银行"));
        page.finish();

        // a NEEQ share, from 交易 -> 股转交易 -> 限价委托 after the trade login
        QuoteScreensTest.tradeLogin(screen.main);
        assertTrue(AppStart.tap(screen.main.getWindow().getDecorView(), "股转交易"));
        StockFuncBaseActivity trade = (StockFuncBaseActivity) AppStart.follow(screen.main, 3000);
        assertTrue(AppStart.tap(AppStart.view(trade.getWindow().getDecorView(), "titleBar"), "限价委托"));
        AppStart.settle(1000);
        Fragment order = TradeMenu.shown(trade);
        View form = order.getView();
        // 行情详情 before a code is picked opens nothing
        AppStart.view(form, "id_topview").performClick();
        assertNull("a page opened without a code", AppStart.follow(trade, 500));
        AppStart.view(form, "rl_sub_code").performClick();
        AppStart.settle(500);
        Fragment codes = null;
        for (Fragment f : order.getChildFragmentManager().getFragments()) {
            if (f instanceof QLSearchCodeFragment) {
                codes = f;
            }
        }
        StubMarket.Instrument neeq = StubMarket.get().neeq("830799");
        ((EditText) AppStart.view(codes.getView(), "et_code")).setText(neeq.code);
        AppStart.settle(1500);
        ListView found = (ListView) AppStart.view(codes.getView(), "lv_code");
        assertEquals(neeq.code, ((StockInfo) found.getAdapter().getItem(0)).stockCode);
        found.performItemClick(null, 0, 0);
        form.performClick();
        AppStart.settle(1500);
        String neeqBefore = close(neeq);
        AppStart.view(form, "id_topview").performClick();
        page = AppStart.follow(trade, 5000);
        assertNotNull("行情详情 opened no page", page);
        AppStart.settle(3000);
        root = page.getWindow().getDecorView();
        ViewPager pager = (ViewPager) AppStart.view(root, "viewpager");
        assertEquals("trend, K-line, NEEQ panel", 3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        AppStart.settle(2000);
        View panel = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        StockInfo quote = EventBus.getDefault().getStickyEvent(Hq10Event.class).stockInfo;
        assertEquals(neeq.code, quote.stockCode);
        String fmt = "%." + neeq.decimals + "f";
        assertEquals("--", ((TextView) AppStart.view(panel, "tv_reference_price")).getText().toString());
        String last = ((TextView) AppStart.view(panel, "tv_new_price")).getText().toString();
        assertTrue("最新 " + last, last.equals(neeqBefore) || last.equals(close(neeq)));
        assertEquals(String.format(java.util.Locale.ROOT, fmt, quote.buyPrices[2] / Math.pow(10, neeq.decimals)),
                ((TextView) AppStart.view(panel, "tv_perfect_buy")).getText().toString());
        assertEquals(String.valueOf(quote.buyVolumes[2] / neeq.lot()),
                ((TextView) AppStart.view(panel, "tv_perfect_buy_amount")).getText().toString());
        // the lots matched today (none before the day's open: --)
        assertEquals(quote.volume / neeq.lot() == 0 ? "--" : String.valueOf(quote.volume / neeq.lot()),
                ((TextView) AppStart.view(panel, "tv_matching_quantity")).getText().toString());
        // the unmatched lots: the buy side's, the sell side's when the buy side has none, else --
        long buy = quote.buyVolumes[1] / neeq.lot(), sell = quote.sellVolumes[1] / neeq.lot();
        assertEquals(buy != 0 ? String.valueOf(buy) : sell != 0 ? String.valueOf(sell) : "--",
                ((TextView) AppStart.view(panel, "tv_unmatching_quantity")).getText().toString());
        // its 分笔 tab: the day's ticks
        AppStart.view(panel, "ll_detail").performClick();
        AppStart.settle(2000);
        ListView ticks = (ListView) AppStart.view(panel, "listview");
        assertTrue("no ticks", ticks.getAdapter().getCount() > 0);
        assertNotNull("no tick price: " + AppStart.texts(ticks), AppStart.view(ticks, "tv_detail_price"));
    }
}
