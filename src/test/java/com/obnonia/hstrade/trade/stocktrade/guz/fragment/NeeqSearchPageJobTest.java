package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.trade.stocktrade.ggt.fragment.HkConnectPagesJobTest;
import com.obnonia.wealth.hq.presenter.QuoteSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import harness.TradeMenu;
import harness.TradeSession;

/**
 * The 股转交易 menu's 行情查询 tab (190) refuses 卖出 of an unheld code and lists 买入 830799's quote in its table;
 * its 限价委托 tab (159): 买入, then the code search's NEEQ company 830799 fills the form, its quote and the most to
 * buy; the typed price and quantity go into the order (no quantity refused); 撤单 (160) names the order in its
 * confirm and cancels it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NeeqSearchPageJobTest {

    private final QuoteSession quotes = new QuoteSession();
    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        quotes.open();
    }

    @After
    public void tearDown() throws InterruptedException {
        quotes.close();
        session.close();
    }

    @Test
    public void theSearchedNeeqCodeIsBought() {
        // 行情查询 (190): 卖出 of a code not held, refused by its [6,18]
        Fragment query = session.openTab("menu_股转交易", "行情查询");
        TradeSession.tap(query.getView().findViewById(R.id.tv_mmfx));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_chose)).performItemClick(null, 1, 1);
        HkConnectPagesJobTest.search(session, query, "831010");
        TradeSession.tap(query.getView().findViewById(R.id.btn_sub_mr));
        session.await("190's refusal", () -> TradeSession.dialogWith("无可卖出的股转证券[831010]") != null);
        // 买入 of 830799: its quote row in the page's table
        TradeSession.tap(query.getView().findViewById(R.id.tv_mmfx));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_chose)).performItemClick(null, 0, 0);
        HkConnectPagesJobTest.search(session, query, "830799");
        TradeSession.tap(query.getView().findViewById(R.id.btn_sub_mr));
        View table = query.getView().findViewById(R.id.id_bottomview);
        session.await("190's quote row", () -> TradeMenu.text(table).matches(".*830799\\|[0-9.]+\\|.*"));
        Fragment page = session.openTab("menu_股转交易", "限价委托");
        View root = page.getView();
        // the direction: 买入, then the code
        TradeSession.tap(root.findViewById(R.id.tv_mmfx));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_chose)).performItemClick(null, 0, 0);
        HkConnectPagesJobTest.search(session, page, "830799");
        assertEquals("830799", ((TextView) root.findViewById(R.id.tv_code)).getText().toString());
        EditText price = root.findViewById(R.id.et_sub_price);
        TextView most = root.findViewById(R.id.tv_avaiable_amount);
        session.await("the NEEQ quote, its price and the most to buy [5,0]", () -> !((TextView) root.findViewById(
                R.id.now_price)).getText().toString().isEmpty() && price.getText().toString().matches("[1-9][0-9.]*")
                && most.getText().toString().matches(".*[1-9]\\d*股"));
        price.setText("25.00");
        // the mistake: no quantity
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        assertNotNull(TradeSession.dialogWith("请输入您买入证券的数量"));
        ((EditText) root.findViewById(R.id.et_sub_amount)).setText("1000");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("申报价格：25.0"));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the buy's answer", () -> TradeSession.dialogWith("合约编号") != null);
        // 撤单 (160): the order's confirm, then its cancel [3,33]
        View cancel = session.openTab("menu_股转交易", "撤单").getView();
        session.await("160's order", () -> TradeMenu.text(cancel).contains("830799"));
        ((ListView) cancel.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().matches(".*资金账号：100200300\\|股东账号：0800300300\\|委托编号：\\d+\\|"
                + "委托状态：\\S+\\|证券代码：830799\\|.*\\|委托价格：25\\.0+\\|委托数量：1000\\|.*"));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the cancel [3,33]", () -> TradeSession.dialogWith("委托撤单已发送") != null);
    }

    /**
     * 成交确认申报 (158) and 定价申报 (156): the holding 830799 tapped in the page's list gets its NEEQ
     * quote (market 20, from the code) in the five levels.
     */
    @Test
    public void aHeldNeeqCodeTappedGetsItsQuote() {
        for (String tab : new String[] {"成交确认申报", "定价申报"}) {
            View root = session.openTab("menu_股转交易", tab).getView();
            ListView held = root.findViewById(R.id.id_bottomview);
            session.await(tab + "'s holdings", () -> TradeMenu.text(held).contains("830799"));
            held.performItemClick(null, 2, 2);
            View five = root.findViewById(R.id.stockfiveview);
            session.await(tab + ": 830799's quote", () -> TradeMenu.text(root).contains("830799|艾融软件|")
                    && TradeMenu.text(five).matches(".*买1\\|[1-9][0-9.]*\\|.*"));
        }
    }
}
