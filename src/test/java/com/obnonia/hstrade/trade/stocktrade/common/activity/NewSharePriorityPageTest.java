package com.obnonia.hstrade.trade.stocktrade.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.gallenor.base.utils.AppStatusManager;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockQueryFragment;
import com.obnonia.hstrade.trade.stocktrade.ipo.fragment.StockIpoPriorityFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import harness.TradeSession;

/**
 * The stock new-share priority page: the 新股申购 menu's query tab (list_120) lists 新股调整优先级,
 * whose tap opens NewProfityActivity on menu_新股调整优先级; its page (122) lists the stock
 * account's entrusts of the day (fun_100123, [5,34]).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewSharePriorityPageTest {

    private TradeSession session;
    private ActivityController<StockFuncBaseActivity> menu;
    private ActivityController<NewProfityActivity> priority;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        session.app.isTradeStockLogin = true;
        AppStatusManager.getInstance().setStatus(1);
    }

    @After
    public void tearDown() {
        if (priority != null) {
            priority.pause().stop().destroy();
        }
        if (menu != null) {
            menu.pause().stop().destroy();
        }
        session.close();
    }

    @Test
    public void theQueryListOpensTheStockPriorityPage() {
        Intent open = new Intent().putExtra("config_func", "menu_新股申购").putExtra("func_name", "新股申购");
        menu = Robolectric.buildActivity(StockFuncBaseActivity.class, open).setup();
        menu.get().selectPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        StockQueryFragment list = null;
        for (Fragment f : menu.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof StockQueryFragment) {
                list = (StockQueryFragment) f;
            }
        }
        ListView rows = list.getView().findViewById(com.gallenor.trade.R.id.listView);
        rows.performItemClick(null, 0, 0);

        Intent next = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(NewProfityActivity.class.getName(), next.getComponent().getClassName());
        synchronized (session.seen) {
            session.seen.clear();
        }
        priority = Robolectric.buildActivity(NewProfityActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(priority.get().getSupportFragmentManager().getFragments().get(0)
                instanceof StockIpoPriorityFragment);
        session.await("[5,34] of the stock link", () -> session.seen.contains("[2,100,5,34]"));
    }
}
