/*
 * Drives the HK connect presenters straight against the logged-in session, with no fragment
 * involved. One Page object stands in for every presenter's view and keeps what each callback
 * delivers in its fields. Most steps clear it, register a presenter, send one request, wait for an
 * answer or an error, then unregister. The steps must run in this order: the buy's contract number
 * feeds the cancel row, and the looked-up stock feeds the notice query, whose notices and motions
 * feed the vote.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.ggt.bean.GGTOderBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0900View;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0910View;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0911View;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0915View;
import com.obnonia.hstrade.trade.stocktrade.sgt.presenter.Trade0901Presenter;
import com.obnonia.hstrade.trade.stocktrade.sgt.view.ITrade0901View;
import com.obnonia.hstrade.trade.view.ITrade0600View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import harness.TradeSession;

/**
 * The HK connect pages' other requests, as GGTVoteFragment, GGTDeclareFragment and GGTCancleFragment
 * send them on a bought HK share [9,0]: the picked code [6,0] and its meeting notices [9,21], the vote
 * [9,17], the declaration [9,16] (more than held refused) and the cancel [9,1] (a filled order refused).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GgtConnectJobTest {

    private TradeSession session;
    /**
     * Shared by every presenter in the test, so a field keeps its value from one step to the next
     * unless reset clears it.
     */
    private final Page page = new Page();

    /**
     * Implements all six view interfaces, so any presenter here can report to it, and the test
     * reads each result from the matching field.
     */
    private static class Page implements ITrade0900View, ITrade0910View, ITrade0911View,
            ITrade0915View, ITrade0901View, ITrade0600View {
        OrderAnserBean answer;
        String error;
        List<String> notices;
        List<TradeStockInfo> motions;
        boolean cancelled;
        TradeStockInfo picked;

        @Override
        public void showOrderResult(OrderAnserBean anserBean) {
            answer = anserBean;
        }

        @Override
        public void showError2(String error) {
            // showError, showError2 and onError2 all write the same field, so every await stops on
            // whichever error path a presenter uses.
            this.error = error;
        }

        @Override
        public void showError(String error) {
            this.error = error;
        }

        @Override
        public void showStockInfo(List<String> codes, List<TradeStockInfo> stockInfos) {
            // Copies both lists into new ones, so the sizes asserted later are the sizes at
            // callback time.
            notices = new ArrayList<>(codes);
            motions = new ArrayList<>(stockInfos);
        }

        @Override
        public void showStockInfo2(TradeStockInfo tradeStockInfo) {
            picked = tradeStockInfo;
        }

        @Override
        public void onError2(String msg) {
            error = msg;
        }

        @Override
        public void onDataRefreshed() {
            // Cancel success is seen only as a data refresh; the cancel step waits on this flag or
            // on an error.
            cancelled = true;
        }

        /**
         * Clears only answer and error; notices, motions, picked and cancelled keep earlier
         * values.
         */
        void reset() {
            answer = null;
            error = null;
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
    public void theHkConnectPagesAreAnsweredFromTheLedger() {
        // GGTBuySellFragment.submitOrder: a buy of 500 shares (its page: HkConnectPagesJobTest)
        GGTOderBean order = new GGTOderBean();
        order.stockCode = "00939";
        order.stockName = "建设银行";
        order.price = "6.0";
        order.amount = "500";
        order.validTypeCode = "";
        order.validType = "";
        order.marketType = 11;
        // Registering before submitOrder lets the answer reach page; unregistering after the await
        // keeps this presenter from writing into later steps.
        Trade0900Presenter orders = new Trade0900Presenter(page);
        orders.register();
        page.reset();
        orders.submitOrder(113, order);
        session.await("HK connect order [9,0]", () -> page.answer != null || page.error != null);
        orders.unregister();
        assertNull(page.error);
        // Kept as the entrust number of the cancel row built below.
        String entrustNo = page.answer.contractNo;

        // GGTVoteFragment.selectStock: the picked code [6,0], then showStockInfo2 asks its notices
        Trade0600Presenter lookup = new Trade0600Presenter(page);
        lookup.register();
        page.reset();
        // Market type 11 is the same value the buy order used.
        lookup.queryByCodeAndAccountType("00939", "trade_query_stock", 11);
        session.await("HK code [6,0]", () -> page.picked != null || page.error != null);
        lookup.unregister();
        assertNull(page.error);
        assertEquals("建设银行", page.picked.stockName);
        Trade0915Presenter notices = new Trade0915Presenter(page);
        notices.register();
        // No reset comes first: the await tests notices, which nothing clears, so this query has
        // to be the first to fill it.
        notices.queryStock(page.picked);
        session.await("notices [9,21]", () -> page.notices != null);
        notices.unregister();
        // The ledger gives two notices and six motions, spread across them.
        assertEquals(2, page.notices.size());
        assertEquals(6, page.motions.size());

        // GGTVoteFragment.commitVote on the first notice's first motion, all 500 shares
        GGTOderBean vote = new GGTOderBean();
        vote.stockCode = "00939";
        vote.orderType = 11;
        vote.tradeFlag = "0";
        vote.businessType = "H62";
        vote.noticeCode = page.notices.get(0);
        // Takes the first motion of the first notice. If motions 0 to 2 belong to that notice,
        // motion 0's adviceCode is used, because the null check stops later matches from
        // overwriting it.
        for (TradeStockInfo motion : page.motions) {
            if (vote.adviceCode == null && vote.noticeCode.equals(motion.noticeCode)) {
                vote.adviceCode = motion.adviceCode;
            }
        }
        // 300 + 100 + 100 = 500, exactly the shares bought.
        vote.agreeAmount = "300";
        vote.opposeAmount = "100";
        vote.abstainAmount = "100";
        Trade0911Presenter votes = new Trade0911Presenter(page);
        votes.register();
        page.reset();
        votes.submitCancel(vote);
        session.await("vote [9,17]", () -> page.answer != null || page.error != null);
        votes.unregister();
        assertNull(page.error);
        assertNotNull(page.answer.contractNo);

        // GGTDeclareFragment.submitOrder: more than is held is refused, the shares held are taken
        Trade0910Presenter declarations = new Trade0910Presenter(page);
        declarations.register();
        GGTOderBean declare = new GGTOderBean();
        declare.flag = "0";
        declare.orderType = 11;
        declare.stockCode = "00939";
        // 1000 exceeds the 500 held, so an error is expected; the same bean is then resent with
        // 500.
        declare.amount = "1000";
        page.reset();
        declarations.submitOrder(declare);
        session.await("declaration [9,16]", () -> page.answer != null || page.error != null);
        assertNotNull(page.error);
        declare.amount = "500";
        page.reset();
        declarations.submitOrder(declare);
        session.await("declaration [9,16]", () -> page.answer != null || page.error != null);
        declarations.unregister();
        assertNull(page.error);
        assertNotNull(page.answer.contractNo);

        // GGTCancleFragment.requestCancel of the order's row: filled at once, so refused
        SparseArray<String> row = new SparseArray<>();
        row.put(183, "00939");
        row.put(184, entrustNo);
        row.put(193, "建设银行");
        row.put(220, "竞价限价买入");
        row.put(1336, "09:30:15");
        Trade0901Presenter cancels = new Trade0901Presenter(page);
        cancels.register();
        page.reset();
        cancels.queryEntrust(row, new ArrayList<>());
        session.await("cancel [9,1]", () -> page.cancelled || page.error != null);
        cancels.unregister();
        // The buy is filled at once, so the cancel must come back as an error mentioning 已成交,
        // never as onDataRefreshed.
        assertTrue(page.error, page.error.contains("已成交"));
    }
}
