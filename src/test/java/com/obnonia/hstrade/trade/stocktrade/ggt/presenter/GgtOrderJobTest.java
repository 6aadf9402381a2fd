package com.obnonia.hstrade.trade.stocktrade.ggt.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.stocktrade.ggt.bean.GGTOderBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0900View;
import com.obnonia.hstrade.trade.view.ITrade0501View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import harness.TradeSession;

/** The HK connect (港股通) order of GGTBuySellFragment [9,0] and the holdings [5,1] it changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GgtOrderJobTest {

    private TradeSession session;
    private final Page page = new Page();

    private static class Page implements ITrade0900View, ITrade0501View {
        OrderAnserBean answer;
        String error;
        List<TradeStockInfo> held;

        @Override
        public void showOrderResult(OrderAnserBean anserBean) {
            answer = anserBean;
        }

        @Override
        public void showError2(String error) {
            this.error = error;
        }

        @Override
        public void showStocks2(List<TradeStockInfo> stockList) {
            held = stockList;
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
    public void anHkConnectBuyIsAnsweredAndListedAmongTheHoldings() {
        // what GGTBuySellFragment.submitOrder fills before it calls the presenter (buy page 113)
        GGTOderBean order = new GGTOderBean();
        order.stockCode = "09988";
        order.stockName = "阿里巴巴-SW";
        order.price = "80.0";
        order.amount = "500";
        order.validTypeCode = "";
        order.validType = "";
        order.marketType = 11;
        Trade0900Presenter orders = new Trade0900Presenter(page);
        orders.register();
        orders.submitOrder(113, order);
        session.await("HK connect order [9,0]", () -> page.answer != null || page.error != null);
        orders.unregister();
        assertNull(page.error);
        assertNotNull(page.answer.contractNo);

        Trade0501Presenter holdings = new Trade0501Presenter(page);
        holdings.register();
        holdings.queryHoldings(2);
        session.await("holdings [5,1]", () -> page.held != null);
        holdings.unregister();
        String held = null;
        for (TradeStockInfo s : page.held) {
            if ("09988".equals(s.stockCode)) {
                held = s.holdingAmount;
            }
        }
        assertEquals("500", held);
    }
}
