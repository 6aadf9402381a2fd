/*
 * Starts the app, opens the 沪深港通 tab and checks the page of the HSGTFragment against the stub
 * servers: the 涨幅 column, the Shanghai quota in the header, the 非沪股通交易日 banner and the listed
 * codes. strongestShanghaiShare reads the leader from the stub market once before start-up and
 * once after the list is read, because prices can move while the app starts. page finds the
 * fragment anywhere in the nested fragment managers.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;

import harness.AppStart;
import harness.MainThreadEvents;
import harness.WebJobs;
import stubserver.StubMarket;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The 沪深港通 tab of the started app (a phone-sized screen): its list (board "0", 沪股通) shows the
 * Shanghai shares the quote stand-in answers, the strongest riser first, under the columns of its
 * config section; its header the market's daily quota.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.app", qualifiers = "w411dp-h891dp")
public class HSGTListJobTest {

    private final StubMarket market = StubMarket.get();

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Test
    public void connectTabListsTheShanghaiSharesStrongestFirst() throws Exception {
        MainThreadEvents.free();
        // Taken before the app starts so the final check can accept the leader from either moment.
        String before = strongestShanghaiShare();
        AppStart.Screen screen = AppStart.run(30_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        AppStart.text(screen.main.getWindow().getDecorView(), "沪深港通").performClick();
        AppStart.settle(3000);
        // The HSGTFragment may sit inside another fragment, so the search walks the child
        // managers.
        View page = page(((FragmentActivity) screen.main).getSupportFragmentManager().getFragments()).getView();
        assertNotNull("the list's columns are not shown", AppStart.text(page, "涨幅"));
        // the header's Shanghai quota as getturnovernew serves it (board 0, millions of yuan), 非沪股通交易日 only on a day without trading
        String served = WebJobs.fetch("http://act.quotes.example/chinaConnect/s_api.ashx?api=getturnovernew");
        // The text after the board-0 marker is cut at the next comma; a served 52000 gives quota
        // 52000 and the expected text "520.00亿".
        double quota = Double.parseDouble(served.split("\"Type\":0,\"DailyLines\":")[1].split(",")[0]);
        assertEquals(String.format(Locale.ROOT, "%.2f亿", quota / 100), ((TextView) AppStart.view(page, "tv_limit")).getText().toString());
        // The banner must be present exactly when the stub calendar says today is no trading day,
        // and absent otherwise.
        assertEquals(!StubMarket.isTradingDay(StubMarket.now().toLocalDate()), AppStart.text(page, "非沪股通交易日") != null);
        List<String> shown = AppStart.texts(page);
        String first = null;
        for (String text : shown) {
            StubMarket.Instrument i = market.findAny(text);
            // Only texts equal to an instrument's code count, so names and column titles are
            // skipped; the first code seen is taken as the top row.
            if (i != null && text.equals(i.code)) {
                assertNotNull(text + " is no Shanghai share", market.find(StubMarket.SH, text));
                first = first == null ? i.name : first;
            }
        }
        assertTrue("the list shows " + shown, before.equals(first) || strongestShanghaiShare().equals(first));
    }

    private String strongestShanghaiShare() {
        StubMarket.Instrument top = null;
        double best = 0;
        for (StubMarket.Instrument i : market.all()) {
            StubMarket.Bar b = market.snapshot(i);
            double rate = (b.close - b.preClose) / b.preClose;
            // Only Shanghai shares that are not indices and not of type 10 compete. The top ==
            // null test takes the first of them even when every rate is negative, since best
            // starts at 0.
            if (i.market == StubMarket.SH && !i.isIndex() && i.type != 10 && (top == null || rate > best)) {
                top = i;
                best = rate;
            }
        }
        return top.name;
    }

    /**
     * Depth-first search for the first HSGTFragment; returns null when no fragment in the tree is
     * one.
     */
    private static Fragment page(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            Fragment found = f instanceof HSGTFragment ? f : page(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
