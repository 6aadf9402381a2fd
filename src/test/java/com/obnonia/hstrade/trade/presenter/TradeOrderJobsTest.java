package com.obnonia.hstrade.trade.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallenor.base.bean.StockItemData;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradePwdBean;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.bean.TradeStockWarnInfo;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1300Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1300View;
import com.obnonia.hstrade.trade.view.ITrade0110View;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0301View;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0502View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITrade0601View;
import com.obnonia.hstrade.trade.view.ITradeQueryNewEntrustView;
import com.obnonia.hstrade.trade.view.ITradeQueryView;
import com.obnonia.hstrade.trade.view.ITradr0517View;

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
import stubserver.TradeLedger;

/**
 * The order jobs over the app's stock connection that the page tests (StockTradePagesTest) do not
 * take: the history deals table (fun_100182 [5,24]) of a filled buy, the LOF subscription (page
 * 149, [3,0] type 171) paid from the funds [5,2], the open-end fund subscription
 * (FundTradeOperateFragment, [19,0]) and the password change [1,16].
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeOrderJobsTest {

    private TradeSession session;
    private final Page page = new Page();

    /** Records what the presenters hand the pages. */
    private static class Page implements ITrade0300View, ITrade0301View, ITradr0517View, ITradeQueryNewEntrustView,
            ITradeQueryView, ITrade0110View, ITrade0502View, ITrade0501View, ITrade1300View, ITrade0600View,
            ITrade0601View {
        OrderAnserBean answer;
        String error;
        boolean cancelSent;
        List<TradeStockInfo> open;
        MDBFNew entrusts;
        List<List<StockItemData>> rows;
        List<MoneyInfoBean> money;
        List<TradeStockInfo> held;
        TradeStockInfo quote;
        TradeStockWarnInfo warning;

        @Override
        public void showStockInfo2(TradeStockInfo tradeStockInfo) {
            quote = tradeStockInfo;
        }

        @Override
        public void onError2(String msg) {
            error = msg;
        }

        @Override
        public void showWarnInfo(TradeStockWarnInfo stockWarnInfo) {
            warning = stockWarnInfo;
        }

        @Override
        public void onWarnInfoError(String msg) {
            error = msg;
        }

        @Override
        public void showStocks2(List<TradeStockInfo> stockList) {
            held = stockList;
        }

        @Override
        public void showMoneyInfo(List<MoneyInfoBean> moneyList, MDBFNew mdbFNew) {
            money = moneyList;
        }

        @Override
        public void onOrderResult(OrderAnserBean answer) {
            this.answer = answer;
        }

        @Override
        public void showMessage(String message) {
            error = message;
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
        public void onError(String msg) {
            error = msg;
        }

        @Override
        public void onComplete() {
            cancelSent = true;
        }

        @Override
        public void showStocks(List<TradeStockInfo> list) {
            open = list;
        }

        @Override
        public void showEntrustResult(MDBFNew object) {
            entrusts = object;
        }

        @Override
        public void showResults(List<List<StockItemData>> tradeList) {
            rows = tradeList;
        }

        @Override
        public TradeQueryRequestBean getQueryRequest() {
            return new TradeQueryRequestBean();
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showConfig(TradeQueryConfigBean configBean) {
        }
    }

    private int level;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        level = TradeSession.assessStock(3); // the funds here are R3: the [6,2] check before a fund order lets them go
    }

    @After
    public void tearDown() {
        TradeSession.assessStock(level);
        session.close();
    }

    /** A buy limit at the day's up limit (filled at once) or down limit (left open). */
    private String buy(String code, boolean atUpLimit) {
        return order(code, atUpLimit, 301);
    }

    /** A buy (301) or sell (302) of 200 shares, limit at the day's up or down limit. */
    private String order(String code, boolean atUpLimit, int orderPage) {
        StubMarket market = StubMarket.get();
        StubMarket.Instrument i = market.find(StubMarket.SH, code);
        double preClose = market.snapshot(i).preClose;
        double limit = atUpLimit ? Math.floor(market.upLimit(i, preClose) * 100 + 1e-6) / 100
                : Math.ceil(market.downLimit(i, preClose) * 100 - 1e-6) / 100;
        // what StockTradeUtil.submitStockOrderBySubType fills before it calls the presenter
        TradeStockInfo order = new TradeStockInfo();
        order.stockCode = code;
        order.price = String.format(Locale.ROOT, "%.2f", limit);
        order.amount = "200";
        order.marketType = StubMarket.SH;
        order.holderAccount = session.app.stockAccountInfo.stockHolders.get(0).holderCode;
        Trade0300Presenter orders = new Trade0300Presenter(page);
        orders.register();
        page.answer = null;
        orders.submitStockOrder(order, orderPage);
        session.await("order [3,0]", () -> page.answer != null || page.error != null);
        orders.unregister();
        assertNull(page.error);
        return page.answer.orderNo;
    }

    @Test
    public void historyDealsShowAFilledBuy() {
        buy("600000", true);

        TradeQueryPresenter history = new TradeQueryPresenter(page);
        history.register();
        history.selectFunctionById(100182);
        history.queryEntrust("20261216", "600000", "");
        session.await("history deals [5,24]", () -> page.rows != null);
        history.unregister();

        assertEquals(1, page.rows.size());
        // columns of fun_100182: name, code, price, quantity
        List<StockItemData> deal = page.rows.get(0);
        assertEquals("600000", deal.get(1).name);
        assertEquals("200", deal.get(3).name);
    }

    private double available(Trade0502Presenter funds) {
        page.money = null;
        funds.queryMoneyInfo("");
        session.await("funds [5,2]", () -> page.money != null);
        return Double.parseDouble(page.money.get(0).available);
    }

    @Test
    public void lofSubscriptionIsPaidFromTheFunds() {
        Trade0502Presenter funds = new Trade0502Presenter(page);
        funds.register();
        double before = available(funds);

        // what LofTradeOperateFragment submits for page 149
        TradeStockInfo lof = new TradeStockInfo();
        lof.stockCode = "510300";
        lof.market = StubMarket.SH;
        lof.amount = "10000";
        lof.price = "1";
        Trade0300Presenter orders = new Trade0300Presenter(page);
        orders.register();
        orders.resubmitStockOrder(lof, 149);
        session.await("LOF subscription [3,0]", () -> page.answer != null || page.error != null);
        orders.unregister();
        assertNull(page.error);

        // whole shares at the net value; what is left of the amount stays in the account
        double nav = StubMarket.get().snapshot(StubMarket.get().find(StubMarket.SH, "510300")).close;
        assertEquals(before - 10000, available(funds), nav + 0.01);
    }

    @Test
    public void fundSubscriptionIsPaidFromTheFunds() {
        Trade0502Presenter funds = new Trade0502Presenter(page);
        funds.register();
        double before = available(funds);

        // what FundTradeOperateFragment sets for a subscription (page 132)
        FundBean fund = new FundBean();
        fund.fundCode = "161001";
        fund.amount = "5000";
        fund.fundAccountNo = "F0001";
        fund.businessType = "10";
        Trade1300Presenter order = new Trade1300Presenter(page);
        order.register();
        order.sendFundOrder(fund);
        session.await("fund subscription [19,0]", () -> page.answer != null || page.error != null);
        order.unregister();
        assertNull(page.error);
        assertFalse(page.answer.orderNo.isEmpty());

        assertEquals(before - 5000, available(funds), 0.001);
    }

    @Test
    public void changedPasswordIsTheOneTheServerChecksNext() {
        Trade0110Presenter password = new Trade0110Presenter(page);
        password.register();
        TradePwdBean change = new TradePwdBean();
        change.password = TradeLedger.PASSWORD;
        change.newPassword = "246810";
        change.confirmPassword = "246810";
        password.queryTradeAccount("trade_query_stock", change);
        session.await("password change [1,16]", () -> page.answer != null || page.error != null);
        assertNotNull(page.answer);
        assertFalse(page.answer.message.isEmpty());

        // the old password no longer passes the server's check
        page.answer = null;
        change.newPassword = "135790";
        change.confirmPassword = "135790";
        password.queryTradeAccount("trade_query_stock", change);
        session.await("second change [1,16]", () -> page.answer != null || page.error != null);
        password.unregister();
        assertEquals("原密码错误", page.error);
    }
}
