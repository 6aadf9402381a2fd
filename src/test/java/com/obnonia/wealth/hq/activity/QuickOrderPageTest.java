package com.obnonia.wealth.hq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import harness.AppStart;
import harness.MainThreadEvents;
import harness.TradeSession;
import stubserver.StubMarket;
import stubserver.StubServers;

/**
 * 闪电下单 from the stock page of the started app (search -> 600519): the entry shows for an A share
 * ([isShowQuickOrderHS]); with the trade account logged in, its 买入 opens the order with the page's
 * quote (price from the five-level book); an order without a quantity is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.app")
public class QuickOrderPageTest {

    private static final String CODE = "600519";
    private TradeSession session;

    @Before
    public void setUp() {
        MainThreadEvents.free();
    }

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
        StubServers.stop();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theStockPageOpensTheQuickOrderWithItsQuote() throws Exception {
        AppStart.Screen screen = AppStart.run(30_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        AppStart.view(screen.main.getWindow().getDecorView(), "bottom_bar_investment_search").performClick();
        Activity search = AppStart.follow(screen.main, 5000);
        ((EditText) AppStart.view(search.getWindow().getDecorView(), "et_code")).setText(CODE);
        AppStart.settle(1500);
        ListView results = (ListView) AppStart.view(search.getWindow().getDecorView(), "lv_code");
        results.performItemClick(results.getChildAt(0), 0, 0);
        Activity detail = AppStart.follow(search, 5000);
        View entry = AppStart.view(detail.getWindow().getDecorView(), "tv_quick_order");
        long end = System.currentTimeMillis() + 10_000;
        while (entry.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertEquals("闪电下单 shown for an A share", View.VISIBLE, entry.getVisibility());

        session = new TradeSession().loginStock();
        session.app.isTradeStockLogin = true;
        entry.performClick();
        AppStart.view(latestPopup().getContentView(), "iv_quick_buy").performClick();
        AppStart.settle(500);
        View order = latestPopup().getContentView();
        StubMarket.Instrument stock = StubMarket.get().find(StubMarket.SH, CODE);
        String price = ((EditText) AppStart.view(order, "et_sub_price")).getText().toString();
        assertTrue(price, Double.parseDouble(price) > 0);
        assertEquals(StubMarket.get().snapshot(stock).close, Double.parseDouble(price), 0.05 * Double.parseDouble(price));

        AppStart.view(order, "btn_commit").performClick();
        assertEquals("请输入委托数量!", ShadowToast.getTextOfLatestToast());
    }
}
