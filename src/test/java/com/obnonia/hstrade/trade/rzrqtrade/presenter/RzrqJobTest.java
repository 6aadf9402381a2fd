package com.obnonia.hstrade.trade.rzrqtrade.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.bean.RzrqMoneyInfo;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0704View;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0713View;
import com.obnonia.hstrade.trade.view.ITrade0300View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * The margin account's jobs over the app's margin connection: a financing buy (page 204, [3,0]
 * with trade type 48), the money summary [7,4] that shows the debt, the direct repayment
 * (page 206, [7,19]), a short sale (page 205) and the buy that returns the shares (page 209).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RzrqJobTest {

    private TradeSession session;
    private final Page page = new Page();

    /** Records what the presenters hand the pages. */
    private static class Page implements ITrade0300View, ITrade0704View, ITrade0713View {
        OrderAnserBean answer;
        String error;
        RzrqMoneyInfo summary;
        RzrqMoneyInfo repaid;

        @Override
        public void onOrderAnswer(OrderAnserBean answer) {
            this.answer = answer;
        }

        @Override
        public void showError2(String msg) {
            error = msg;
        }

        @Override
        public void showMessage(String info) {
            error = info;
        }

        @Override
        public void showMoneyInfo2(RzrqMoneyInfo bean) {
            summary = bean;
        }

        @Override
        public void showMoneyInfo(RzrqMoneyInfo bean) {
            repaid = bean;
        }
    }

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginMargin();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private double debt(Trade0704Presenter money) {
        page.summary = null;
        money.requestMoneyInfo();
        session.await("margin summary [7,4]", () -> page.summary != null);
        return Double.parseDouble(page.summary.totalDebt);
    }

    /** Orders 300 shares of 600036 on a margin page, limit at the day's up or down limit. */
    private void order(int orderPage, boolean atUpLimit) {
        StubMarket market = StubMarket.get();
        StubMarket.Instrument i = market.find(StubMarket.SH, "600036");
        double preClose = market.snapshot(i).preClose;
        TradeStockInfo order = new TradeStockInfo();
        order.stockCode = "600036";
        order.marketType = StubMarket.SH;
        order.amount = "300";
        order.price = String.format(Locale.ROOT, "%.2f", atUpLimit
                ? Math.floor(market.upLimit(i, preClose) * 100 + 1e-6) / 100
                : Math.ceil(market.downLimit(i, preClose) * 100 - 1e-6) / 100);
        Trade0300Presenter orders = new Trade0300Presenter(page);
        orders.register();
        page.answer = null;
        orders.submitRzrqOrder(order, orderPage);
        session.await("margin order [3,0]", () -> page.answer != null || page.error != null);
        orders.unregister();
        assertNull(page.error);
    }

    @Test
    public void shortSaleIsSettledByTheBuyThatReturnsTheShares() {
        Trade0704Presenter money = new Trade0704Presenter(page);
        money.register();
        order(205, false);
        assertTrue(debt(money) > 0);

        order(209, true);
        assertEquals(0, debt(money), 0.001);
    }

    @Test
    public void financingBuyRaisesTheDebtAndRepaymentLowersIt() {
        Trade0704Presenter money = new Trade0704Presenter(page);
        money.register();
        assertEquals(0, debt(money), 0.001);

        order(204, true);
        double owed = debt(money);
        StubMarket market = StubMarket.get();
        StubMarket.Instrument i = market.find(StubMarket.SH, "600036");
        assertTrue("debt " + owed, owed > 300 * market.downLimit(i, market.snapshot(i).preClose));

        Trade0713Presenter repay = new Trade0713Presenter(page);
        repay.register();
        repay.queryByCode("1000");
        session.await("repayment [7,19]", () -> page.repaid != null || page.error != null);
        repay.unregister();
        assertNull(page.error);
        assertEquals("1000.00", page.repaid.actualRepayMoney);
        assertEquals(owed - 1000, debt(money), 0.001);
    }
}
