/*
 * Walks the stock one-time-password login through LoginPresenter, then the suitability
 * confirmation through Trade0105Presenter, with Screen as the page both presenters report to.
 * Screen keeps only what the asserts read: the function code, the last toast or error, the login
 * flag and the confirmed rows. The steps run in order: the SMS request has to succeed before the
 * password can be read from the stub outbox, and the confirmation is asked for only after
 * isTradeStockLogin is set.
 */
package com.obnonia.hstrade.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.obnonia.hstrade.trade.bean.LoginAccountBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import harness.TradeSession;
import stubserver.TradeLedger;
import stubserver.TradeLogin;

/**
 * The stock login with a one-time password: LoginForStockFragmentNew's SMS request (0207,
 * [146,207]), the login with the password received (auth type 5, [146,1]) and the suitability
 * confirmation [1,5] its confirm button sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StockLoginJobTest {

    private TradeSession session;

    /** What LoginForStockFragmentNew shows and hands its presenters. */
    static class Screen implements QLLoginView, ITrade0105View {
        /**
         * Defaults for the stock account. The margin test overwrites account before its first
         * request.
         */
        String account = TradeLedger.STOCK_ACCOUNT;
        String password = TradeLedger.PASSWORD;
        /**
         * Holds the functionCode argument of showDecodedData, not the decoded data, so the asserts
         * compare it with "0207" or "0205".
         */
        String decodedCode;
        /**
         * Written by showToast, showSuitableError and onTrade0105Error alike, so every await here
         * also ends on any of these failures.
         */
        String toast;
        boolean loggedIn;
        /**
         * Raw rows of the [1,5] reply. Each row is a Map keyed by field number, such as 559.
         */
        List confirmed;
        /**
         * closeView calls login.onLoginSuccess, so this has to be assigned before any request that
         * can end in closeView, or that call throws a NullPointerException.
         */
        LoginPresenter login;
        /** The login kind the page's closeView reports: 2 stock (LoginForStockFragmentNew), 6 margin (LoginForRzrqFragment). */
        int kind = 2;

        @Override public void showLoginState(String account, int marketCode) { }
        @Override public void showSuitableError(String message) { toast = message; }
        @Override public void showAccountTypes(List<LoginAccountBean> accountTypes) { }
        @Override public void showLoading() { }
        @Override public void dismissLoading() { }
        @Override public void showToast(String message) { toast = message; }
        // as the login pages: the suitability steps ([SuitableSwitch] on) end the login here
        @Override public void closeView() { login.onLoginSuccess(kind); }
        @Override public void startIntent(Intent intent) { }
        @Override public void showDecodedData(String decodedData, String functionCode) { decodedCode = functionCode; }
        @Override public void showSuitableDialog(String dialogText, int requestCode, List<SuitableButton> buttons) { }
        @Override public void onSuitableConfirmed() { }
        @Override public Context getContext2() { return RuntimeEnvironment.getApplication(); }
        /**
         * The only callback that sets loggedIn, which the login awaits wait on.
         */
        @Override public void onLoginSucceeded() { loggedIn = true; }

        /**
         * Builds a new bean from the current fields on each call, so an account changed after
         * construction, as in the margin test, is the one sent.
         */
        @Override
        public TradeLoginBean getLoginBean() {
            TradeLoginBean bean = new TradeLoginBean();
            bean.account = account;
            bean.password = password;
            return bean;
        }

        @Override public void onTrade0105Loaded(List list) { confirmed = list; }
        @Override public void onTrade0105Error(String e) { toast = e; }
    }

    @Before
    public void setUp() throws Exception {
        session = new TradeSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aOneTimePasswordSentBySmsLogsInAndTheSuitabilityIsConfirmed() {
        Screen screen = new Screen();
        LoginPresenter login = new LoginPresenter(screen);
        screen.login = login;
        // Registered before the first request so the replies reach this presenter. It is
        // unregistered only after the confirmation, because closeView can still call it.
        login.register();
        login.loadAccountTypes();
        // loginWithPassword: the one-time password goes to the account's phone
        login.prepareStockLogin("0207", screen.account, screen.password, "", "");
        session.await("0207 [146,207]", () -> screen.decodedCode != null || screen.toast != null);
        assertNull(screen.toast);
        assertEquals("0207", screen.decodedCode);
        // Keeps the first six digits of the SMS text the stub sent to this account, such as 123456
        // out of "code 123456, valid 5 min".
        String otp = TradeLogin.outbox(screen.account).replaceAll("\\D*(\\d{6}).*", "$1");

        // submitLoginRequest with 一次性口令: the code typed and auth type 5
        login.loginStock(new LoginAccountBean(), otp, 5);
        session.await("login [146,1]", () -> screen.loggedIn || screen.toast != null);
        assertNull(screen.toast);
        assertTrue(session.app.isTradeStockLogin);

        // The same Screen serves as the ITrade0105View. loadData(2) uses 2, the number Screen.kind
        // uses for the stock login.
        Trade0105Presenter confirm = new Trade0105Presenter(screen);
        confirm.register();
        confirm.loadData(2);
        session.await("suitability confirmation [1,5]", () -> screen.confirmed != null || screen.toast != null);
        login.unregister();
        confirm.unregister();
        // Field 559 of the first confirmed row carries the confirmation text.
        assertEquals("适当性匹配结果已确认", ((Map) screen.confirmed.get(0)).get(559));
    }
}
