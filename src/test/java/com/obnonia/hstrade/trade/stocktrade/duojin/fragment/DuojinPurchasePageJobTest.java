package com.obnonia.hstrade.trade.stocktrade.duojin.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallenor.trade.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeSession;

/**
 * T18: the 多金理财 menu's 申购 tab (170) on an account not yet assessed: no amount is refused; the
 * confirmed order runs the product risk check [96,1], whose mismatch is warned (风险提示) and signed
 * (不适当确认书 签署) before the subscription [96,4] goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DuojinPurchasePageJobTest {

    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theRiskCheckAndConsentComeBeforeTheSubscription() {
        Fragment page = session.openTab("menu_多金理财", "申购");
        View root = page.getView();
        ((EditText) root.findViewById(R.id.et_code)).setText("DJ0001");
        TextView name = root.findViewById(R.id.tv_code_name);
        session.await("the product [96,47]", () -> !name.getText().toString().isEmpty());
        // the mistake: no amount
        TradeSession.tap(root.findViewById(R.id.btn_commit));
        assertNotNull(TradeSession.dialogWith("请输入申购金额"));
        TradeSession.firstEdit(root.findViewById(R.id.trade_amount_view)).setText("10000");
        TradeSession.tap(root.findViewById(R.id.btn_commit));
        TradeSession.tap(TradeSession.dialogWith("申购").findViewById(R.id.btn_toast_ok));
        session.await("the risk check [96,1]", () -> TradeSession.dialogWith("风险提示") != null);
        TradeSession.tap(TradeSession.dialogWith("风险提示").findViewById(R.id.btn_toast_ok));
        session.await("the consent", () -> TradeSession.dialogWith("确认书") != null);
        TradeSession.tap(TradeSession.dialogWith("确认书").findViewById(R.id.btn_toast_ok));
        session.await("the subscription [96,4]", () -> TradeSession.dialogWith("委托已发送") != null);
        // the list under the form: the products held [96,43]
        assertTrue(session.seen.toString(), session.seen.contains("[2,100,96,43]"));
    }
}
