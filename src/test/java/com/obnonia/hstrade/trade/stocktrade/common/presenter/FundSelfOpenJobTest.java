/*
 * Logs a stock session in before each test and closes it after. The test builds Trade0552Presenter
 * over an anonymous view that only records what it is shown, then calls queryAccount(400) between
 * register and unregister. It checks that the reply arrived through showError and not through
 * showMessage.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0552View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeSession;

/** The open-end fund self-service opening agreement of ZJZZKHXYFragment: commit sends [5,82]. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FundSelfOpenJobTest {

    private TradeSession session;
    private String result;
    private String message;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theAgreedCommitOpensTheFundAccounts() {
        Trade0552Presenter presenter = new Trade0552Presenter(new ITrade0552View() {
            @Override
            public void showMessage(String m) {
                message = m;
            }

            @Override
            public void showError(String msg) {
                result = msg;
            }
        });
        presenter.register();
        presenter.queryAccount(400);
        // Waits on the session until either callback has fired, so a reply on either path ends the
        // wait.
        session.await("self-service opening [5,82]", () -> result != null || message != null);
        presenter.unregister();
        assertNull(message);
        // The reply text lands in result through showError, and the assertion uses that text as
        // its failure message, so a reply without 已开通 shows what actually came back.
        assertTrue(result, result.contains("已开通"));
    }
}
