package com.obnonia.hstrade.trade.fragment;

import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeMenu;
import harness.TradeSession;

/**
 * The menu rows whose pages hold a list (named by the row's fun_<list id>): each page shows its
 * list's rows (or, with none yet, its columns), none asks for list 0 (功能号[0,0]暂不支持).
 */
@RunWith(RobolectricTestRunner.class)
// tall enough for the lists under the forms to lay out their rows
@Config(application = android.app.Application.class, qualifiers = "w411dp-h3000dp")
public class MenuRowListsTest {

    private TradeSession session;
    private TradeMenu menu;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        menu = new TradeMenu(session);
    }

    @After
    public void tearDown() {
        menu.close();
        session.close();
    }

    /** Whether a list under v holds rows (the offerings' list lays out none). */
    private static boolean listed(View v) {
        boolean rows = v instanceof AdapterView && ((AdapterView<?>) v).getCount() > 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            rows |= listed(((ViewGroup) v).getChildAt(i));
        }
        return rows;
    }

    @Test
    public void eachRowsPageShowsItsList() {
        String[][] rows = {{"menu_股转交易", "定价申报", "830799"}, {"menu_股转交易", "撤单", "委托编号"},
                {"menu_股份报价转让", "买入", "830799"}, {"menu_股份报价转让", "询价申报", null},
                {"menu_股份报价转让", "发行申购", null}, {"menu_质押回购", "初始交易", "600036"},
                {"menu_质押回购", "撤单", "合同编号"}, {"menu_港股通", "投票", "名称"},
                {"menu_多金理财", "分红设置", "产品代码"}, {"menu_OTC产品", "认购", "产品代码"},
                {"menu_账户信息", "账户资料", "A123456789"}};
        for (String[] row : rows) {
            Fragment page = session.openTab(row[0], row[1]);
            session.await(row[1] + " " + row[2], () -> row[2] == null ? listed(page.getView())
                    : TradeMenu.text(page.getView()).contains(row[2]));
            assertNull(row[1], TradeSession.dialogWith("暂不支持"));
        }
    }
}
