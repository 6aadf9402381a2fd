package com.obnonia.hstrade.trade.stocktrade.lof.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.lof.view.ITrade0314View;
import com.obnonia.hstrade.trade.stocktrade.lof.view.ITrade0318View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeSession;

/** The graded LOF fund split of LofSplitMergeFragment (page 152): order [3,20], available units [3,24]. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LofSplitMergeJobTest {

    private TradeSession session;
    private final Page page = new Page();

    private static class Page implements ITrade0314View, ITrade0318View {
        OrderAnserBean answer;
        String error;
        String splitAvailable;
        String mergeAvailable;

        @Override
        public void showOrderResult(OrderAnserBean orderAnswer) {
            answer = orderAnswer;
        }

        @Override
        public void showErrorMessage(String msg) {
            error = msg;
        }

        @Override
        public void showResult(String primaryValue, String secondaryValue) {
            splitAvailable = primaryValue;
            mergeAvailable = secondaryValue;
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

    private void queryAvailable(TradeStockInfo fund) {
        page.splitAvailable = null;
        Trade0318Presenter query = new Trade0318Presenter(page);
        query.register();
        query.submitOrder(fund, false);
        session.await("LOF available units [3,24]", () -> page.splitAvailable != null);
        query.unregister();
    }

    @Test
    public void aSplitTurnsParentUnitsIntoUnitsToMerge() {
        // what showStockInfo2 / showConfirmDialog leave in stockInfo for the parent fund
        TradeStockInfo fund = new TradeStockInfo();
        fund.stockCode = "160630";
        fund.market = 2;
        queryAvailable(fund);
        assertEquals("20000", page.splitAvailable);
        assertEquals("0", page.mergeAvailable);

        fund.amount = "10000";
        Trade0314Presenter split = new Trade0314Presenter(page);
        split.register();
        split.submitOrder(fund, false);
        session.await("LOF split [3,20]", () -> page.answer != null || page.error != null);
        split.unregister();
        assertNull(page.error);
        assertNotNull(page.answer.entrustNo);

        queryAvailable(fund);
        assertEquals("10000", page.splitAvailable);
        assertEquals("10000", page.mergeAvailable);
    }
}
