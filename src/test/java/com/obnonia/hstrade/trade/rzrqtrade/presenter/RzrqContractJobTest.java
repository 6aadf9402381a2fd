/*
 * Sends a margin financing contract's repayment priority and its extension through
 * Trade0733Presenter and Trade0738Presenter, bypassing the pages. One recording view implements
 * both view interfaces. Each request is awaited until that view holds either a result or a
 * message. The contract comes from a margin order the session places first. The extension is then
 * sent twice with the same row, and the second attempt must be refused.
 */
package com.obnonia.hstrade.trade.rzrqtrade.presenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0733View;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0738View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.format.DateTimeFormatter;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * The margin account's contract pages no page test takes: a financing contract's repayment
 * priority (page 212, [7,51]) and extension (page 213, [7,56], once), each filled as its page fills it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RzrqContractJobTest {

    private TradeSession session;
    private final Page page = new Page();

    /**
     * Both order callbacks write the same field, so whichever presenter answers, the wait in
     * awaitResult sees it.
     */
    private static class Page implements ITrade0733View, ITrade0738View {
        OrderAnserBean result;
        String error;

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

    /**
     * Clears both fields before waiting, so a result left over from an earlier request cannot end
     * this wait.
     */
    private void awaitResult(String what) {
        page.result = null;
        page.error = null;
        session.await(what, () -> page.result != null || page.error != null);
    }

    @Test
    public void aFinancingContractTakesARepaymentPriorityAndOneExtension() {
        // The contract code returned by session.marginOrder keys both the priority request and the
        // extension request.
        String contract = session.marginOrder("600036", 204, true);
        // BASIC_ISO_DATE gives an eight-digit year-month-day with no separators, read from the
        // stub market's clock rather than the system clock.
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
        // The stock code, today's date and the contract code go under the keys the list row uses,
        // and the presenter reads them from there.
        row.put(183, "600036");
        row.put(237, today);
        row.put(699, contract);
        Trade0738Presenter extension = new Trade0738Presenter(page);
        extension.register();
        extension.submitBatchOrder(row, new TradeStockInfo());
        awaitResult("extension [7,56]");
        assertNotNull(page.result);
        // The identical row is sent a second time, and the expected 已展期 message shows that a
        // contract is extended only once.
        extension.submitBatchOrder(row, new TradeStockInfo());
        awaitResult("second extension [7,56]");
        extension.unregister();
        assertTrue(page.error, page.error.contains("已展期"));
    }
}
