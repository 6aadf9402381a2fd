/*
 * Drives Trade0110Presenter directly with a recording view and checks two password changes in a
 * row against a stock session that is logged in before each test and closed after it. The first
 * change sends TradeLedger.PASSWORD as the old password and must come back as an answer with a
 * non-empty message. The second change reuses the same bean and keeps that value as the old
 * password, so it must be refused with the server's error text.
 */
package com.obnonia.hstrade.trade.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradePwdBean;
import com.obnonia.hstrade.trade.view.ITrade0110View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeSession;
import stubserver.TradeLedger;

/**
 * The password change [1,16] over the app's stock connection, which no page test sends (the page,
 * 165: StockTradePagesTest): the new password is the one the server checks next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeOrderJobsTest {

    private TradeSession session;
    /**
     * A single recorder serves both changes, so its answer is cleared by hand before the second
     * change is awaited.
     */
    private final Page page = new Page();

    /** Records what the presenter hands the page. */
    private static class Page implements ITrade0110View {
        OrderAnserBean answer;
        String error;

        @Override
        public void onOrderAnswer(OrderAnserBean answer) {
            this.answer = answer;
        }

        @Override
        public void onError(String msg) {
            error = msg;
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
    public void changedPasswordIsTheOneTheServerChecksNext() {
        Trade0110Presenter password = new Trade0110Presenter(page);
        password.register();
        TradePwdBean change = new TradePwdBean();
        change.password = TradeLedger.PASSWORD;
        change.newPassword = "246810";
        change.confirmPassword = "246810";
        password.queryTradeAccount("trade_query_stock", change);
        // Either field ends the wait, so a refusal shows up as a null answer in the assert below.
        session.await("password change [1,16]", () -> page.answer != null || page.error != null);
        assertNotNull(page.answer);
        assertFalse(page.answer.message.isEmpty());

        // the old password no longer passes the server's check
        page.answer = null;
        // Only the new-password pair changes, and change.password still carries the password that
        // the first change replaced.
        change.newPassword = "135790";
        change.confirmPassword = "135790";
        password.queryTradeAccount("trade_query_stock", change);
        session.await("second change [1,16]", () -> page.answer != null || page.error != null);
        // The presenter is unregistered before the assert, so a failing assert does not leave it
        // registered.
        password.unregister();
        assertEquals("原密码错误", page.error);
    }
}
