/*
 * Checks the protocol cycle on the stock link after setUp logs the stock account in. One view,
 * Home, answers three presenters, and the first test chains list, read and batch sign before
 * listing again to find nothing left. The second test leaves the presenters alone and drives the
 * same cycle from the note the home shows after the login, then checks in the stub ledger that
 * each protocol is signed. Every error callback writes the one error field, so each await ends on
 * its reply or on any failure.
 */
package com.obnonia.hstrade.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import harness.AppStart;
import harness.TradeSession;
import stubserver.StubServers;
import stubserver.TradeLedger;

/**
 * The trade home's protocol check (StockTradeFragment after a login): the protocols to sign
 * [1,6], the read step [1,7] its dialog's button sends, then every listed row sent back [1,9];
 * after that nothing is left to sign.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeHomeProtocolJobTest {

    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        // Both tests start logged in on the stock account, and the second one relies on the note
        // this login brings up.
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private static class Home implements ITrade0106View, ITrade0107View, ITrade0109View {
        /**
         * Stays null until a [1,6] reply arrives, which lets the await tell "no reply yet" apart
         * from an empty list.
         */
        List toSign;
        boolean read;
        /**
         * addAll gathers rows over every [1,9] callback. The batch await is satisfied once as many
         * rows have come back as were listed.
         */
        final List<Object> signed = new ArrayList<>();
        String error;

        @Override public void onTrade0106Loaded(List list) { toSign = list; }
        @Override public void onTrade0106Error(String message) { error = message; }
        @Override public void onTrade0107Loaded(List list) { read = true; }
        @Override public void onTrade0107Error(String message) { error = message; }
        @Override public void onTrade0109Loaded(List list) { signed.addAll(list); }
        @Override public void onTrade0109Error(String message) { error = message; }
    }

    @Test
    public void theProtocolsListedAreSignedInOneBatch() {
        Home home = new Home();
        Trade0106Presenter status = new Trade0106Presenter(home);
        Trade0107Presenter read = new Trade0107Presenter(home);
        Trade0109Presenter sign = new Trade0109Presenter(home);
        status.register();
        read.register();
        sign.register();
        status.loadData(2);
        session.await("protocols to sign [1,6]", () -> home.toSign != null || home.error != null);
        List rows = home.toSign;
        // The stub ledger lists four protocols for this account. Field 2049 of each row holds the
        // protocol's name.
        assertEquals(4, rows.size());
        assertTrue(((Map) rows.get(0)).get(2049).toString().contains("风险揭示书"));

        // The read step gets its reply before submitBatch goes out, keeping the order the dialog's
        // button uses.
        read.loadData(2);
        session.await("[1,7]", () -> home.read || home.error != null);
        // Sends back exactly the rows the listing returned.
        sign.submitBatch(2, rows);
        session.await("batch signing [1,9]", () -> home.signed.size() == rows.size() || home.error != null);

        // Cleared so that the next await waits for the fresh listing instead of passing on the old
        // one.
        home.toSign = null;
        status.loadData(2);
        session.await("protocols to sign [1,6]", () -> home.toSign != null || home.error != null);
        status.unregister();
        read.unregister();
        sign.unregister();
        // An error from any of the three presenters fails here, even if the listing came back.
        assertEquals(null, home.error);
        assertEquals(0, home.toSign.size());
    }

    @Test
    public void theHomesNoteSignsTheListedProtocolsOnItsButton() {
        // after the login the home's note names the protocols to sign again [1,6]; its 确定 reads
        // them [1,7] and signs them [1,9]
        session.await("the note of the protocols to sign again", () -> TradeSession.dialogWith("以下协议已失效") != null);
        // Finds the dialog again at the tap, as it is shown, and the assert holds only if a 确定 was
        // found and tapped.
        assertTrue(AppStart.tap(TradeSession.dialogWith("以下协议已失效").getWindow().getDecorView(), "确定"));
        TradeLedger ledger = StubServers.running().trade().ledger();
        TradeLedger.Account a = ledger.account(TradeLedger.STOCK_ACCOUNT);
        // Checked in the ledger itself, not in a reply: every protocol in TradeLedger.PROTOCOLS
        // has to be signed for this account.
        session.await("batch signing [1,9]", () -> Arrays.stream(TradeLedger.PROTOCOLS).allMatch(p -> ledger.hasSigned(a, p)));
    }
}
