package com.obnonia.hstrade.trade.stocktrade.ipo.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.login.ITrade052eView;
import com.obnonia.hstrade.trade.login.Trade052ePresenter;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade035bView;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade051fView;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade052fView;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade062223View;
import com.obnonia.hstrade.trade.view.ITrade0300View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * The new-share subscription page (121, StockIPOFragment) over the app's stock connection: the
 * quota [5,31], today's issues [5,47], the ticked issue ordered [3,0], the quota it uses up and the
 * priority page's change of that application [3,91]; the drawn applications the trade home page
 * reminds of [5,46] and the NEEQ offerings of the inquiry page (900, [6,34]).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IpoJobTest {

    private TradeSession session;
    private final Page page = new Page();

    /** Records what the presenters hand the page. */
    private static class Page implements ITrade051fView, ITrade052fView, ITrade0300View, ITrade035bView,
            ITrade052eView, ITrade062223View {
        String[] quota;
        List<IPOItemBean> items;
        OrderAnserBean answer;
        String error;
        OrderAnserBean priority;
        List<TradeStockInfo> drawn;
        List<IPOItemBean> offerings;

        @Override
        public void onOrderResult(OrderAnserBean orderAnserBean) {
            priority = orderAnserBean;
        }

        @Override
        public void showError(String message) {
            error = message;
        }

        @Override
        public void onStockListLoaded(List<TradeStockInfo> list) {
            drawn = list;
        }

        @Override
        public void onTrade052eError(String message) {
            error = message;
        }

        @Override
        public void showIpoItemsList(List<IPOItemBean> list) {
            offerings = list;
        }

        @Override
        public void onQueryResult(String sh, String sz, String star) {
            quota = new String[]{sh, sz};
        }

        @Override
        public void showIpoItemsAtPosition(List<IPOItemBean> items, int position) {
            this.items = items;
        }

        @Override
        public void onOrderAnswer(OrderAnserBean answer) {
            this.answer = answer;
        }

        @Override
        public void showError2(String msg) {
            error = msg;
        }
    }

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // the page keeps the issues of the phone's today; the phone is where the market is
        TimeZone.setDefault(TimeZone.getTimeZone(StubMarket.ZONE));
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
        TimeZone.setDefault(zone);
    }

    /** The quota the page shows for the issue's market: Shanghai codes 732xxx, Shenzhen the rest. */
    private long quotaFor(Trade051fPresenter quota, boolean shanghai) {
        page.quota = null;
        quota.requestData(121);
        session.await("quota [5,31]", () -> page.quota != null);
        return Long.parseLong(page.quota[shanghai ? 0 : 1]);
    }

    @Test
    public void subscribingATickedIssueUsesItsQuotaAndDrawnOnesAreRemindedOf() {
        Trade052fPresenter issues = new Trade052fPresenter(page);
        issues.register();
        issues.requestItems(121, 3);
        session.await("today's issues [5,47]", () -> page.items != null);
        issues.unregister();
        IPOItemBean ticked = page.items.get(0);
        boolean shanghai = ticked.stockCode.startsWith("732");
        Trade051fPresenter quota = new Trade051fPresenter(page);
        quota.register();
        long before = quotaFor(quota, shanghai);
        ticked.checked = true;
        ticked.amount = shanghai ? "1000" : "500";

        Trade0300Presenter orders = new Trade0300Presenter(page);
        orders.register();
        orders.submitIpoOrders(Collections.singletonList(ticked), 121);
        session.await("subscription [3,0]", () -> page.answer != null || page.error != null);
        orders.unregister();

        assertNull(page.error);
        assertEquals(before - Long.parseLong(ticked.amount), quotaFor(quota, shanghai));

        // the priority page (122) sends the row it lists with the priority typed [3,91]
        TradeStockInfo row = new TradeStockInfo();
        row.stockCode = ticked.stockCode;
        row.amount = ticked.amount;
        row.priority = "1";
        row.market = TradeInfoUitls.getMarketTypeByCode(row.stockCode);
        Trade035bPresenter priority = new Trade035bPresenter(page);
        priority.register();
        priority.submitOrder(row, 120);
        session.await("priority [3,91]", () -> page.priority != null || page.error != null);
        priority.unregister();
        assertNull(page.error);
        assertTrue(page.priority.orderCode, page.priority.orderCode.contains(ticked.stockCode));

        // the trade home page's reminder of the applications drawn, with the money to pay
        Trade052ePresenter drawn = new Trade052ePresenter(page);
        drawn.register();
        drawn.queryStockHoldings();
        session.await("drawn applications [5,46]", () -> page.drawn != null || page.error != null);
        drawn.unregister();
        assertNull(page.error);
        assertFalse(page.drawn.isEmpty());
        for (TradeStockInfo s : page.drawn) {
            assertTrue(s.recordDate, s.recordDate.matches("\\d{8}"));
            assertTrue(s.amount, Double.parseDouble(s.amount) > 0);
            assertFalse(s.stockName.isEmpty());
        }

        // the NEEQ inquiry page (900): each offering with its share and price range
        Trade062223Presenter offerings = new Trade062223Presenter(page);
        offerings.register();
        offerings.queryRecords();
        session.await("NEEQ offerings [6,34]", () -> page.offerings != null);
        offerings.unregister();
        assertFalse(page.offerings.isEmpty());
        IPOItemBean first = page.offerings.get(0);
        assertTrue(first.stockCode, first.stockCode.matches("\\d{6}"));
        assertTrue(Double.parseDouble(first.minPrice) < Double.parseDouble(first.maxPrice));
        assertTrue(Long.parseLong(first.minAmount) < Long.parseLong(first.maxAmount));
    }
}
