/*
 * Opens the K-line page of the STAR share 688981 from the started app and taps the stock head's
 * ic_down on the pager's second page. It then takes the application's latest popup window through
 * Robolectric and checks that it is showing and has the 盘后成交量 cell. The popup is looked up after
 * the tap, so any popup opened earlier does not count.
 */
package com.obnonia.wealth.hq.fragment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.gallenor.base.bean.StockInfo;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import harness.AppStart;
import harness.MainThreadEvents;
import stubserver.StubMarket;
import stubserver.StubServers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The K-line page's stock head, tapped, opens the dish popup (StockDishPoupWindow); for a STAR
 * stock it holds the after-hours cells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.app", qualifiers = "w411dp-h891dp")
public class StockDishPopupTest {

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Test
    public void stockHeadOpensTheDishPopup() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(30_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        StubMarket.Instrument star = StubMarket.get().find(StubMarket.SH, "688981");
        // Both type fields are set from the stub instrument, so the page sees the share as a STAR
        // share whichever field it reads.
        StockInfo info = new StockInfo(star.name, star.market, star.code);
        info.type = (byte) star.type;
        info.stockType = star.type;
        PageSwitchUtils.openStock(screen.main, info);
        Activity page = AppStart.follow(screen.main, 5000);
        assertNotNull("the stock page did not open", page);
        View root = page.getWindow().getDecorView();
        AppStart.settle(2000);
        ((ViewPager) AppStart.view(root, "viewpager")).setCurrentItem(1);
        AppStart.settle(2000);
        AppStart.view(root, "ic_down").performClick();
        AppStart.settle(1000);
        // Robolectric records popups shown by the app, so the newest one is the one opened by the
        // tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the dish popup is not shown", popup != null && popup.isShowing());
        assertNotNull("no after-hours cells: " + AppStart.texts(popup.getContentView()),
                AppStart.text(popup.getContentView(), "盘后成交量"));
    }
}
