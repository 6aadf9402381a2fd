/*
 * Drives margin presenters directly with one recording view for three view interfaces. First it
 * reads the holder accounts and checks the Shanghai one against the app's main holder code. Then
 * it opens short sales through session.marginOrder and measures total debt after each step. It
 * requests the money summary afresh every time, so each reading reflects the latest order. One
 * short sale is settled by the buy that returns the shares, and the other by returning held shares
 * directly. After each settlement the debt must read zero.
 */
package com.obnonia.hstrade.trade.rzrqtrade.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnonia.hstrade.trade.bean.GDAccount;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0142Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.bean.RzrqMoneyInfo;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0704View;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0714View;
import com.obnonia.hstrade.trade.view.ITrade0142View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * The margin account's jobs over the app's margin connection that no page test takes: the
 * collateral page's holder accounts [1,66], a short sale (page 205) settled by the buy that returns
 * the shares (page 209), and the direct return of shares held (page 208, [7,20]), with the debt
 * the money summary [7,4] shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RzrqJobTest {

    private TradeSession session;
    private final Page page = new Page();

    /** Records what the presenters hand the pages. */
    private static class Page implements ITrade0704View, ITrade0142View, ITrade0714View {
        String error;
        RzrqMoneyInfo summary;
        List<GDAccount> holders;
        String returned;

        @Override
        public void showAccounts(List<GDAccount> accountList) {
            holders = accountList;
        }

        @Override
        public void showWarning(String info) {
            // Trade0714Presenter's answer to a share return arrives as a warning, so it is kept
            // here as the returned text.
            returned = info;
        }

        @Override
        public void showMessage(String info) {
            error = info;
        }

        @Override
        public void showMoneyInfo2(RzrqMoneyInfo bean) {
            summary = bean;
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
     * Clears the previous summary, asks for a fresh one and waits for it, then parses totalDebt as
     * a double. A non-numeric value fails with NumberFormatException.
     */
    private double debt(Trade0704Presenter money) {
        page.summary = null;
        money.requestMoneyInfo();
        session.await("margin summary [7,4]", () -> page.summary != null);
        return Double.parseDouble(page.summary.totalDebt);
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
        // No break, so if several accounts are Shanghai ones, the last in the list is the one
        // compared.
        for (GDAccount g : page.holders) {
            if (g.gdType == StubMarket.SH) {
                sh = g.gdName;
            }
        }
        // The holder list must agree with the main Shanghai holder code the app stored at login.
        assertEquals(session.app.rzrqAccountInfo.getMainHolderCode(StubMarket.SH), sh);

        Trade0704Presenter money = new Trade0704Presenter(page);
        money.register();
        session.marginOrder("600036", 205, false);
        // The debt is read twice across the first sale and its settlement, first above zero and
        // then back at zero, each through a new summary request.
        assertTrue(debt(money) > 0);
        session.marginOrder("600036", 209, true);
        // A tolerance of 0.001 absorbs the rounding from parsing the debt as a double.
        assertEquals(0, debt(money), 0.001);

        session.marginOrder("601318", 205, false);
        assertTrue(debt(money) > 0);

        // what RzrqZJHQFragment.submitEntrust fills (page 208): shares returned from the 500 held
        TradeStockInfo back = new TradeStockInfo();
        back.stockCode = "601318";
        back.market = StubMarket.SH;
        // 300 shares are returned out of the 500 held, and the page fills these same three fields.
        back.amount = "300";
        Trade0714Presenter returning = new Trade0714Presenter(page);
        returning.register();
        returning.submitStockOrder(back);
        // Either the returned text or an error ends the wait, and the assert below tells them
        // apart.
        session.await("return of shares [7,20]", () -> page.returned != null || page.error != null);
        returning.unregister();
        assertNull(page.error);
        assertEquals(0, debt(money), 0.001);
    }
}
