/*
 * Drives the margin login through its presenters with no page on screen. SmsPage lets
 * SmsVerifyPresenter bind the phone over the link it opens for page 21 and check the six-digit
 * code the stub server sent. StockLoginJobTest.Screen, set to kind 6, then lets LoginPresenter
 * sync the dynamic token with two successive values and log in with the next one. Each step waits
 * in session.await for its reply or for an error before the next call goes out.
 */
package com.obnonia.hstrade.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnonia.hstrade.trade.bean.LoginAccountBean;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.SmsVerifyPresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.ISmsVerifyView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeSession;
import stubserver.TradeLedger;
import stubserver.TradeLogin;

/**
 * The margin login with the dynamic token: SmsVerifyActivity's phone binding on the margin
 * link ([146,253], from_which_page 21), LoginForRzrqFragment's token sync (0205, [146,205]) and the
 * login with the token's next value (auth type 4).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MarginLoginJobTest {

    /**
     * The number resetCountdown submits, and also the key TradeLogin.outbox is read under to find
     * the code sent to it.
     */
    private static final String PHONE = "13900139000";
    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * Records what SmsVerifyPresenter reports. verified stays null until setVerifyEnabled is
     * called, so the final assertEquals with Boolean.TRUE fails both when there is no call and
     * when there is a false one.
     */
    private static class SmsPage implements ISmsVerifyView {
        SmsVerifyPresenter presenter;
        Boolean verified;
        String message;

        @Override public void showMessage(String message) { this.message = message; }
        @Override public void setVerifyEnabled(boolean enabled) { verified = enabled; }
        // SmsVerifyActivity.resetCountdown on the legacy link: the phone number goes out
        @Override public void resetCountdown() { presenter.submitSmsCode(PHONE); }
    }

    @Test
    public void thePhoneIsBoundTheTokenSyncedAndItsNextValueLogsIn() {
        SmsPage sms = new SmsPage();
        sms.presenter = new SmsVerifyPresenter(sms);
        sms.presenter.register();
        sms.presenter.initTradeConnection(21);
        // Either the code reaching the outbox or a message from the presenter ends the wait, so a
        // refusal does not have to run into the timeout.
        session.await("SMS code [146,253]", () -> TradeLogin.outbox(PHONE) != null || sms.message != null);
        // The reply as session.seen records it: link 6 (margin), result 100, then function
        // 146,253.
        session.await("SMS reply", () -> session.seen.contains("[6,100,146,253]"));
        // The regex keeps the first six digits. For a text such as "code 123456, valid 5 min" it
        // drops the leading non-digits and everything after, leaving 123456.
        sms.presenter.checkSmsCode(TradeLogin.outbox(PHONE).replaceAll("\\D*(\\d{6}).*", "$1"));
        sms.presenter.unregister();
        assertEquals(Boolean.TRUE, sms.verified);

        // Reuses the stock test's view. Kind 6 makes its closeView report the margin login to
        // onLoginSuccess.
        StockLoginJobTest.Screen screen = new StockLoginJobTest.Screen();
        screen.account = TradeLedger.MARGIN_ACCOUNT;
        LoginPresenter login = new LoginPresenter(screen);
        screen.login = login;
        screen.kind = 6;
        login.register();
        login.loadAccountTypes();
        // syncDynamicToken: two successive values the token shows
        String account = screen.account;
        // The second argument steps the token. 40 and 41 are consecutive values, so 42, used for
        // the login, is the value right after the sync.
        login.prepareRzrqLogin("0205", account, "", 2, TradeLogin.tokenValue(account, 40),
                TradeLogin.tokenValue(account, 41));
        // Success shows as the function code passed to showDecodedData, failure as a toast. The
        // asserts that follow tell the two apart.
        session.await("token sync [146,205]", () -> screen.decodedCode != null || screen.toast != null);
        assertNull(screen.toast);
        assertEquals("0205", screen.decodedCode);

        login.loginRzrq(new LoginAccountBean(), TradeLogin.tokenValue(account, 42), 4);
        session.await("margin login [146,1]", () -> screen.loggedIn || screen.toast != null);
        login.unregister();
        assertNull(screen.toast);
        // The margin login sets its own flag on the application, separate from isTradeStockLogin.
        assertTrue(session.app.isTradeRzrqLogin);
    }
}
