package com.obnonia.hstrade.trade.stocktrade.fund.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundSumarryInfoAddr;
import com.obnonia.hstrade.trade.stocktrade.fund.utils.FundUtil;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade0149View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade0636View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * Before a LOF subscription (page 149, LofTradeOperateFragment, with the config's fund outline
 * switch on) the page asks the fund's outline and risk disclosure [6,54]; accepting the disclosure
 * [1,73] lets the order confirm, and the disclosure is not asked again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FundRiskDisclosureJobTest {

    private TradeSession session;
    private final Page page = new Page();

    private static class Page implements ITrade0636View, ITrade0149View {
        FundSumarryInfoAddr summary;
        String accepted;

        @Override
        public void showFundSummary(FundSumarryInfoAddr info) {
            summary = info;
        }

        @Override
        public void showMessage(String message) {
            accepted = message;
        }
    }

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        session.app.isShowFundOutline = true;
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** What LofTradeOperateFragment sends when the code is picked. */
    private FundSumarryInfoAddr outline() {
        Trade0636Presenter outline = new Trade0636Presenter(page);
        outline.register();
        page.summary = null;
        FundUtil.Companion.submitOutlineTrade("510300", 149, outline, false, StubMarket.SH, 2);
        session.await("fund outline [6,54]", () -> page.summary != null);
        outline.unregister();
        return page.summary;
    }

    @Test
    public void anAcceptedDisclosureIsNotAskedAgain() {
        FundSumarryInfoAddr first = outline();
        assertFalse(first.getOfTipUrl().isEmpty());
        assertFalse(first.getSignFundRiskUrl().isEmpty());

        // the risk dialog's accept button (onBuyClick)
        Trade0149Presenter accept = new Trade0149Presenter(page);
        accept.register();
        FundUtil.Companion.submitRiskTrade("510300", StubMarket.SH, 149, accept, false, 2);
        session.await("disclosure accepted [1,73]", () -> page.accepted != null);
        accept.unregister();
        assertEquals("100", page.accepted);

        assertEquals(first.getOfTipUrl(), outline().getOfTipUrl());
        assertEquals("", page.summary.getSignFundRiskUrl());
    }
}
