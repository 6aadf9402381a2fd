package com.obnonia.hstrade.trade.stocktrade.pledge.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.AssureMoneyBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.DeadlineBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.IPledgeOperateView;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade035cView;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0590View;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0591View;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0592View;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0595View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import harness.TradeSession;

/**
 * The pledge repo's first pledge as PledgeInitFragment joins it: the terms [5,144], the collateral
 * of the first term [5,145], the form checked and confirmed (PledgeOperatePresenter 501), the order
 * [3,92], then the shares held back and the contract's guarantee ratio [5,146]; then on
 * PledgeRepurchaseFragment the contract listed [5,149] and its repurchase detail [3,92].
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PledgeRepoJobTest {

    private TradeSession session;
    private final Page page = new Page();

    private static class Page implements ITrade0590View, ITrade0591View, IPledgeOperateView, ITrade035cView,
            ITrade0592View, ITrade0595View {
        List<DeadlineBean> deadlines;
        List<AssureMoneyBean> assure;
        PledgedBean form;
        String error;
        List<String> confirm;
        OrderAnserBean answer;
        String ratio;
        List<PledgedProtocalBean> contracts;
        PledgedBean detail;

        @Override
        public void showProtocols(List<PledgedProtocalBean> protocols) {
            contracts = protocols;
        }

        @Override
        public void showDeadlines(List<DeadlineBean> list) {
            deadlines = list;
        }

        @Override
        public void showAssureMoneys(List<AssureMoneyBean> list) {
            assure = list;
        }

        @Override
        public PledgedBean getPledgedBean() {
            return form;
        }

        @Override
        public void showError(String message) {
            error = message;
        }

        @Override
        public void showCodes(String title, List<String> codes) {
            confirm = codes;
        }

        @Override
        public void showPledged(PledgedBean pledgedBean) {
            detail = pledgedBean;
        }

        @Override
        public void showMessage(String message) {
            error = message;
        }

        @Override
        public void showOrderResult(OrderAnserBean orderAnswerBean) {
            answer = orderAnswerBean;
        }

        @Override
        public void showResult(String result) {
            ratio = result;
        }

        AssureMoneyBean collateral(String code) {
            for (AssureMoneyBean b : assure) {
                if (code.equals(b.stockCode)) {
                    return b;
                }
            }
            throw new AssertionError(code + " not among the collateral");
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
    public void aFirstPledgeHoldsTheSharesBackAndHasAGuaranteeRatio() {
        Trade0590Presenter terms = new Trade0590Presenter(page);
        Trade0591Presenter collateral = new Trade0591Presenter(page);
        Trade035cPresenter pledge = new Trade035cPresenter(page);
        Trade0592Presenter ratio = new Trade0592Presenter(page);
        terms.register();
        collateral.register();
        pledge.register();
        ratio.register();

        terms.queryDeadline();
        session.await("terms [5,144]", () -> page.deadlines != null);
        DeadlineBean term = page.deadlines.get(0);
        collateral.queryAssureMoney(term.remainDays, term.endDate);
        session.await("collateral [5,145]", () -> page.assure != null);
        AssureMoneyBean held = page.collateral("600036");
        assertEquals("1000", held.availableAmount);

        // PledgeInitFragment: the quantity follows from the money (calcVolume), the form from getPledgedBean
        int volume = (int) (10000 / (Double.parseDouble(held.remark) * Double.parseDouble(held.pledgeAmount)));
        PledgedBean form = new PledgedBean();
        form.stockCode = "600036";
        form.stockName = "招商银行";
        form.quantity = String.valueOf(volume);
        form.initialAmount = "10000";
        form.market = 1;
        form.holderAccount = session.app.stockAccountInfo.getMainHolderCode(1);
        page.form = form;
        new PledgeOperatePresenter(page, 501).confirmPledge();
        assertNull(page.error);
        assertNotNull(page.confirm);

        // submitPledge
        form.orderKind = "0";
        form.bondAmount = term.remainDays;
        form.productCode = term.endDate;
        pledge.sendPledge(form, 501);
        session.await("pledge [3,92]", () -> page.answer != null || page.error != null);
        assertNull(page.error);
        assertTrue(page.answer.message, page.answer.message.contains("质押融资成功"));

        page.assure = null;
        collateral.queryAssureMoney(term.remainDays, term.endDate);
        session.await("collateral [5,145]", () -> page.assure != null);
        assertEquals(String.valueOf(1000 - volume), page.collateral("600036").availableAmount);

        ratio.requestCancel(page.answer.contractCode, "1.1");
        session.await("guarantee ratio [5,146]", () -> page.ratio != null);
        assertTrue(page.ratio, page.ratio.endsWith("%"));

        // the repurchase page's contracts: the reply of its list's query, which Trade0595Presenter reads too
        Trade0595Presenter contracts = new Trade0595Presenter(page, 503);
        contracts.register();
        TradeQueryRequestBean list = new TradeQueryRequestBean();
        list.funcMainId = 5;
        list.funcChildId = 149;
        list.accountId = session.app.stockAccountInfo.basicInfo.accountId;
        list.password = session.app.stockAccountInfo.basicInfo.password;
        StockTradeNetProcess.sendQueryRequest(session.app.mTradeStockNet, list);
        session.await("contracts [5,149]", () -> page.contracts != null);
        contracts.unregister();
        PledgedProtocalBean contract = page.contracts.get(0);
        assertEquals(page.answer.contractCode, contract.relateNo);
        assertEquals(form.market, contract.market);

        // queryPledgeInfo: the contract's repurchase detail
        PledgedBean query = new PledgedBean();
        query.stockCode = contract.stockCode;
        query.holderAccount = form.holderAccount;
        query.needDetail = true;
        pledge.sendPledge(query, 503);
        session.await("repurchase detail [3,92]", () -> page.detail != null || page.error != null);
        assertNull(page.error);
        assertEquals(page.answer.contractCode, page.detail.repurchaseCode);
        terms.unregister();
        collateral.unregister();
        pledge.unregister();
        ratio.unregister();
    }
}
