package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obnonia.hstrade.trade.presenter.Trade0626Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0143View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import harness.TradeSession;

/**
 * The signing of a protocol with its version and content (Trade0143Presenter, [1,67], as page 504
 * sends it), which no page test reaches, and the STAR buy it lets go without the risk notice [6,38]
 * (the notice while unsigned: StockTradePagesTest). (The questionnaire: RiskAssessmentPagesTest;
 * the risk disclosure [1,53]: ProtocolPagesTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RiskAssessmentJobTest {

    private TradeSession session;
    private List<RiskProtocalBean> protocols;
    private String error;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aSignedProtocolIsShownSignedWhenQueriedAgain() {
        Trade0143Presenter presenter = new Trade0143Presenter(new ITrade0143View() {
            @Override public void showError4(String msg) { error = msg; }
            @Override public void showProtocols(List<RiskProtocalBean> list) { protocols = list; }
        });
        presenter.register();
        presenter.queryProtocol(3, "");
        session.await("protocol [1,67]", () -> protocols != null || error != null);
        RiskProtocalBean read = protocols.get(0);
        assertEquals("未签署", read.remark);

        protocols = null;
        presenter.submitProtocol(read, 504);
        session.await("signing [1,67]", () -> protocols != null || error != null);
        presenter.unregister();
        assertNull(error);
        assertEquals("已签署", protocols.get(0).remark);

        // the buy page (301) then sends a STAR buy without the risk notice [6,38] it asks while unsigned
        String[] notice = new String[1];
        Trade0626Presenter risk = new Trade0626Presenter(msg -> notice[0] = msg);
        risk.register();
        risk.queryStockList(0, "688981");
        session.await("risk notice [6,38]", () -> notice[0] != null);
        risk.unregister();
        assertEquals("", notice[0]);
        // an error reply would reach the page as "" too
        assertFalse(session.seen.toString(), session.seen.contains("[2,102,6,38]"));
    }
}
