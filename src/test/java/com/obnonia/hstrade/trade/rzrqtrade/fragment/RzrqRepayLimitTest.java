package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import harness.TradeMenu;
import harness.TradeSession;

/**
 * Direct repay (融资负债偿还's 直接还款, 206, RzrqZJHKFragment): before a repay is sent the amount must
 * be filled in and must not exceed the available money the screen shows ([7,4]); only then the
 * confirm dialog opens, and its OK button sends the repay [7,19], whose answer the page shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RzrqRepayLimitTest {

    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginMargin();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void repayAmountIsCheckedAgainstAvailableMoneyBeforeSending() {
        View root = session.openTab("menu_融资负债偿还", "直接还款").getView();
        TextView available = root.findViewById(R.id.tv_available_money);
        EditText amount = root.findViewById(R.id.et_repay_money);
        View commit = root.findViewById(R.id.btn_commit);
        session.await("the margin funds [7,4]", () -> available.getText().toString().matches("\\d+\\.\\d+"));
        BigDecimal most = new BigDecimal(available.getText().toString());

        // empty amount: its own tip, nothing sent
        TradeSession.tap(commit);
        assertNotNull(TradeSession.dialogWith("请输入还款金额"));
        // over the available money: refused
        amount.setText(most.add(new BigDecimal("0.01")).toPlainString());
        TradeSession.tap(commit);
        assertNotNull(TradeSession.dialogWith("还款金额超过可用金额"));
        // up to the available money: the confirm names the amount; its OK sends the repay, which
        // the server refuses, the account owing nothing
        amount.setText(most.toPlainString());
        TradeSession.tap(commit);
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("还款金额：" + most.toPlainString() + "元"));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the repay [7,19]", () -> TradeSession.dialogWith("当前无融资负债") != null);
    }
}
