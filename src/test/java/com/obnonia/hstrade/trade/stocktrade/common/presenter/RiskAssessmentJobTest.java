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
 * The risk assessment page (161, FxcpFragment) over the app's stock connection: the questionnaire
 * [1,36], the handed-in answers [1,40], and the account's risk level they set, as the product
 * risk check [1,35] and the assessment query page (10101, [1,41]) show it, and the same
 * questionnaire on FxcpSpecialFragment (505: questions [1,36], then their answers [1,37]); and
 * the signing of a protocol (Trade0143Presenter, [1,67]) with the risk disclosure the suitability
 * page confirms ([1,53]).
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
    public void handedInQuestionnaireSetsTheRiskLevelTheAccountShows() {
        Trade0124Presenter questions = new Trade0124Presenter(page);
        questions.register();
        questions.queryQuestionnaire(161);
        session.await("questionnaire [1,36]", () -> page.questionnaire != null || page.error != null);
        questions.unregister();
        assertNull(page.error);
        assertFalse(page.questionnaire.questions.isEmpty());
        for (FxcpBean.Question q : page.questionnaire.questions) {
            assertEquals(q.title, 4, q.answers.size());
            q.selectedOptions.add(1);
        }

        Trade0128Presenter answers = new Trade0128Presenter(page);
        answers.register();
        answers.submitAnswer(page.questionnaire, null, 161);
        session.await("assessment [1,40]", () -> page.result != null || page.error != null);
        answers.unregister();
        assertNull(page.error);

        Trade0123Presenter risk = new Trade0123Presenter(page);
        risk.register();
        risk.queryProductRisk(0);
        session.await("risk level [1,35]", () -> page.level != null);
        risk.unregister();
        assertFalse(page.level.riskLevel, page.level.riskLevel.equals(TradeLedger.RISK_NAMES[0]));
        assertEquals(page.result.availableLimit, page.level.riskLevel);

        Trade0129Presenter query = new Trade0129Presenter(page);
        query.register();
        query.queryProductRisk(10101);
        session.await("assessment query [1,41]", () -> page.query != null || page.error != null);
        query.unregister();
        assertNull(page.error);
        assertEquals(page.level.riskLevel, page.query.levelName);
        assertEquals(page.result.requestNo, page.query.requestNo);

        // the same questionnaire on FxcpSpecialFragment (505): the questions, then their answers
        Trade0124DTPresenter special = new Trade0124DTPresenter(page);
        special.register();
        special.queryQuestions(505);
        session.await("questions [1,36]", () -> page.asked != null);
        special.unregister();
        assertEquals(TradeLedger.QUESTIONS.length, page.asked.size());

        // FxcpSpecialFragment.showQuestions asks the answers of the questions listed
        Trade0125Presenter listed = new Trade0125Presenter(page);
        listed.register();
        listed.submitAnswers(new FxcpBean(), page.asked, 505);
        session.await("answers [1,37]", () -> page.answered != null);
        listed.unregister();
        FxcpBean.Question first = page.answered.questions.get(0);
        assertEquals(TradeLedger.QUESTIONS[0][0], first.hint);
        assertEquals(TradeLedger.QUESTIONS[0].length - 1, first.answers.size());
        assertEquals(TradeLedger.QUESTIONS[0][1], first.answers.get(0).text);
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
