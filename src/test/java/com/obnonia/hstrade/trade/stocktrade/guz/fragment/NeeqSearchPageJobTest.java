package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.wealth.hq.presenter.QuoteSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import harness.TradeSession;

/**
 * T15: the 股转交易 menu's 限价委托 tab (159): the code search lists the NEEQ company 830799, the
 * picked row fills the form, 买入 is picked, no quantity is refused, the buy is answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NeeqSearchPageJobTest {

    private final QuoteSession quotes = new QuoteSession();
    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        quotes.open();
        session = new TradeSession().loginStock();
        session.app.isTradeStockLogin = true;
    }

    @After
    public void tearDown() throws InterruptedException {
        session.close();
        quotes.close();
    }

    @Test
    public void theSearchedNeeqCodeIsBought() {
        Fragment page = session.openTab("menu_股转交易", "限价委托");
        View root = page.getView();
        TradeSession.tap(root.findViewById(R.id.rl_sub_code));
        Fragment search = null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof QLSearchCodeFragment) {
                search = f;
            }
        }
        ((EditText) search.getView().findViewById(R.id.et_code)).setText("830799");
        ListView found = search.getView().findViewById(R.id.lv_code);
        session.await("the search's 830799", () -> found.getAdapter().getCount() == 1
                && "830799".equals(((StockInfo) found.getAdapter().getItem(0)).stockCode));
        found.performItemClick(null, 0, 0);
        TradeSession.tap(root);
        assertEquals("830799", ((TextView) root.findViewById(R.id.tv_code)).getText().toString());
        session.await("the NEEQ quote [6,0]", () -> session.seen.contains("[2,100,6,0]"));

        // the direction: 买入
        TradeSession.tap(root.findViewById(R.id.tv_mmfx));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_chose)).performItemClick(null, 0, 0);
        TradePriceAmountView form = root.findViewById(R.id.price_amount_view);
        form.setTradePrice("25.00");
        // the mistake: no quantity
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        assertNotNull(TradeSession.dialogWith("请输入您买入证券的数量"));
        form.setTradeAmount("1000");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the buy's answer", () -> TradeSession.dialogWith("合约编号") != null);
    }
}
