package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0123View;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0124DTView;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0124View;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0125View;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0128View;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0129View;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0135View;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0143View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import harness.TradeSession;
import stubserver.TradeLedger;

/**
 * The signing of a protocol (Trade0143Presenter, [1,67]) with the risk disclosure the suitability
 * page confirms ([1,53]). (The questionnaire itself: RiskAssessmentPagesTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RiskAssessmentJobTest {

    private TradeSession session;
    private final Page page = new Page();

    /** Records what the presenters hand the page. */
    private static class Page implements ITrade0124View, ITrade0128View, ITrade0123View, ITrade0129View,
            ITrade0143View, ITrade0124DTView, ITrade0125View, ITrade0135View {
        List<FxcpBean.Question> asked;
        FxcpBean answered;
        OrderAnserBean confirmed;

        @Override
        public void showQuestions(List<FxcpBean.Question> questions) {
            asked = questions;
        }

        @Override
        public void showFxcpResult(FxcpBean fxcpResult) {
            answered = fxcpResult;
        }

        @Override
        public void showOrderAnswer(OrderAnserBean orderInfo) {
            confirmed = orderInfo;
        }

        FxcpBean questionnaire;
        OrderAnserBean result;
        String error;
        ProductRiskBean level;
        ProductRiskBean query;
        List<RiskProtocalBean> protocols;

        @Override
        public void showProtocols(List<RiskProtocalBean> list) {
            protocols = list;
        }

        @Override
        public void showError4(String msg) {
            error = msg;
        }

        @Override
        public void showRiskResult(ProductRiskBean bean) {
            query = bean;
        }

        @Override
        public void showFxcp(FxcpBean bean) {
            questionnaire = bean;
        }

        @Override
        public void showOrderResult(OrderAnserBean orderInfo) {
            result = orderInfo;
        }

        @Override
        public void showError(String message) {
            error = message;
        }

        @Override
        public void showProductRisk(ProductRiskBean bean) {
            level = bean;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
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

    @Test
    public void aSignedProtocolIsShownSignedWhenQueriedAgain() {
        Trade0143Presenter protocols = new Trade0143Presenter(page);
        protocols.register();
        protocols.queryProtocol(3, "");
        session.await("protocol [1,67]", () -> page.protocols != null || page.error != null);
        RiskProtocalBean read = page.protocols.get(0);
        assertEquals("未签署", read.remark);

        // signing the version and content just read (page 504)
        page.protocols = null;
        protocols.submitProtocol(read, 504);
        session.await("signing [1,67]", () -> page.protocols != null || page.error != null);
        protocols.unregister();
        assertNull(page.error);
        assertEquals("已签署", page.protocols.get(0).remark);

        // what SuitableProtocalSignFragment sends to confirm the protocol picked (page 527) [1,53]
        RiskProtocalBean confirm = new RiskProtocalBean();
        confirm.signFlag = "1";
        confirm.openFlag = "1";
        confirm.riskType = read.protocolType;
        Trade0135Presenter disclosure = new Trade0135Presenter(page);
        disclosure.register();
        disclosure.submitRiskProtocolByType(confirm, 527);
        session.await("risk disclosure [1,53]", () -> page.confirmed != null || page.error != null);
        disclosure.unregister();
        assertNull(page.error);
        assertFalse(page.confirmed.message.isEmpty());
    }
}
