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
import stubserver.TradeLedger;

/**
 * 账户信息 from the trade home's menu (menu_账户信息): 166 echoes the login's account, 167 changes the
 * reserved text, 180 (安全设置) lists the customer data [1,32] for editing, refuses a malformed e-mail
 * and stores a good one, 540 (委托设置) sets the lock time on its picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountInfoPagesTest {

    private TradeSession session;
    private TradeMenu menu;
    private ActivityController<wtsz_sdsj_Activity> picker;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        menu = new TradeMenu(session);
    }

    @After
    public void tearDown() {
        if (picker != null) {
            picker.pause().stop().destroy();
        }
        menu.close();
        session.close();
    }

    @Test
    public void echoSecurityAndLockTimePagesWork() {
        StockFuncBaseActivity screen = menu.open("menu_账户信息");
        String echo = TradeMenu.text(TradeMenu.shown(screen).getView());
        assertTrue(echo, echo.contains("资金账号|" + session.app.stockAccountInfo.basicInfo.accountId + "|"));

        Fragment reserve = TradeMenu.tab(screen, 1);
        ((EditText) reserve.getView().findViewById(R.id.et_new_info)).setText("海边的灯塔");
        reserve.getView().findViewById(R.id.btn_commit).performClick();
        TextView reserved = reserve.getView().findViewById(R.id.tv_old_info);
        session.await("reserved text [1,60], [1,61]", () -> "海边的灯塔".contentEquals(reserved.getText()));

        Fragment security = TradeMenu.tab(screen, 3);
        ListView fields = security.getView().findViewById(R.id.listview);
        // the page asks [1,32] as it is built and listens from onResume on: 查询 asks again
        security.getView().findViewById(R.id.btn_query).performClick();
        session.await("customer data [1,32]", () -> fields.getAdapter() != null && fields.getAdapter().getCount() > 0);
        String shown = TradeMenu.text(security.getView());
        assertTrue(shown, shown.startsWith("修改|查询|"));
        assertTrue(shown, shown.contains("zhangsan@example.com"));
        EditText email = null;
        for (int i = 0; i < fields.getChildCount(); i++) {
            if ("电子邮箱".equals(((TextView) fields.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                email = fields.getChildAt(i).findViewById(R.id.et_data);
            }
        }
        email.setText("zhangsan@");
        security.getView().findViewById(R.id.btn_commit).performClick();
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("请输入正确的邮箱地址"));
        email.setText("li@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        security.getView().findViewById(R.id.btn_commit).performClick();
        session.await("customer data [1,33], [1,32]", () -> TradeMenu.dialog().contains("修改成功")
                && TradeMenu.text(security.getView()).contains("li@example.com"));

        Fragment lock = TradeMenu.tab(screen, 4);
        lock.getView().findViewById(R.id.text_wtscsz).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        picker = Robolectric.buildActivity(wtsz_sdsj_Activity.class, next).setup();
        picker.get().findViewById(R.id.tv_code1).performClick();
        picker.get().findViewById(R.id.positiveButton1).performClick();
        assertEquals(15, QLSpUtils.getInstance().getInt("TRADE_LOCK_TIME"));
        lock.onActivityResult(1, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15分钟自动退出", ((TextView) lock.getView().findViewById(R.id.text_wtscsz)).getText().toString());
        assertEquals(TradeLedger.STOCK_ACCOUNT, session.app.stockAccountInfo.basicInfo.accountId);
    }
}
