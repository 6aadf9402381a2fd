/*
 * Logs into the stock side, opens the 账户信息 screen through TradeMenu and works through its tabs in
 * order on that one screen: the echo tab, then tab 1 for the reserved text, tab 3 for customer
 * data and tab 4 for the lock time. session.seen collects the keys of sent requests. asked()
 * counts the customer-data query key in it, so the waits can tell how many queries went out. The
 * picker activity is built from the intent the lock tab recorded. It is kept in a field so
 * tearDown can end it before the menu and session close.
 */
package com.obnonia.hstrade.trade.stocktrade.security.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;
import com.obnonia.hstrade.trade.login.wtsz_sdsj_Activity;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import harness.TradeMenu;
import harness.TradeSession;

/**
 * 账户信息 from the trade home's menu (menu_账户信息): 166 echoes the login's account, 167 changes the
 * reserved text, 180 (安全设置) stores a changed e-mail [1,33] (its list and a malformed e-mail:
 * StockTradePagesTest), 540 (委托设置) sets the lock time on its picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountInfoPagesTest {

    private TradeSession session;
    private TradeMenu menu;
    /**
     * Stays null unless the test reached the lock-time step; tearDown checks it so an earlier
     * failure does not touch a picker that was never built.
     */
    private ActivityController<wtsz_sdsj_Activity> picker;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        menu = new TradeMenu(session);
    }

    @After
    public void tearDown() {
        if (picker != null) {
            // The picker is taken through pause, stop and destroy first, ahead of the menu and the
            // session it was opened under.
            picker.pause().stop().destroy();
        }
        // The menu was built from the session, so it is closed before the session.
        menu.close();
        session.close();
    }

    @Test
    public void echoSecurityAndLockTimePagesWork() {
        StockFuncBaseActivity screen = menu.open("menu_账户信息");
        String echo = TradeMenu.text(TradeMenu.shown(screen).getView());
        // The echo text is expected to hold the account id from the session's basic info between
        // bars; echo is also the assert message, so a failure prints the whole page text.
        assertTrue(echo, echo.contains("资金账号|" + session.app.stockAccountInfo.basicInfo.accountId + "|"));

        Fragment reserve = TradeMenu.tab(screen, 1);
        ((EditText) reserve.getView().findViewById(R.id.et_new_info)).setText("海边的灯塔");
        reserve.getView().findViewById(R.id.btn_commit).performClick();
        TextView reserved = reserve.getView().findViewById(R.id.tv_old_info);
        // The commit answers asynchronously, so the test polls until tv_old_info shows the new
        // text instead of reading it right after the click.
        session.await("reserved text [1,60], [1,61]", () -> "海边的灯塔".contentEquals(reserved.getText()));

        // Clearing seen here makes asked() count only this page's customer-data queries: the one
        // sent as it is built and the one from 查询.
        session.seen.clear();
        Fragment security = TradeMenu.tab(screen, 3);
        ListView fields = security.getView().findViewById(R.id.listview);
        // the page asks [1,32] as it is built and listens from onResume on: 查询 asks again; a late
        // answer would put back what is typed before it
        security.getView().findViewById(R.id.btn_query).performClick();
        // Both queries counted plus an adapter in place means both answers are in before the
        // e-mail is typed.
        session.await("customer data [1,32] twice", () -> asked() >= 2 && fields.getAdapter() != null);
        EditText email = null;
        for (int i = 0; i < fields.getChildCount(); i++) {
            if ("电子邮箱".equals(((TextView) fields.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                email = fields.getChildAt(i).findViewById(R.id.et_data);
            }
        }
        email.setText("li@example.com");
        // Idling the main looper runs work queued by setText before commit reads the row.
        shadowOf(Looper.getMainLooper()).idle();
        // Baseline count, so the wait can see the new [1,32] query that follows the [1,33] change.
        int before = asked();
        security.getView().findViewById(R.id.btn_commit).performClick();
        // All three must hold at once: the success dialog, a query past the baseline and the
        // reloaded page showing the typed e-mail.
        session.await("customer data [1,33], then [1,32]", () -> TradeMenu.dialog().contains("修改成功")
                && asked() > before && TradeMenu.text(security.getView()).contains("li@example.com"));

        Fragment lock = TradeMenu.tab(screen, 4);
        lock.getView().findViewById(R.id.text_wtscsz).performClick();
        // Robolectric records the started intent instead of launching it; the picker is then built
        // from that intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        picker = Robolectric.buildActivity(wtsz_sdsj_Activity.class, next).setup();
        picker.get().findViewById(R.id.tv_code1).performClick();
        picker.get().findViewById(R.id.positiveButton1).performClick();
        // The choice on tv_code1, once confirmed, is read back from QLSpUtils under
        // TRADE_LOCK_TIME as 15.
        assertEquals(15, QLSpUtils.getInstance().getInt("TRADE_LOCK_TIME"));
        // the picker's result comes back to the screen that asked
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        // Runs the result handling before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15分钟自动退出", ((TextView) lock.getView().findViewById(R.id.text_wtscsz)).getText().toString());
    }

    /**
     * Counts the entries equal to the query key while holding the list's monitor, so the count is
     * not taken while code holding the same lock changes it; two queries seen give 2.
     */
    private int asked() {
        synchronized (session.seen) {
            return java.util.Collections.frequency(session.seen, "[2,100,1,32]");
        }
    }
}
