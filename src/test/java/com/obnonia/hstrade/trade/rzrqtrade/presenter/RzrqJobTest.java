package com.obnonia.hstrade.trade.rzrqtrade.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnonia.hstrade.trade.bean.GDAccount;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0142Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0706Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.bean.RzrqMoneyInfo;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0704View;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0713View;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0714View;
import com.obnonia.hstrade.trade.view.ITrade0142View;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0706View;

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
 * The margin account's jobs over the app's margin connection: a financing buy (page 204, [3,0]
 * with trade type 48), the money summary [7,4] that shows the debt, the direct repayment
 * (page 206, [7,19]), a short sale (page 205) and the buy that returns the shares (page 209); the
 * collateral page's holder accounts [1,66], the short-sale targets [7,6] and the direct return of
 * shares (page 208, [7,20]).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RzrqJobTest {

    private TradeSession session;
    private final Page page = new Page();

    /** Records what the presenters hand the pages. */
    private static class Page implements ITrade0300View, ITrade0704View, ITrade0713View, ITrade0142View,
            ITrade0706View, ITrade0714View {
        OrderAnserBean answer;
        String error;
        RzrqMoneyInfo summary;
        RzrqMoneyInfo repaid;
        List<GDAccount> holders;
        List<TradeStockInfo> targets;
        String returned;

        @Override
        public void showAccounts(List<GDAccount> accountList) {
            holders = accountList;
        }

        @Override
        public void showStocks(List<TradeStockInfo> stockList) {
            targets = stockList;
        }

        @Override
        public void showWarning(String info) {
            returned = info;
        }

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
        order("600036", orderPage, atUpLimit);
    }

    private void order(String code, int orderPage, boolean atUpLimit) {
        StubMarket market = StubMarket.get();
        StubMarket.Instrument i = market.find(StubMarket.SH, code);
        double preClose = market.snapshot(i).preClose;
        TradeStockInfo order = new TradeStockInfo();
        order.stockCode = code;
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

    @Test
    public void shortSalesAreSettledByTheBuyThatReturnsTheSharesOrByHeldSharesReturned() {
        // the collateral page (218) picks the holder account of the market from [1,66]
        Trade0142Presenter holders = new Trade0142Presenter(page);
        holders.register();
        holders.reloadAccounts("trade_query_rzrq");
        session.await("holder accounts [1,66]", () -> page.holders != null);
        holders.unregister();
        String sh = null;
        for (GDAccount g : page.holders) {
            if (g.gdType == StubMarket.SH) {
                sh = g.gdName;
            }
        }
        assertEquals(session.app.rzrqAccountInfo.getMainHolderCode(StubMarket.SH), sh);

        // the short-sale page (205) shows the most that may be borrowed of a target [7,6]
        Trade0706Presenter targets = new Trade0706Presenter(page);
        targets.register();
        targets.requestRzrqAccount();
        session.await("short-sale targets [7,6]", () -> page.targets != null);
        targets.unregister();
        String most = null;
        for (TradeStockInfo t : page.targets) {
            if ("601318".equals(t.stockCode) && t.marketType == StubMarket.SH) {
                most = t.maxAmount;
            }
        }
        assertTrue("most " + most, Long.parseLong(most) >= 300);

        Trade0704Presenter money = new Trade0704Presenter(page);
        money.register();
        order(205, false);
        assertTrue(debt(money) > 0);
        order(209, true);
        assertEquals(0, debt(money), 0.001);

        order("601318", 205, false);
        assertTrue(debt(money) > 0);

        // what RzrqZJHQFragment.submitEntrust fills (page 208): shares returned from the 500 held
        TradeStockInfo back = new TradeStockInfo();
        back.stockCode = "601318";
        back.market = StubMarket.SH;
        back.amount = "300";
        Trade0714Presenter returning = new Trade0714Presenter(page);
        returning.register();
        returning.submitStockOrder(back);
        session.await("return of shares [7,20]", () -> page.returned != null || page.error != null);
        returning.unregister();
        assertNull(page.error);
        assertEquals(0, debt(money), 0.001);
    }
}
