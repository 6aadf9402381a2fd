package com.obnonia.hstrade.trade.stocktrade.ipo.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade051fView;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade052fView;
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
 * quota [5,31], today's issues [5,47], the ticked issue ordered [3,0] and the quota it uses up
 * (the page's job itself: IpoPagesTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IpoJobTest {

    private TradeSession session;
    private final Page page = new Page();

    /** Records what the presenters hand the page. */
    private static class Page implements ITrade051fView, ITrade052fView, ITrade0300View {
        String[] quota;
        List<IPOItemBean> items;
        OrderAnserBean answer;
        String error;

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
    public void subscribingATickedIssueUsesItsQuota() {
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
    }
}
