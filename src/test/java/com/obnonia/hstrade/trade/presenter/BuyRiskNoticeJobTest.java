package com.obnonia.hstrade.trade.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0143Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0143View;
import com.obnonia.hstrade.trade.view.ITrade0626View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import harness.TradeSession;

/**
 * The risk notice the buy page (301, StockBuySellFragmentNew) asks before it sends a buy [6,38]:
 * a STAR share asks to confirm while its board's risk disclosure is unsigned, and goes straight on
 * once the account signed it ([1,67], page 504).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuyRiskNoticeJobTest {

    private TradeSession session;
    private final Page page = new Page();

    private static class Page implements ITrade0626View, ITrade0143View {
        String notice;
        String error;
        List<RiskProtocalBean> protocols;

        @Override
        public void onRequestError(String msg) {
            notice = msg;
        }

        @Override
        public void showError4(String msg) {
            error = msg;
        }

        @Override
        public void showProtocols(List<RiskProtocalBean> list) {
            protocols = list;
        }
    }

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** What the page's queryRiskWarning sends for the code typed (market 0: from the code). */
    private String noticeFor(String code) {
        Trade0626Presenter risk = new Trade0626Presenter(page);
        risk.register();
        page.notice = null;
        risk.queryStockList(0, code);
        session.await("risk notice [6,38]", () -> page.notice != null);
        risk.unregister();
        return page.notice;
    }

    @Test
    public void aStarBuyAsksToConfirmUntilItsDisclosureIsSigned() {
        assertFalse(noticeFor("688981").isEmpty());
        assertEquals("", noticeFor("600036"));

        Trade0143Presenter protocols = new Trade0143Presenter(page);
        protocols.register();
        protocols.queryProtocol(3, "");
        session.await("protocol [1,67]", () -> page.protocols != null || page.error != null);
        RiskProtocalBean star = page.protocols.get(0);
        page.protocols = null;
        protocols.submitProtocol(star, 504);
        session.await("signing [1,67]", () -> page.protocols != null || page.error != null);
        protocols.unregister();
        assertNull(page.error);

        assertEquals("", noticeFor("688981"));
        // an error reply would reach the page as "" too
        assertFalse(session.seen.toString(), session.seen.contains("[2,102,6,38]"));
    }
}
