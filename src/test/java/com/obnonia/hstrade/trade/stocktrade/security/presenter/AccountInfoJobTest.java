/*
 * Calls Trade0113Presenter directly, with an inline view that stores whichever callback fires: the
 * entrust number or the error. The test fills a VoteBean for holder code 1 of the logged-in stock
 * account, registers the presenter and sends the bean. It then waits until either field is set.
 * The error must then be null and the entrust number non-empty. Each test gets a fresh login that
 * tearDown closes.
 */
package com.obnonia.hstrade.trade.stocktrade.security.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.stocktrade.vote.presenter.Trade0113Presenter;
import com.obnonia.hstrade.trade.stocktrade.vote.view.ITrade0113View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeSession;

/**
 * The vote service password of SecutityServericeFragment [1,19] (page 1616, on no menu row). (The
 * reserved text and the customer data: AccountInfoPagesTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountInfoJobTest {

    private TradeSession session;
    /**
     * Both fields start null and are set only by the view callbacks, which is what the await
     * polls.
     */
    private String entrustNo;
    private String error;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theVoteServicePasswordIsActivated() {
        // 交易所激活 on the Shanghai account
        VoteBean service = new VoteBean();
        service.stockholderAccount = session.app.stockAccountInfo.getHolderCode(1);
        service.stockCode = "799988";
        service.market = 1;
        service.businessCode = "168";
        service.operationType = "1";
        service.activationCode = "123456";
        Trade0113Presenter password = new Trade0113Presenter(new ITrade0113View() {
            @Override public void showEntrustNo(String text) { entrustNo = text; }
            @Override public void showError(String msg) { error = msg; }
        });
        // The presenter is registered before the vote is sent, so its callbacks are in place when
        // the answer can return.
        password.register();
        password.sendVote(service);
        // The wait ends on either outcome, so a server error fails at assertNull with its message
        // instead of as a timeout.
        session.await("vote service password [1,19]", () -> entrustNo != null || error != null);
        assertNull(error);
        assertFalse(entrustNo.isEmpty());
    }
}
