package com.obnonia.hstrade.trade.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import harness.TradeSession;

/**
 * The trade homes (stock and margin) as the trade tab builds them from trade_server.ini, logged in
 * on the login pages: every side-list entry and field-grid cell is tapped, and each tab of the
 * function screen it opens shows its page; a list page loads its list (the reply to its fun_
 * table's function).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeHomeMenusTest {

    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock().loginMargin();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void everyMenuEntryOpensItsPages() {
        int pages = 0;
        for (String home : new String[] {"menu_股票交易列表", "menu_股票交易宫格", "menu_融资融券交易列表"}) {
            List<TradeListBean> groups = session.app.configManager.parseTradeLists(home);
            for (int g = home.endsWith("宫格") ? 6 : 0; g < groups.size(); g++) {
                List<TradeListBean> rows = home.endsWith("宫格") ? groups.subList(g, g + 1)
                        : session.app.configManager.parseTradeLists(groups.get(g).stockCode);
                for (TradeListBean row : rows) {
                    pages += tabs(row.stockCode, home.startsWith("menu_融") ? 6 : 2);
                }
            }
        }
        assertTrue(pages > 80);
    }

    /** Opens each tab of the section's screen from its row; returns the pages. */
    private int tabs(String section, int link) {
        List<TradeListBean> tabs = session.app.configManager.parseTradeLists(section);
        if (tabs.isEmpty()) { // the field grid's 逆回购 cell opens the reverse repo page (ReverseActivity)
            assertNotNull(section, session.openTab(section, "沪市（10万起）").getView());
            return 1;
        }
        for (TradeListBean tab : tabs) {
            String what = section + " " + tab.date + " " + tab.stockCode;
            synchronized (session.seen) {
                session.seen.clear();
            }
            Fragment page = session.openTab(section, tab.date);
            assertFalse(what, page instanceof EmptyFragment);
            assertNotNull(what, page.getView());
            // the tender list (1573/1574, [6,25]) is asked once a code is picked
            if (tab.status != null && tab.status.startsWith("fun_") && !"fun_100023".equals(tab.status)) {
                TradeQueryConfigBean list = session.app.configManager.getQueryConfig(tab.status);
                // 190's [6,18] table is asked with no code first: the server's refusal, which the page swallows
                String result = list.funcMainId == 6 && list.funcChildId == 18 ? ",102," : ",100,";
                String reply = "[" + link + result + list.funcMainId + "," + list.funcChildId + "]";
                session.await(what + " list " + reply, () -> session.seen.contains(reply));
            }
        }
        return tabs.size();
    }
}
