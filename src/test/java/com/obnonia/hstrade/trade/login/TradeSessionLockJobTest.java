package com.obnonia.hstrade.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.AppStart;
import harness.TradeSession;
import stubserver.TradeLedger;

/**
 * The trade session as the user meets it on the trade home (StockTradeBaseFragment), with the lock
 * time at one minute (TRADE_LOCK_TIME, where page 540's picker stores the minutes): left alone, the
 * home stays logged in past the link's 30 s idle limit (the 20 s heartbeat keeps the link), then
 * at the lock time shows 交易已锁定 and logs out; its 买入 asks for the login again, the login page
 * shows the saved account, and logged in again the home shows the funds.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the locked session's link and timers stay behind
@Config(application = android.app.Application.class, instrumentedPackages = "harness.tradelock",
        qualifiers = "w411dp-h891dp")
public class TradeSessionLockJobTest {

    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession();
    }

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void theHomeOutlastsTheIdleLinkThenLocksAtTheLockTimeAndLogsInAgain() throws Exception {
        QLSpUtils.getInstance().putInt("TRADE_LOCK_TIME", 1); // minutes, where page 540 keeps them
        session.loginStock();
        FragmentActivity home = session.tradeTab(false);
        View root = home.getWindow().getDecorView();
        session.await("the home's funds", () -> fundsShown(root));
        long quiet = System.currentTimeMillis();
        int link = session.app.mTradeStockNet.sessionId;

        // the unavoidable wait: past the link's 30 s without a request from the user
        idleUntil(quiet + 35_000);
        assertTrue("logged out while idle: " + session.seen, session.app.isTradeStockLogin);
        assertTrue(session.app.mTradeStockNet.isConnected());
        assertEquals("the link was dropped and made anew", link, session.app.mTradeStockNet.sessionId);
        assertNull(TradeSession.dialogWith("交易已锁定"));
        idleUntil(quiet + 50_000);
        assertNull("locked before the lock time", TradeSession.dialogWith("交易已锁定"));
        // the lock is due 60 s after the home's last request; a loaded machine gets 15 s past it
        idleUntil(quiet + 60_000);
        session.await("the lock at one minute", () -> TradeSession.dialogWith("交易已锁定") != null);
        assertFalse(session.app.isTradeStockLogin);
        TradeSession.tap(TradeSession.dialogWith("交易已锁定").findViewById(R.id.btn_toast_ok));
        assertFalse("the locked home still shows the funds", fundsShown(root));

        // the locked home asks for the login again; the page shows the saved account
        assertTrue(AppStart.tap(root, "买入"));
        Activity login = AppStart.followOnDevice(home, 5000);
        assertEquals(LoginForTradeActivity.class, login.getClass());
        View page = login.getWindow().getDecorView();
        assertEquals(TradeLedger.STOCK_ACCOUNT, ((TextView) page.findViewById(R.id.et_user)).getText().toString());
        type(page, R.id.et_pwd, TradeLedger.PASSWORD);
        type(page, R.id.et_authCode, TradeSession.pictureCode(login));
        TradeSession.tap(page.findViewById(R.id.btn_login_trade));
        session.await("the login", () -> TradeSession.dialogWith("登录信息回显") != null);
        // 关闭 keeps the last login's dialog for the next login (the login again shows it)
        AppStart.tap(TradeSession.dialogWith("登录信息回显").getWindow().getDecorView(), "关闭");
        AppStart.resumeOnDevice(home);
        session.await("the funds after the login", () -> fundsShown(root));
        assertTrue(session.app.isTradeStockLogin);
    }

    private static boolean fundsShown(View root) {
        TextView funds = root.findViewById(R.id.tv_all_money);
        return funds != null && funds.getText().toString().matches("\\d+\\.\\d{2}");
    }

    /** Lets the main looper run while the wall clock reaches time. */
    private static void idleUntil(long time) throws InterruptedException {
        while (System.currentTimeMillis() < time) {
            idle();
            Thread.sleep(50);
        }
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
