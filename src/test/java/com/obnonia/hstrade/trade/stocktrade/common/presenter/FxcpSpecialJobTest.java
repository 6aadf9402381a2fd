package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0122View;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0123View;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0124DTView;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0125View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import harness.TradeSession;
import stubserver.TradeLedger;

/**
 * The questionnaire of FxcpSpecialFragment (505) handed in [1,34]: the questions [1,36] and their
 * answers [1,37] as the page loads them, the answers picked, and the risk level they give the
 * account, as the product risk check [1,35] shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FxcpSpecialJobTest {

    private TradeSession session;
    private final Page page = new Page();

    private static class Page implements ITrade0124DTView, ITrade0125View, ITrade0122View, ITrade0123View {
        List<FxcpBean.Question> asked;
        FxcpBean bean;
        OrderAnserBean result;
        String error;
        ProductRiskBean level;

        @Override
        public void showQuestions(List<FxcpBean.Question> questions) {
            asked = questions;
        }

        @Override
        public void showFxcpResult(FxcpBean fxcpResult) {
            bean = fxcpResult;
        }

        @Override
        public void showOrderResult(OrderAnserBean orderInfo) {
            result = orderInfo;
        }

        @Override
        public void showError(String msg) {
            error = msg;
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
    public void theAnswersHandedInSetTheAccountsRiskLevel() {
        Trade0124DTPresenter questions = new Trade0124DTPresenter(page);
        questions.register();
        questions.queryQuestions(505);
        session.await("questions [1,36]", () -> page.asked != null);
        questions.unregister();
        Trade0125Presenter answers = new Trade0125Presenter(page);
        answers.register();
        answers.submitAnswers(new FxcpBean(), page.asked, 505);
        session.await("answers [1,37]", () -> page.bean != null);
        answers.unregister();

        // the third answer of every question picked (3 points each: 15 of 20)
        for (FxcpBean.Question q : page.bean.questions) {
            q.selectedOptions.add(2);
        }
        Trade0122Presenter handIn = new Trade0122Presenter(page);
        handIn.register();
        handIn.submitAnswers(page.bean, new HashMap<>(), 505);
        session.await("hand-in [1,34]", () -> page.result != null || page.error != null);
        handIn.unregister();
        assertNull(page.error);
        assertFalse(page.result.entrustNo.isEmpty());
        assertEquals("15", page.result.remark);

        Trade0123Presenter risk = new Trade0123Presenter(page);
        risk.register();
        risk.queryProductRisk(0);
        session.await("risk level [1,35]", () -> page.level != null);
        risk.unregister();
        assertEquals(TradeLedger.RISK_NAMES[4], page.level.riskLevel);
        assertTrue(page.result.message.contains(page.level.riskLevel));
    }
}
