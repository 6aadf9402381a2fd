package com.obnonia.hstrade.trade.stocktrade.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.gallenor.trade.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeSession;

/**
 * Each order tab of the 基金交易, LOF基金, 深港通 and 多金理财 menus opens the form its
 * label names (the page's own handling of its page id): each refuses an empty code as that kind, the
 * 深港通 卖出 tab is the sell page; the fund tabs 分红设置 and 基金转换 list
 * today's fund entrusts [21,2].
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeTabLabelsJobTest {

    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void eachOrderTabShowsTheFormItsLabelNames() {
        // the mistake on each form: no code; the page's refusal names its own kind
        String[][] tabs = {{"menu_基金交易", "申购"}, {"menu_基金交易", "赎回"}, {"menu_基金交易", "认购"},
                {"menu_LOF基金", "申购"}, {"menu_LOF基金", "赎回"}, {"menu_LOF基金", "认购"},
                {"menu_多金理财", "申购"}, {"menu_多金理财", "赎回"}, {"menu_多金理财", "认购"}};
        for (String[] tab : tabs) {
            Fragment page = session.openTab(tab[0], tab[1]);
            View submit = page.getView().findViewById(R.id.btn_commit);
            String refusal = "请输入正确的" + tab[1] + "代码";
            session.await(tab[0] + " " + tab[1] + " refuses no code", () -> {
                TradeSession.tap(submit);
                return TradeSession.dialogWith(refusal) != null;
            });
            TradeSession.dialogWith(refusal).dismiss();
        }
        // the fund tabs' lists: today's fund entrusts [21,2]
        for (String tab : new String[] {"分红设置", "基金转换"}) {
            session.seen.clear();
            session.openTab("menu_基金交易", tab);
            session.await(tab + " list [21,2]", () -> session.seen.contains("[2,100,21,2]"));
        }
        TextView sell = session.openTab("menu_深港通", "卖出").getView().findViewById(R.id.btn_sub_mr);
        TextView buy = session.openTab("menu_深港通", "买入").getView().findViewById(R.id.btn_sub_mr);
        assertEquals("卖出", sell.getText().toString());
        assertNotEquals("卖出", buy.getText().toString());
    }
}
