package com.obnonia.hstrade.trade.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;

import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.gallenor.base.utils.AppStatusManager;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RZRQTradeFragment;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import harness.TradeSession;

/**
 * The trade homes (stock and margin) as the trade tab builds them from trade_server.ini, logged in:
 * every side-list entry and field-grid cell is tapped, and each page of the function screen it opens
 * comes up; a list page loads its list (the reply to its fun_ table's function).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeHomeMenusTest {

    private TradeSession session;
    private final List<ActivityController<? extends Activity>> hosts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock().loginMargin();
        // as LoginPresenter marks the logins
        session.app.isTradeStockLogin = true;
        session.app.isTradeRzrqLogin = true;
        // as the splash marks the app started
        AppStatusManager.getInstance().setStatus(1);
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> host : hosts) {
            host.pause().stop().destroy();
        }
        session.close();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> host = Robolectric.buildActivity(type, intent).setup();
        hosts.add(host);
        return host.get();
    }

    /** Closes the screen last started, so its pages answer no later page's replies. */
    private void closeLast() {
        hosts.remove(hosts.size() - 1).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyMenuEntryOpensItsPages() throws Exception {
        FragmentActivity home = start(FragmentActivity.class, null);
        // StockTradeBaseFragment's and RzrqTradeChildFragment's pages, keyed as menu_trade names them
        Map<String, String> trades = session.app.configManager.loadMenuConfig().configMap;
        StockTradeFragment stock = StockTradeFragment.newInstance("股票交易", trades.get("股票交易"));
        RZRQTradeFragment margin = RZRQTradeFragment.newInstance("融资融券", trades.get("融资融券"));
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stock)
                .add(android.R.id.content, margin).commitNow();

        int pages = tapAll(home, stock.listView, stock.menuItems, stock.tagNames, 2)
                + tapAll(home, stock.mRvField, stock.gridMenuItems, new ArrayList<>(), 2)
                + tapAll(home, ((TradeBaseFragmentNewRZRQ) margin).listView, margin.menuItems, margin.groupNames, 6)
                + tapAll(home, ((TradeBaseFragmentNewRZRQ) margin).mRvField, new ArrayList<>(margin.fieldItems),
                new ArrayList<>(), 6);
        assertTrue(pages > 80);
    }

    /** Taps each row but the headers, opens what it starts and each of its tabs; returns the pages. */
    private int tapAll(FragmentActivity home, AdapterView<?> view, List<?> rows, List<String> headers, int link)
            throws Exception {
        int pages = 0;
        for (int p = 0; p < rows.size(); p++) {
            Object row = rows.get(p);
            if (row instanceof Map && headers.contains(((Map<?, ?>) row).get("listName"))) {
                continue;
            }
            view.performItemClick(null, p, p);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertNotNull("row " + p + " of " + rows, next);
            String func = next.getStringExtra("config_func");
            if (func == null) {
                // the field grid's reverse repo cell
                start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                closeLast();
                pages++;
                continue;
            }
            clearReplies();
            FragmentActivity screen = start(Class.forName(next.getComponent().getClassName())
                    .asSubclass(FragmentActivity.class), next);
            List<TradeListBean> tabs = session.app.configManager.parseTradeLists(func);
            assertFalse(func, tabs.isEmpty());
            Method select = screen.getClass().getMethod(screen instanceof StockFuncBaseActivity
                    ? "selectPosition" : "selectFragment", int.class);
            for (int t = 0; t < tabs.size(); t++) {
                TradeListBean tab = tabs.get(t);
                String what = func + " " + tab.date + " " + tab.stockCode;
                if (t > 0) {
                    clearReplies();
                }
                select.invoke(screen, t);
                shadowOf(Looper.getMainLooper()).idle();
                Fragment page = shown(screen);
                assertNotNull(what, page);
                assertFalse(what, page instanceof EmptyFragment);
                assertNotNull(what, page.getView());
                if (tab.status != null && tab.status.startsWith("fun_")) {
                    TradeQueryConfigBean list = session.app.configManager.getQueryConfig(tab.status);
                    String reply = "[" + link + ",100," + list.funcMainId + "," + list.funcChildId + "]";
                    session.await(what + " list " + reply, () -> session.seen.contains(reply));
                }
                pages++;
            }
            closeLast();
        }
        return pages;
    }

    private void clearReplies() {
        synchronized (session.seen) {
            session.seen.clear();
        }
    }

    private static Fragment shown(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
