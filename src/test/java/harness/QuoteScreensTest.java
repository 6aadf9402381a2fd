/*
 * Drives the started app under Robolectric from its main screen through the quote screens: a stock
 * reached by search with its intraday trend, K-line periods, indicators and landscape page; the
 * self list changed from the stock page, the 自选 tab and its edit page; the list's upload after a
 * trade login; and the 我的 tab. Each test starts the app afresh in start() against stub servers
 * started once for the class, and takes expected prices from StubMarket, accepting the value read
 * before or after the page loaded. The chart checks recompute the volume range, KDJ, RSI and SAR
 * from the displayed bars and compare them with the chart's private draw state, read by
 * reflection.
 */
package harness;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallenor.base.utils.QLSpUtils;
import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.KMenuBean;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.fragment.QLNewKLineFragment;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.widget.SelfTrendView;
import com.obnonia.wealth.hq.widget.TrendGridChart;
import com.obnonia.wealth.manager.KLineDataManager;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.QuoteFunctions;
import stubserver.StubMarket;
import stubserver.StubServers;
import stubserver.TradeLedger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quote screens as the user reaches them from the started app: the stock page (reached by
 * search; the search job itself is SearchJobTest) with its quote head and K-line, adding the stock
 * to and removing it from the self list, the 我的 tab.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the app leaves singletons behind, and the self-list sync's trade login its 交易 tab
@Config(instrumentedPackages = "harness.quotes")
public class QuoteScreensTest {

    /**
     * The default stock on the SH market; search(), openStock() and price() all assume it.
     */
    private static final String CODE = "600519";

    /**
     * Resolved once per test instance; its decimals set how many fraction digits every expected
     * price string carries.
     */
    private final StubMarket.Instrument stock = StubMarket.get().find(StubMarket.SH, CODE);
    /**
     * Set by start() before each test; screen.main is the main activity that every tab tap and
     * follow() starts from.
     */
    private AppStart.Screen screen;

    @BeforeClass
    public static void startServers() throws Exception {
        // Servers are started only when the app is compiled in; otherwise start() skips every
        // test, so nothing would use them.
        if (AppStart.appPresent()) {
            StubServers.startOnConfiguredPorts();
        }
    }

    @AfterClass
    public static void stopServers() {
        // Runs after all tests, so the servers and what they recorded stay up across the class's
        // tests.
        StubServers.stop();
    }

    @Before
    public void start() throws Exception {
        // Assume turns a missing app into skipped tests rather than failures.
        Assume.assumeTrue("the app is not compiled into this build", AppStart.appPresent());
        // Called before AppStart.run, in the same order the other harness tests use.
        MainThreadEvents.free();
        screen = AppStart.run(30_000);
        // A null main screen fails here, with the activities that were started in the message.
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
    }

    private View mainRoot() {
        // Every lookup on the main screen goes through this decor view, so the views of any tab
        // currently shown are reachable.
        return screen.main.getWindow().getDecorView();
    }

    /** 搜索 on the 行情 tab, the code typed: the search page with its results. */
    private Activity search(String code) throws Exception {
        // The search page is the activity started from the main one, found within 5000 by
        // follow().
        AppStart.view(mainRoot(), "bottom_bar_investment_search").performClick();
        Activity search = AppStart.follow(screen.main, 5000);
        assertNotNull("搜索 opened no page", search);
        ((EditText) AppStart.view(search.getWindow().getDecorView(), "et_code")).setText(code);
        // The pause lets the typed code's results reach lv_code before a caller reads its rows.
        AppStart.settle(1500);
        return search;
    }

    /** The stock page, reached by tapping the search's result. */
    private Activity openStock() throws Exception {
        return openStock(CODE);
    }

    /**
     * Tapping result row 0 relies on the typed code's own row being first; the 3000 pause lets the
     * quote head and charts fill.
     */
    private Activity openStock(String code) throws Exception {
        Activity search = search(code);
        ListView results = (ListView) AppStart.view(search.getWindow().getDecorView(), "lv_code");
        results.performItemClick(results.getChildAt(0), 0, 0);
        Activity detail = AppStart.follow(search, 5000);
        assertNotNull("tapping the result opened no page", detail);
        AppStart.settle(3000);
        return detail;
    }

    private String price() {
        // Locale.ROOT keeps a dot as the separator: with 2 decimals a close of 1680.5 gives
        // "1680.50", the form the page prints before a space.
        return String.format(Locale.ROOT, "%." + stock.decimals + "f", StubMarket.get().snapshot(stock).close);
    }

    /** 最新 of the stand-in's trend minute a quarter into the day (or its last so far). */
    private String minutePrice() {
        // Minutes of the latest trading day up to today; on a weekend or holiday that is the last
        // trading day before it.
        List<StubMarket.Bar> m = StubMarket.get().minutes(stock, StubMarket.tradingDayOnOrBefore(StubMarket.now().toLocalDate()));
        // Index 60 is a quarter of the day's 240 minutes; with only 30 minutes so far Math.min
        // picks index 29, the last one, and the text gets the 最新: prefix the pop line uses.
        return String.format(Locale.ROOT, "最新:%." + stock.decimals + "f", m.get(Math.min(60, m.size() - 1)).close);
    }

    @Test
    public void stockPageShowsTheQuoteAndTheDailyKLine() throws Exception {
        // Both expected values are read before the page opens and again after, so a tick in
        // between still matches one of them.
        String before = price();
        String minuteBefore = minutePrice();
        Activity detail = openStock();
        View root = detail.getWindow().getDecorView();
        // tv_zqmc holds the name and tv_zqdm the code of the opened stock.
        assertEquals(stock.name, ((TextView) AppStart.view(root, "tv_zqmc")).getText().toString());
        assertEquals(CODE, ((TextView) AppStart.view(root, "tv_zqdm")).getText().toString());
        String head = ((TextView) AppStart.view(root, "tv_new_price")).getText().toString();
        assertTrue("the page shows " + head + ", the market " + before,
                head.startsWith(before + " ") || head.startsWith(price() + " "));
        // a tap on the intraday trend (page 0): the crosshair's minute (a quarter into the day's 240) in the pop line
        View trendChart = AppStart.view(root, "trendUpView");
        // drawn first, as on a device (Robolectric draws nothing): the chart takes its width in onDraw, and at 0 a tap
        // is the last minute
        trendChart.draw(new Canvas(Bitmap.createBitmap(trendChart.getWidth(), Math.max(1, trendChart.getHeight()),
                Bitmap.Config.ARGB_8888)));
        // A quarter of the width plus one pixel, which the check below expects to land on minute
        // index 60, the one minutePrice() reads.
        float x = trendChart.getWidth() / 4f + 1;
        long t0 = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make a tap; y 10 keeps it near the
        // chart's top.
        trendChart.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, 10, 0));
        trendChart.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 50, MotionEvent.ACTION_UP, x, 10, 0));
        AppStart.settle(300);
        String touched = ((TextView) AppStart.view(root, "tv_pop_price")).getText().toString();
        // The pop line must equal the minute price read before or after the tap.
        assertTrue(touched + ", the market " + minuteBefore, touched.equals(minuteBefore) || touched.equals(minutePrice()));
        // the K-line page, its head and the daily candles
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(1);
        // Page 1 of the ViewPager is the K-line page; its data arrives asynchronously, hence the
        // 3000 pause.
        AppStart.settle(3000);
        head = ((TextView) AppStart.view(root, "tv_head_price")).getText().toString();
        assertTrue("the K-line head shows " + head + ", the market " + before,
                head.startsWith(before + " ") || head.startsWith(price() + " "));
        // days(stock, 1) gives one bar, the newest daily candle.
        StubMarket.Bar last = StubMarket.get().days(stock, 1).get(0);
        TextView status = (TextView) AppStart.view(root, "tv_head_status");
        // Polls up to 25 times 200, about five seconds, until the status line has any text.
        for (int i = 0; i < 25 && status.getText().length() == 0; i++) AppStart.settle(200);
        // BASIC_ISO_DATE prints eight digits with no separators, the form the head's status shows.
        assertEquals("the head's date is the newest candle's", last.date.format(DateTimeFormatter.BASIC_ISO_DATE),
                status.getText().toString());
        // another period from the period menu: weekly candles, a week apart
        AppStart.view(root, "tv_time_menu").performClick();
        // The period menu is a PopupWindow, so it is taken from the application's latest popup
        // rather than from the page's views.
        PopupWindow periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the period menu did not open", periods);
        AppStart.text(periods.getContentView(), "周K").performClick();
        AppStart.settle(2000);
        Fragment kline = null;
        // Keeps the last QLNewKLineFragment among the page's fragments; with none, kline stays
        // null and the field read below fails.
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            kline = f instanceof QLNewKLineFragment ? f : kline;
        }
        // klineData is private, so reflection reads the candles the fragment loaded.
        Field klineField = QLNewKLineFragment.class.getDeclaredField("klineData");
        klineField.setAccessible(true);
        KLineData candles = (KLineData) klineField.get(kline);
        // Type 2 is what this test takes as the weekly period.
        assertEquals("the weekly candles are not loaded", 2, candles.type);
        assertTrue(candles.list.size() > 1);
        // Every pair of neighbouring candle dates, parsed from their yyyyMMdd integers, must be at
        // least three days apart.
        for (int k = 1; k < candles.list.size(); k++) {
            LocalDate a = LocalDate.parse(String.valueOf(candles.list.get(k - 1).time), DateTimeFormatter.BASIC_ISO_DATE);
            LocalDate b = LocalDate.parse(String.valueOf(candles.list.get(k).time), DateTimeFormatter.BASIC_ISO_DATE);
            assertTrue("candles " + a + " and " + b + " are not a week apart", b.toEpochDay() - a.toEpochDay() >= 3);
        }
        // the price pane's moving averages ([均线设置] of the weekly period)
        View chart = AppStart.view(root, "ll_kline");
        // AppStart.text finds the TextView whose text holds "M5:"; the regex then needs M5 with
        // two decimals, followed by M10 and M20 in that order.
        TextView ma = AppStart.text(chart, "M5:");
        assertNotNull("no MA values: " + AppStart.texts(chart), ma);
        assertTrue("MA values: " + ma.getText(), ma.getText().toString().matches(".*M5:\\d+\\.\\d\\d.*M10:.*M20:.*"));
        // the trend page's landscape switch: the K-line chart across the screen, with the page's values
        String pageMa = ma.getText().toString();
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(0);
        AppStart.settle(500);
        // The landscape switch sits on the trend page, hence the switch back to page 0 first.
        AppStart.view(root, "iv_switch_land").performClick();
        Activity land = AppStart.follow(detail, 3000);
        assertNotNull("the landscape switch opened no page", land);
        assertEquals("com.obnonia.wealth.hq.activity.QLLandScapeActivity", land.getClass().getName());
        // The landscape activity must still be open when its legend is read.
        assertFalse("the landscape page closed", land.isFinishing());
        TextView landMa = AppStart.text(land.getWindow().getDecorView(), "M5:");
        assertTrue("the landscape shows " + landMa.getText() + ", the page " + pageMa + " / " + ma.getText(),
                landMa.getText().toString().equals(pageMa) || landMa.getText().toString().equals(ma.getText().toString()));
        // Closing the landscape and going back to page 1 leaves the K-line page ready for the 指标
        // menu.
        land.finish();
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(1);
        AppStart.settle(1000);
        // 指标: the menu's groups, BOLL picked from 指标 becomes the price pane's indicator, the landscape's too
        pickIndicator(root, "BOLL");
        // After the pick, the menu's label names the chosen indicator and the price pane's legend
        // holds uBOLL.
        assertEquals("BOLL", ((TextView) AppStart.view(root, "tv_index_menu")).getText().toString());
        assertNotNull("the price pane's values are not BOLL's: " + AppStart.texts(chart), AppStart.text(chart, "uBOLL:"));
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(0);
        AppStart.settle(500);
        AppStart.view(root, "iv_switch_land").performClick();
        land = AppStart.follow(detail, 3000);
        // The landscape page must take over the indicator chosen on the K-line page.
        assertNotNull("the landscape shows " + AppStart.texts(land.getWindow().getDecorView()),
                AppStart.text(land.getWindow().getDecorView(), "uBOLL:"));
        land.finish();
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(1);
        AppStart.settle(1000);
        // checkSar recomputes SAR from the same displayed bars and the stock's decimals.
        pickIndicator(root, "SAR");
        checkSar(chart, stock.decimals);
        // from 指标's KDJ (its values and RSI's next), each tap on the bottom pane switches to its next indicator
        pickIndicator(root, "KDJ");
        checkKdjAndRsi(chart);
        // Child 4 of ll_kline is the bottom pane's legend line, child 5 the pane tapBottom()
        // touches.
        TextView bottomLine = (TextView) ((ViewGroup) chart).getChildAt(4);
        // checkKdjAndRsi already tapped once to RSI; two more taps must each change the legend's
        // first three characters, e.g. a line starting "RSI" must then start otherwise.
        for (int k = 0; k < 2; k++) {
            String panes = bottomLine.getText().toString();
            tapBottom(chart);
            assertFalse("the bottom pane kept " + panes, bottomLine.getText().toString().startsWith(panes.substring(0, 3)));
        }
        // SAR on another code, at its own price level
        detail.finish();
        // A second stock, opened again through search from the main screen, checks SAR at a
        // different price level.
        root = openStock("600000").getWindow().getDecorView();
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(1);
        AppStart.settle(3000);
        pickIndicator(root, "SAR");
        checkSar(AppStart.view(root, "ll_kline"), StubMarket.get().find(StubMarket.SH, "600000").decimals);
        pickIndicator(root, "KDJ");
        checkKdjAndRsi(AppStart.view(root, "ll_kline"));
        // 日K from the period menu: the volume pane, a long-pressed candle's 总手
        AppStart.view(root, "tv_time_menu").performClick();
        // The period menu is reopened and its 日K item picked, so the volume check runs on daily
        // candles.
        AppStart.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "日K").performClick();
        AppStart.settle(2000);
        checkVolume((ViewGroup) AppStart.view(root, "ll_kline"), StubMarket.get().find(StubMarket.SH, "600000"));
    }

    /**
     * The volume pane's range is the shown bars' largest volume, each bar drawn up to its volume
     * (the top 2 % above that largest); a long-pressed past candle's 总手 is the stand-in's bar of
     * its day in lots (the quote's volume unit), in 万 to about four digits.
     */
    private static void checkVolume(ViewGroup chart, StubMarket.Instrument s) throws Exception {
        // Child 1 of ll_kline is the price pane that takes touches, child 3 the volume pane that
        // is drawn and read.
        View up = chart.getChildAt(1), pane = chart.getChildAt(3);
        // priceDrawInfo is private to TrendGridChart; the volume pane's instance holds the shown
        // bars, the candle width and maxVolume.
        Field drawn = TrendGridChart.class.getDeclaredField("priceDrawInfo");
        drawn.setAccessible(true);
        KLineDrawInfo info = (KLineDrawInfo) drawn.get(pane);
        // the range starts at the window's first bar: while that is the largest, a drag right brings older ones in
        long max = 0;
        // Loops until the shown bars' largest volume is nonzero and not the first shown bar's; the
        // first pass only measures, and at most four drags are allowed before the assertion fails.
        for (int drags = 0; max == 0 || max == info.showKLines.get(0).volume; drags++) {
            assertTrue("the chart does not move", drags < 5);
            if (drags > 0) {
                long t = SystemClock.uptimeMillis();
                // Each bar takes a slot of candleWidth + 6 pixels; starting at x 10 and moving to
                // this x drags right by two slots plus one pixel, e.g. 33 pixels when candleWidth
                // is 10.
                float y = up.getHeight() / 2f, x = 2 * (info.candleWidth + 6) + 11;
                up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
                up.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
                up.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
                AppStart.settle(500);
            }
            // info is read again after each drag, so the maximum is taken over the window now
            // shown.
            max = 0;
            for (KLineInfo b : info.showKLines) {
                max = Math.max(max, b.volume);
            }
        }
        // The pane's range must equal the largest volume among the shown bars.
        assertEquals("the volume pane's range, the shown bars' largest volume", max, info.maxVolume);
        List<Float> tops = new ArrayList<>();
        // The canvas subclass records the top of each drawRect; the per-bar check below takes the
        // k-th rectangle to be the k-th shown bar.
        pane.draw(new Canvas(Bitmap.createBitmap(pane.getWidth(), pane.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float l, float t, float r, float b, Paint p) {
                tops.add(t);
            }
        });
        for (int k = 0; k < info.showKLines.size(); k++) {
            // Expected top = height × (1 − volume / (1.02 × max)): with height 100 the largest
            // bar's top is about 1.96, leaving 2 % headroom; one pixel of tolerance.
            assertEquals("bar " + k + "'s top", pane.getHeight() * (1 - info.showKLines.get(k).volume / (max * 1.02)), tops.get(k), 1);
        }
        // The middle shown bar is long-pressed at its slot's centre, (k + 0.5) × (candleWidth +
        // 6).
        int k = info.showKLines.size() / 2;
        LocalDate day = LocalDate.parse(String.valueOf(info.showKLines.get(k).time), DateTimeFormatter.BASIC_ISO_DATE);
        float x = (k + 0.5f) * (info.candleWidth + 6);
        long t = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, up.getHeight() / 2f, 0));
        // The finger stays down for 800 before the up event, which makes the press a long one.
        AppStart.settle(800);
        up.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, up.getHeight() / 2f, 0));
        // volume / lot is integer division into lots, and valueOf with scale 4 divides by 10000
        // into 万: 123,456,700 shares at 100 per lot give 1,234,567 lots, 123.4567, then 123.46.
        BigDecimal wan = BigDecimal.valueOf(StubMarket.get().day(s, day).volume / s.lot(), 4).setScale(2, RoundingMode.HALF_UP);
        // Fraction digits are 4 minus the integer part's digit count, kept between 0 and 2: 123.46
        // becomes 123.5, 12345.67 becomes 12346, and 1.50 becomes 1.5 once trailing zeros are
        // stripped.
        String lots = wan.setScale(Math.min(2, Math.max(0, 4 - wan.toBigInteger().toString().length())), RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString() + "万";
        String shown = ((TextView) chart.getChildAt(2)).getText().toString();
        // The value must be followed by a non-breaking space in the legend.
        assertTrue(shown + ", the bar of " + day + ": " + lots, shown.startsWith("总手:" + lots + "\u00a0"));
    }

    /**
     * The price pane's range spans the shown bars' lows and highs; KDJ(9,3,3)'s legend is the bars'
     * (RSV, the close within the last 9 bars' low and high, smoothed by a third into K, K so into D,
     * J = 3K - 2D) and, a tap on, RSI(6,12)'s (the rises' average over the moves', by 1/6 and 1/12).
     */
    private static void checkKdjAndRsi(View chart) throws Exception {
        // The whole displayed list, not just the window, feeds the indicators, since KDJ and RSI
        // depend on every bar before the shown ones.
        List<KLineInfo> bars = KLineDataManager.getInstance().getDisplayData().list;
        Field drawn = TrendGridChart.class.getDeclaredField("priceDrawInfo");
        drawn.setAccessible(true);
        KLineDrawInfo info = (KLineDrawInfo) drawn.get(((ViewGroup) chart).getChildAt(1));
        // Prices are integer longs, so the eighth padding divides exactly: low 1000 and high 1800
        // give 100 per side, a range of 900-1900.
        long top = Long.MIN_VALUE, bottom = Long.MAX_VALUE;
        for (KLineInfo b : info.showKLines) {
            top = Math.max(top, b.high);
            bottom = Math.min(bottom, b.low);
        }
        assertEquals("the price pane's range, the bars' low and high and an eighth more each side",
                (bottom - (top - bottom) / 8) + "-" + (top + (top - bottom) / 8), info.priceMin + "-" + info.priceMax);
        // K and D start at 50 and J at 0; rsi holds the 6-bar average rise and move in 0 and 1,
        // the 12-bar ones in 2 and 3.
        double[] kdj = {50, 50, 0}, rsi = new double[4];
        double rsv = 0;
        for (int i = 1; i < bars.size(); i++) {
            // t is the close change from the previous bar; the window below takes up to nine bars
            // ending at bar i.
            long high = Long.MIN_VALUE, low = Long.MAX_VALUE, t = bars.get(i).close - bars.get(i - 1).close;
            for (KLineInfo b : bars.subList(Math.max(0, i - 8), i + 1)) {
                high = Math.max(high, b.high);
                low = Math.min(low, b.low);
            }
            // When the window's high equals its low the previous RSV is kept, which avoids
            // dividing by zero.
            rsv = high == low ? rsv : (bars.get(i).close - low) * 100.0 / (high - low);
            // Up to bar 8, K and D stay at 50; after that each moves a third of the way toward RSV
            // or K.
            kdj[0] = i < 8 ? 50 : (2 * kdj[0] + rsv) / 3;
            kdj[1] = i < 8 ? 50 : (2 * kdj[1] + kdj[0]) / 3;
            kdj[2] = 3 * kdj[0] - 2 * kdj[1];
            // r 0 divides by 6 and r 2 by 12: each running average moves by its period's share of
            // the gap to the new rise or absolute move.
            for (int r = 0; r < 4; r += 2) {
                rsi[r] += (Math.max(t, 0) - rsi[r]) / (6 + 3 * r);
                rsi[r + 1] += (Math.abs(t) - rsi[r + 1]) / (6 + 3 * r);
            }
        }
        String shown = AppStart.texts(chart).toString();
        for (int k = 0; k < 3; k++) {
            // The regex takes the number after "K:", "D:" or "J:" following KDJ(9,3,3); the 0.011
            // tolerance allows for two-decimal rounding.
            String v = shown.replaceAll(".*KDJ\\(9,3,3\\).*?" + "KDJ".charAt(k) + ":(-?[0-9.]+).*", "$1");
            assertEquals(shown + ", from the bars " + kdj[k], kdj[k], Double.parseDouble(v), 0.011);
        }
        // One tap on the bottom pane switches it from KDJ to RSI.
        tapBottom(chart);
        shown = AppStart.texts(chart).toString();
        String[] v = shown.replaceAll(".*RSI\\(6,12\\)[^0-9-]+(-?[0-9.]+)[^0-9-]+(-?[0-9.]+).*", "$1 $2").split(" ");
        // RSI is the average rise over the average move: with 0.6 and 1.0 it reads 60.
        assertEquals(shown + ", from the bars", 100 * rsi[0] / rsi[1], Double.parseDouble(v[0]), 0.011);
        assertEquals(shown + ", from the bars", 100 * rsi[2] / rsi[3], Double.parseDouble(v[1]), 0.011);
    }

    private static void tapBottom(View chart) throws Exception {
        // Taps the centre of the bottom pane, child 5 of ll_kline, then waits for the pane to
        // switch.
        View bottom = ((ViewGroup) chart).getChildAt(5);
        long t = SystemClock.uptimeMillis();
        bottom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bottom.getWidth() / 2f, bottom.getHeight() / 2f, 0));
        bottom.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bottom.getWidth() / 2f, bottom.getHeight() / 2f, 0));
        AppStart.settle(500);
    }

    /**
     * SAR's legend value and the price pane's points: among the prices of the bars shown, and the
     * parabolic SAR (step 0.02, at most 0.2) of those bars, starting rising at the first bar's low.
     */
    private static void checkSar(View chart, int decimals) throws Exception {
        // SAR is recomputed over every displayed bar, since each value depends on all the bars
        // before it.
        List<KLineInfo> bars = KLineDataManager.getInstance().getDisplayData().list;
        int n = bars.size();
        double[] sar = new double[n];
        // The series starts rising with SAR at the first bar's low, the extreme point at its high
        // and a factor of 0.02; low and high then track the whole list's range.
        sar[0] = bars.get(0).low;
        double ep = bars.get(0).high, af = 0.02, low = sar[0], high = ep;
        boolean up = true;
        for (int i = 1; i < n; i++) {
            KLineInfo b = bars.get(i), p = bars.get(i - 1), q = bars.get(Math.max(0, i - 2));
            // The next SAR moves by the factor toward the extreme point: previous 100, extreme 110
            // and factor 0.02 give 100.2.
            double s = sar[i - 1] + af * (ep - sar[i - 1]);
            // Rising, SAR may not pass the two previous bars' lows; falling, it may not go below
            // their highs. For bar 1 both are bar 0.
            s = up ? Math.min(s, Math.min(p.low, q.low)) : Math.max(s, Math.max(p.high, q.high));
            // When the bar crosses SAR the trend flips: SAR becomes the old extreme point, the
            // extreme point becomes this bar's high or low, and the factor resets.
            if (up ? b.low < s : b.high > s) {
                up = !up;
                s = ep;
                ep = up ? b.high : b.low;
                af = 0.02;
            } else if (up ? b.high > ep : b.low < ep) {
                ep = up ? b.high : b.low;
                af = Math.min(af + 0.02, 0.2);
            }
            sar[i] = s;
            low = Math.min(low, b.low);
            high = Math.max(high, b.high);
        }
        TextView legend = AppStart.text(chart, "SAR:");
        assertNotNull("the price pane's values are not SAR's: " + AppStart.texts(chart), legend);
        double scale = Math.pow(10, decimals);
        // Bars hold prices as integers scaled by 10^decimals, so the legend's decimal is scaled to
        // match: with 2 decimals "SAR:12.34" becomes 1234.
        double shown = Double.parseDouble(legend.getText().toString().replaceAll(".*SAR:(-?[0-9.]+).*", "$1")) * scale;
        assertTrue(legend.getText() + " is not among the prices " + low / scale + " to " + high / scale, low <= shown && shown <= high);
        // 0.006 × scale, 0.6 units at 2 decimals, allows for the legend's rounding.
        assertEquals(legend.getText().toString(), sar[n - 1], shown, 0.006 * scale);
        Field drawn = TrendGridChart.class.getDeclaredField("priceDrawInfo");
        drawn.setAccessible(true);
        // The price pane's cdgfInfo holds the SAR series; data[0] is indexed like the displayed
        // bars, so point i matches sar[i].
        qlHJJTInfo points = ((KLineDrawInfo) drawn.get(((ViewGroup) chart).getChildAt(1))).cdgfInfo;
        assertTrue("no SAR points", points.drawCount > 0);
        // Only the points being drawn, from startIndex for drawCount, are compared.
        for (int i = points.startIndex; i < points.startIndex + points.drawCount; i++) {
            double v = points.data[0][i];
            assertTrue("point " + v + " is not among the prices " + low + " to " + high, low <= v && v <= high);
            assertEquals("point " + i, sar[i], v, 1e-6);
        }
    }

    /** 指标 on the K-line page: the menu's item of that title picked. */
    private static void pickIndicator(View root, String title) throws Exception {
        AppStart.view(root, "tv_index_menu").performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The 指标 menu is a PopupWindow and must be showing before its list is searched.
        assertTrue("the 指标 menu did not open", menu.isShowing());
        ListView items = null;
        // Climbs from the "指标" label through its parents until one contains lv_chiren_list, the
        // menu's item list.
        for (View v = AppStart.text(menu.getContentView(), "指标"); items == null; v = (View) v.getParent()) {
            items = (ListView) AppStart.view(v, "lv_chiren_list");
        }
        int k = 0;
        // Counts through the adapter's KMenuBean items until the title matches; k is the position
        // clicked.
        while (!title.equals(((KMenuBean) items.getAdapter().getItem(k)).getTitle())) {
            k++;
        }
        items.performItemClick(null, k, k);
        AppStart.settle(500);
        // Picking an item must close the menu.
        assertFalse(menu.isShowing());
    }

    @Test
    public void starSharesTrendPageShowsItsMinutes() throws Exception {
        // The log is cleared first, so only what the STAR-board stock's page logs is checked.
        ShadowLog.clear();
        View root = openStock("688981").getWindow().getDecorView();
        AppStart.settle(2000);
        String average = ((TextView) AppStart.view(root, "tv_pop_avarage")).getText().toString();
        // The trend page's average line must hold 均价: and a decimal number.
        assertTrue("the trend page shows " + average, average.matches("均价:\\d+\\.\\d+"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // No log entry may carry a NullPointerException.
            assertTrue(item.msg, item.throwable == null || !(item.throwable instanceof NullPointerException));
        }
    }

    @Test
    public void selfTabsOpenedMiniTrendOutlivesTheEditPagesDelete() throws Exception {
        // two stocks added from the search's rows, the lower one's mini trend opened
        Activity search = search(CODE);
        // The first addSelf in the results is the typed code's row; then 600036 is typed and its
        // row added too.
        AppStart.view(search.getWindow().getDecorView(), "addSelf").performClick();
        ((EditText) AppStart.view(search.getWindow().getDecorView(), "et_code")).setText("600036");
        AppStart.settle(1500);
        AppStart.view(search.getWindow().getDecorView(), "addSelf").performClick();
        search.finish();
        AppStart.text(mainRoot(), "自选").performClick();
        AppStart.settle(2000);
        ((View) AppStart.text(selfRows().getChildAt(1), stock.name).getParent()).performClick();
        AppStart.settle(1500);
        // 编辑: the top row deleted, the list asked again
        ShadowLog.clear();
        AppStart.view(mainRoot(), "tv_edit_self").performClick();
        // Opened with followOnDevice, paired with resumeOnDevice after the edit page closes.
        Activity edit = AppStart.followOnDevice(screen.main, 3000);
        AppStart.settle(1500);
        // The first iv_oper and iv_del_self found are the top row's, 600036 here.
        AppStart.view(edit.getWindow().getDecorView(), "iv_oper").performClick();
        AppStart.view(edit.getWindow().getDecorView(), "iv_del_self").performClick();
        AppStart.settle(1500);
        edit.finish();
        AppStart.resumeOnDevice(screen.main);
        AppStart.settle(1000);
        // The deleted code is gone from the self list while the row whose mini trend was open
        // remains listed.
        assertFalse(SelfCodeManagerBase.getInstance().isSelfCode(StubMarket.SH, "600036"));
        assertNotNull("the 自选 tab lost " + stock.name, AppStart.text(selfRows(), stock.name));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The refreshed list must log no IndexOutOfBoundsException.
            assertFalse(item.msg, item.msg.contains("IndexOutOfBoundsException"));
        }
    }

    /** Taps the self button of the stock page and answers the group dialog for 全部. */
    private void toggleSelf(View root, String label) throws Exception {
        TextView button = (TextView) AppStart.view(root, "tv_self");
        // The label tells the current state: 加自选 when the stock is not listed, 设自选 when it is.
        assertEquals(label, button.getText().toString());
        button.performClick();
        AppStart.settle(300);
        AlertDialog d = null;
        // Keeps the last showing AlertDialog as the group dialog; any other showing dialog is
        // printed to help find a wrong one.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) {
                d = (AlertDialog) shown;
            } else if (shown.isShowing()) {
                System.out.println("also shown: " + AppStart.texts(shown.getWindow().getDecorView()));
            }
        }
        assertNotNull("no group dialog", d);
        // Item 0 is the group 全部; the positive button confirms.
        d.getListView().performItemClick(d.getListView().getChildAt(0), 0, 0);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(300);
    }

    @Test
    public void stockIsAddedToAndRemovedFromTheSelfList() throws Exception {
        Activity detail = openStock();
        View root = detail.getWindow().getDecorView();
        // the self button is on the K-line page
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(1);
        AppStart.settle(1000);
        toggleSelf(root, "加自选");
        // The self-code manager must hold the stock right after the dialog is confirmed.
        assertTrue(SelfCodeManagerBase.getInstance().isSelfCode(stock.market, CODE));
        // the 自选 tab asks the quote server for the list's quotes: the row's latest price under 最新
        String before = price();
        AppStart.text(mainRoot(), "自选").performClick();
        AppStart.settle(2000);
        // Row 0 is the only listed stock here; its texts must include the name and a price read
        // before or after the tab loaded.
        List<String> row = AppStart.texts(selfRows().getChildAt(0));
        assertTrue("the 自选 tab shows " + row + " under " + AppStart.texts(mainRoot()), AppStart.text(mainRoot(), "最新") != null
                && row.contains(stock.name) && (row.contains(before) || row.contains(price())));
        // Tapping again, now labelled 设自选, takes the stock off the list.
        toggleSelf(root, "设自选");
        assertFalse(SelfCodeManagerBase.getInstance().isSelfCode(stock.market, CODE));
        assertEquals("加自选", ((TextView) AppStart.view(root, "tv_self")).getText().toString());
    }

    /** The 自选 tab's list (SyncHVListView's rows). */
    private ListView selfRows() {
        // self_listview is a container; its rows are in its first child that is a ListView.
        View list = AppStart.view(mainRoot(), "self_listview");
        for (int k = 0; k < ((ViewGroup) list).getChildCount(); k++) {
            if (((ViewGroup) list).getChildAt(k) instanceof ListView) {
                return (ListView) ((ViewGroup) list).getChildAt(k);
            }
        }
        throw new AssertionError("no list rows");
    }

    private static SelfTrendView firstTrend(View v) {
        // Depth-first in child order: returns the first SelfTrendView found, or null when the
        // subtree holds none.
        if (v instanceof SelfTrendView) {
            return (SelfTrendView) v;
        }
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            SelfTrendView t = firstTrend(((ViewGroup) v).getChildAt(k));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void selfTabShowsMiniTrendsOpensItsEditPageAndDeletesFromTheLongPressDialog() throws Exception {
        Activity detail = openStock();
        View root = detail.getWindow().getDecorView();
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(1);
        AppStart.settle(1000);
        toggleSelf(root, "加自选");
        detail.finish();
        AppStart.text(mainRoot(), "自选").performClick();
        AppStart.settle(2000);
        assertNotNull("the 自选 tab does not list " + stock.name, AppStart.text(mainRoot(), stock.name));
        // the row's name opens its mini trend (the stock's minutes) under it, a second tap closes it
        View name = (View) AppStart.text(mainRoot(), stock.name).getParent();
        // Tapping the name opens that row's mini trend below it.
        name.performClick();
        AppStart.settle(1500);
        SelfTrendView mini = firstTrend(selfRows());
        assertEquals(View.VISIBLE, mini.getVisibility());
        // trendList is private; a non-empty list shows the mini trend received the stock's
        // minutes.
        Field points = SelfTrendView.class.getDeclaredField("trendList");
        points.setAccessible(true);
        assertFalse("the mini trend has no minutes", ((List<?>) points.get(mini)).isEmpty());
        ((View) AppStart.text(mainRoot(), stock.name).getParent()).performClick();
        AppStart.settle(500);
        // The second tap hides the trend again, so it must be GONE.
        assertEquals(View.GONE, firstTrend(selfRows()).getVisibility());
        // 编辑: the edit page of the whole list, with the list's quotes (its own 117 answer)
        AppStart.view(mainRoot(), "tv_edit_self").performClick();
        Activity edit = AppStart.follow(screen.main, 3000);
        assertNotNull("编辑 opened no page", edit);
        AppStart.settle(1500);
        View editRoot = edit.getWindow().getDecorView();
        // With no group chosen, the edit page's title is 编辑全部.
        assertEquals("编辑全部", ((TextView) AppStart.view(editRoot, "tv_title")).getText().toString());
        assertNotNull("the edit page does not list " + stock.name + ": " + AppStart.texts(editRoot),
                AppStart.text(editRoot, stock.name));
        edit.finish();
        AppStart.settle(1000);
        assertNotNull("the 自选 tab lost its list: " + AppStart.texts(mainRoot()), AppStart.text(mainRoot(), stock.name));
        // long press, 删除: the tab asks its list again and the row goes
        ListView rows = selfRows();
        // Calls the list's long-click listener directly for row 0, as a long press would.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the long-press dialog is 删除.
        d.getListView().performItemClick(null, 1, 1);
        AppStart.settle(1500);
        assertFalse(SelfCodeManagerBase.getInstance().isSelfCode(stock.market, CODE));
        // The row must leave the 自选 tab once the list is asked again.
        assertNull("the 自选 tab still lists " + stock.name, AppStart.text(mainRoot(), stock.name));
    }

    /** The trade login page the 交易 tab's 买入 opens (LoginForTradeActivity), the account typed with the image's code. */
    static void tradeLogin(Activity main) throws Exception {
        main.findViewById(26).performClick(); // 交易
        AppStart.settle(2000);
        // tap() returns true only when a view with the 买入 text was found and tapped.
        assertTrue(AppStart.tap(main.getWindow().getDecorView(), "买入"));
        Activity login = AppStart.follow(main, 3000);
        assertNotNull("the trade login page did not open", login);
        View root = login.getWindow().getDecorView();
        ((EditText) AppStart.view(root, "et_user")).setText(TradeLedger.STOCK_ACCOUNT);
        ((EditText) AppStart.view(root, "et_pwd")).setText(TradeLedger.PASSWORD);
        ((EditText) AppStart.view(root, "et_authCode")).setText(TradeSession.pictureCode(login));
        // Toasts are reset so an earlier 登录成功 does not end the wait.
        ShadowToast.reset();
        AppStart.view(root, "btn_login_trade").performClick();
        // Polls up to ten seconds for the 登录成功 toast.
        long end = System.currentTimeMillis() + 10000;
        while (!"登录成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertEquals("the trade login did not finish: " + AppStart.texts(root), "登录成功", ShadowToast.getTextOfLatestToast());
        // A finished login leaves the stock account stored under account_gp.
        assertEquals(TradeLedger.STOCK_ACCOUNT, QLSpUtils.getInstance().getString("account_gp"));
        login.finish();
        AppStart.settle(1500);
    }

    @Test
    public void selfListGoesUpWithTheTradeAccount() throws Exception {
        Activity detail = openStock();
        View root = detail.getWindow().getDecorView();
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(1);
        AppStart.settle(1000);
        toggleSelf(root, "加自选");
        detail.finish();
        // The server stores one stock as a two-character market prefix followed by the code, e.g.
        // 01600519.
        String entry = "01" + CODE;
        QuoteFunctions server = StubServers.running().quote().functions();
        // the trade login: the server holds no list for the account, so the app asks to upload
        tradeLogin(screen.main);
        // With no list held for the account, the app shows a CommonDialog asking to upload; its
        // positive button confirms.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("no upload prompt", ask instanceof CommonDialog && ask.isShowing());
        AppStart.view(ask.getWindow().getDecorView(), "btn_dialog_positive").performClick();
        long end = System.currentTimeMillis() + 8000;
        // Polls up to eight seconds until the server holds exactly this one entry for the account.
        while (!entry.equals(server.selfList(TradeLedger.STOCK_ACCOUNT)) && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertEquals("the list did not go up", entry, server.selfList(TradeLedger.STOCK_ACCOUNT));
        AppStart.settle(1500); // the server's answer is taken here, not by the next test's app (it listed 600519 there)
    }

    @Test
    public void mineTabListsTheSettingsAndOpensAbout() throws Exception {
        AppStart.text(mainRoot(), "我的").performClick();
        AppStart.settle(1000);
        // All three settings items must be on the 我的 tab.
        for (String item : new String[]{"换肤设置", "网络状态", "关于我们"}) {
            assertNotNull(item + " is not shown", AppStart.text(mainRoot(), item));
        }
        View item = AppStart.text(mainRoot(), "关于我们");
        // Climbs from the 关于我们 text to the first ancestor with a click listener, the row that
        // opens the page.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Activity about = AppStart.follow(screen.main, 3000);
        assertNotNull("关于我们 opened no page", about);
        // The about page opened is QlgVersionInfoActivity.
        assertEquals("com.obnonia.wealth.main.QlgVersionInfoActivity", about.getClass().getName());
    }
}
