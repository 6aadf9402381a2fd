package com.obnonia.hstrade.trade.rzrqtrade.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0715View;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0733View;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0738View;
import com.obnonia.hstrade.trade.view.ITrade0300View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * The margin account's other pages: the collateral transfer (page 210, [7,21]) from the ordinary
 * account, and a financing contract's repayment priority (page 212, [7,51]) and extension (page
 * 213, [7,56]), each filled as its page fills it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RzrqContractJobTest {

    private TradeSession session;
    private final Page page = new Page();

    private static class Page implements ITrade0300View, ITrade0715View, ITrade0733View, ITrade0738View {
        OrderAnserBean answer;
        OrderAnserBean result;
        String error;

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
        public void onOrderResult(OrderAnserBean info) {
            result = info;
        }

        @Override
        public void onOrderResult2(OrderAnserBean info) {
            result = info;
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

    private void awaitResult(String what) {
        page.result = null;
        page.error = null;
        session.await(what, () -> page.result != null || page.error != null);
    }

    /** 300 shares of 600036 on a margin page, at the day's up or down limit (filled at once). */
    private String order(int orderPage, boolean atUpLimit) {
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
        page.error = null;
        orders.submitRzrqOrder(order, orderPage);
        session.await("margin order [3,0]", () -> page.answer != null || page.error != null);
        orders.unregister();
        assertNull(page.error);
        return page.answer.orderNo;
    }

    @Test
    public void ordinarySharesTransferredInAreCollateralTheMarginAccountMaySell() {
        // what RzrqDbphzFragment.submitTrade fills, direction 普通 —> 信用 (titles_划转方向)
        TradeStockInfo info = new TradeStockInfo();
        info.stockCode = "600036";
        info.market = StubMarket.SH;
        info.amount = "300";
        Trade0715Presenter transfer = new Trade0715Presenter(page);
        transfer.register();
        transfer.submitOrderWithCode(info, "1");
        awaitResult("collateral transfer [7,21]");
        transfer.unregister();
        assertNull(page.error);
        assertFalse(page.result.contractNo.isEmpty());

        order(202, false);
    }

    @Test
    public void aFinancingContractTakesARepaymentPriorityAndOneExtension() {
        String contract = order(204, true);
        String today = StubMarket.now().format(DateTimeFormatter.BASIC_ISO_DATE);

        // what RzrqSettingFragment.submit fills on page 212
        TradeStockInfo info = new TradeStockInfo();
        info.contractCode = contract;
        info.debtDate = today;
        info.priority = "1";
        Trade0733Presenter priority = new Trade0733Presenter(page);
        priority.register();
        priority.cancelStockOrder(info);
        awaitResult("repayment priority [7,51]");
        priority.unregister();
        assertNull(page.error);

        // page 213 sends the list row picked (RzrqListFragment posts its record)
        SparseArray<String> row = new SparseArray<>();
        row.put(183, "600036");
        row.put(237, today);
        row.put(699, contract);
        Trade0738Presenter extension = new Trade0738Presenter(page);
        extension.register();
        extension.submitBatchOrder(row, new TradeStockInfo());
        awaitResult("extension [7,56]");
        assertNotNull(page.result);
        extension.submitBatchOrder(row, new TradeStockInfo());
        awaitResult("second extension [7,56]");
        extension.unregister();
        assertTrue(page.error, page.error.contains("已展期"));
    }
}
