package com.obnonia.wealth.hq.fragment;

import android.view.View;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.AppStart;
import harness.MainThreadEvents;
import stubserver.StubServers;

import static org.junit.Assert.assertNotNull;

/**
 * The 自选 tab of the started app heads its list with the column titles of its config section
 * ([hqfiled]: 最新, 涨幅, 涨跌, 成交量), which GetReportFildPresenter hands over in fieldItems
 * (QuoteScreensTest sees a stock added from its page listed there).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.app", qualifiers = "w411dp-h891dp")
public class SelfListColumnsJobTest {

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Test
    public void selfTabShowsItsColumns() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(30_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        View root = screen.main.getWindow().getDecorView();
        AppStart.text(root, "自选").performClick();
        AppStart.settle(3000);
        for (String column : new String[]{"最新", "涨幅", "涨跌", "成交量"}) {
            assertNotNull(column + " is not shown: " + AppStart.texts(root), AppStart.text(root, column));
        }
    }
}
