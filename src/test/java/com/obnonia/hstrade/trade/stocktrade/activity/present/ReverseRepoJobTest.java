/*
 * Places two reverse repo lend orders for 204001 through Trade0300Presenter, finds the second
 * among today's entrusts with Trade0534Presenter, cancels it with Trade0301Presenter, then reads
 * the money still lent with Trade0541Presenter. One Page object is the view of all four
 * presenters, and each step reads the field its callback fills. Each presenter is registered
 * before its request and unregistered once session.await has seen its callback. The steps must run
 * in this order because each needs the result of the one before.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gallenor.base.utils.NumConverter;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0301Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.view.ITrade0534View;
import com.obnonia.hstrade.trade.stocktrade.activity.view.ITrade0541View;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0301View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * The treasury reverse repo's jobs past the lend page (the rates and that page: ReverseRepoPageJobTest):
 * BrowedActivity's orders [3,0] at 204001's rate and above it, the one above found among today's
 * entrusts [5,34] and cancelled [3,1] (ReverseCommitFragment), then the money lent among the
 * positions [5,65] (ReversePositionFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReverseRepoJobTest {

    private TradeSession session;
    /**
     * Shared by every presenter in the test; each field keeps the last reply of its kind until the
     * test clears it.
     */
    private final Page page = new Page();

    /**
     * Each callback is stored in a field that the awaits poll; onRefreshStart and onQueryStart
     * store nothing, since only the finished lists are checked.
     */
    private static class Page implements ITrade0300View, ITrade0534View, ITrade0541View, ITrade0301View {
        OrderAnserBean answer;
        String error;
        List<TradeStockInfo> entrusts;
        List<TradeStockInfo> lent;
        boolean cancelled;

        @Override
        public void onOrderAnswer(OrderAnserBean answer) {
            this.answer = answer;
        }

        @Override
        public void showError2(String msg) {
            error = msg;
        }

        @Override
        public void onComplete() {
            cancelled = true;
        }

        @Override
        public void onRefreshStart() {
        }

        @Override
        public void showRefreshedStocks(List<TradeStockInfo> list) {
            entrusts = list;
        }

        @Override
        public void onQueryStart() {
        }

        @Override
        public void showQueriedStocks(List<TradeStockInfo> list) {
            lent = list;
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
    public void moneyLentAtTheQuotedRateStaysAndAnOrderAboveItIsCancelled() {
        // BrowedActivity.submitOrder at 204001's rate, as the page takes it from the quote (ReverseRepoPageJobTest)
        String rate = String.format(Locale.ROOT, "%.3f", StubMarket.get().snapshot(StubMarket.get().find(StubMarket.SH, "204001")).close);
        TradeStockInfo info = new TradeStockInfo();
        info.stockCode = "204001";
        info.stockName = "GC001";
        // The price is the quote's close at three decimals, so a close of 2.5 becomes "2.500".
        info.price = rate;
        info.marketType = 1;
        info.stockType = 11;

        // one order at the quoted rate, one above it that no one takes, then that one cancelled
        info.amount = "100";
        Trade0300Presenter order = new Trade0300Presenter(page);
        order.register();
        order.submitStockOrder(info, 302);
        // The wait also ends on an error, so a refused order stops it at once and the following
        // assertNull shows the refusal's text.
        session.await("order [3,0]", () -> page.answer != null || page.error != null);
        assertNull(page.error);
        // Cleared so the second wait needs the second order's own answer; left set, that wait
        // would end at once on the first answer.
        page.answer = null;
        // The second order is priced above the quote, and its order number is kept in reported for
        // matching the entrust.
        info.price = NumConverter.add(rate, "1", 3);
        order.submitStockOrder(info, 302);
        session.await("order [3,0]", () -> page.answer != null || page.error != null);
        order.unregister();
        assertNull(page.error);
        String reported = page.answer.orderNo;

        Trade0534Presenter entrusts = new Trade0534Presenter(page);
        entrusts.register();
        entrusts.requestStocks();
        session.await("entrusts [5,34]", () -> page.entrusts != null);
        entrusts.unregister();
        // The last entrust is taken as the newest, which is the order above the quote; its
        // stockName field carries the code and its remark carries the order number the order
        // answer reported.
        TradeStockInfo entrust = page.entrusts.get(page.entrusts.size() - 1);
        assertEquals("204001", entrust.stockName);
        assertEquals("100", entrust.orderQuantity);
        assertEquals(reported, entrust.remark);
        Trade0301Presenter cancel = new Trade0301Presenter(page);
        cancel.register();
        cancel.cancelOrder(entrust);
        // The cancel's answer arrives as onComplete, which sets cancelled; an error also ends the
        // wait.
        session.await("cancel [3,1]", () -> page.cancelled || page.error != null);
        cancel.unregister();
        assertNull(page.error);

        Trade0541Presenter positions = new Trade0541Presenter(page);
        positions.register();
        positions.requestStocks();
        session.await("positions [5,65]", () -> page.lent != null);
        positions.unregister();
        // After the cancel, only the order at the quoted rate should remain lent, so exactly one
        // 204001 position is expected.
        assertEquals(1, page.lent.size());
        assertEquals("204001", page.lent.get(0).stockCode);
        assertEquals("10000.00", page.lent.get(0).amount);
    }
}
