package com.obnonia.hstrade.trade.stocktrade.activity.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gallenor.base.utils.DateUtils;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.view.ITrade0518View;
import com.obnonia.hstrade.trade.view.ITrade0300View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * The deals of the last 60 days the trade home (StockTradeFragment) asks [5,18] and syncs to the
 * quote side by code and market: a buy filled today is among them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeHomeDealsJobTest {

    private TradeSession session;
    private final Page page = new Page();
    private final TimeZone zone = TimeZone.getDefault();

    private static class Page implements ITrade0300View, ITrade0518View {
        OrderAnserBean answer;
        String error;
        List<TradeStockInfo> deals;

        @Override
        public void onOrderAnswer(OrderAnserBean answer) {
            this.answer = answer;
        }

        @Override
        public void showError2(String msg) {
            error = msg;
        }

        @Override
        public void showStockList(List<TradeStockInfo> dataList) {
            deals = dataList;
        }

        @Override
        public void onStockListError() {
            error = "[5,18]";
        }
    }

    @Before
    public void setUp() throws Exception {
        // the page asks the phone's today; the phone is where the market is
        TimeZone.setDefault(TimeZone.getTimeZone(StubMarket.ZONE));
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
        TimeZone.setDefault(zone);
    }

    @Test
    public void aBuyFilledTodayIsAmongTheDealsTheHomeSyncs() {
        // a buy at the day's up limit, filled at once (what StockTradeUtil fills for page 301)
        StubMarket market = StubMarket.get();
        StubMarket.Instrument i = market.find(StubMarket.SH, "600036");
        TradeStockInfo order = new TradeStockInfo();
        order.stockCode = i.code;
        order.price = String.format(Locale.ROOT, "%.2f",
                Math.floor(market.upLimit(i, market.snapshot(i).preClose) * 100 + 1e-6) / 100);
        order.amount = "200";
        order.marketType = StubMarket.SH;
        order.holderAccount = session.app.stockAccountInfo.stockHolders.get(0).holderCode;
        Trade0300Presenter orders = new Trade0300Presenter(page);
        orders.register();
        orders.submitStockOrder(order, 301);
        session.await("order [3,0]", () -> page.answer != null || page.error != null);
        orders.unregister();
        assertNull(page.error);

        // the range StockTradeFragment.refreshData asks
        String today = DateUtils.getToday();
        String start = DateUtils.convertFormat(DateUtils.addDays(-60, today), "yyyy-MM-dd", "yyyyMMdd");
        Trade0518Presenter deals = new Trade0518Presenter(page);
        deals.register();
        deals.queryStocks(start, today);
        session.await("deals [5,18]", () -> page.deals != null || page.error != null);
        deals.unregister();
        assertNull(page.error);
        TradeStockInfo bought = null;
        for (TradeStockInfo d : page.deals) {
            if (i.code.equals(d.stockCode)) {
                bought = d;
            }
        }
        assertNotNull(bought);
        assertEquals(StubMarket.SH, bought.market);
        assertEquals("200", bought.dealQuantity);
    }
}
