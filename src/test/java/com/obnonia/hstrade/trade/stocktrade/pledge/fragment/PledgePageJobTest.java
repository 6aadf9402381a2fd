package com.obnonia.hstrade.trade.stocktrade.pledge.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import harness.TradeMenu;
import harness.TradeSession;

/**
 * The 质押回购 menu's 初始交易 tab (501): a typed code gets its 折算率/协议价/可用数量 from the
 * collateral list at once; no amount is refused; the confirm names the share and the amount; the
 * pledge's answer shows its 购回日; two pledges of 000001; 补充质押 (502): the later one's row gives its
 * code, name and contract, picked again in the picker, and 100 more shares go to it; the 购回 tab (503)
 * lists the three, the last picked shows its loan, cost and interest, confirms its share and holder and
 * 确定 buys back that contract; 撤单 (523) lists the first and refuses its cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PledgePageJobTest {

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
    public void aTypedCodeGetsItsTermsAndThePledgeIsAnswered() {
        Fragment page = session.openTab("menu_质押回购", "初始交易");
        StockFuncBaseActivity screen = (StockFuncBaseActivity) page.getActivity();
        session.await("terms [5,144] and collateral [5,145]",
                () -> session.seen.contains("[2,100,5,144]") && session.seen.contains("[2,100,5,145]"));
        View root = page.getView();
        ((EditText) root.findViewById(R.id.et_code)).setText("600036");
        TextView rate = root.findViewById(R.id.tv_convert_rate);
        session.await("折算率 of 600036", () -> rate.getText().toString().matches(".*\\d.*"));

        // the mistake: no amount
        TradeSession.tap(root.findViewById(R.id.btn_commit));
        assertNotNull(TradeSession.dialogWith("请输入初始交易金额"));
        TradeSession.firstEdit(root.findViewById(R.id.trade_amount_view)).setText("10000");
        TradeSession.tap(root.findViewById(R.id.btn_commit));
        // the confirm names the typed code's share and the amount
        String confirm = TradeMenu.dialog();
        assertTrue(confirm, confirm.contains("证券代码：600036(招商银行)") && confirm.contains("初始交易金额：10000"));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the pledge's answer", () -> TradeSession.dialogWith("购回日") != null);
        TextView answer = TradeSession.dialogWith("购回日").findViewById(R.id.tv_toast_message);
        assertFalse(answer.getText().toString(), answer.getText().toString().contains("null"));
        // two contracts on 000001: the later one is bought back
        String second = null;
        String loan = null;
        for (String money : new String[] {"5000", "3000"}) {
            TradeSession.tap(TradeSession.dialogWith("购回日").findViewById(R.id.btn_toast_ok));
            ((EditText) root.findViewById(R.id.et_code)).setText("000001");
            session.await("折算率 of 000001", () -> rate.getText().toString().matches(".*\\d.*"));
            TradeSession.firstEdit(root.findViewById(R.id.trade_amount_view)).setText(money);
            TradeSession.tap(root.findViewById(R.id.btn_commit));
            TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
            session.await("the 000001 pledge's answer", () -> TradeSession.dialogWith("购回日") != null);
            second = TradeMenu.dialog().replaceAll("(?s).*合同编号(\\d+).*", "$1");
            loan = TradeMenu.dialog().replaceAll("(?s).*融入资金([0-9.]+)元.*", "$1");
        }
        // 补充质押 (502): the later 000001 row fills code, name and its contract [5,149]
        TradeSession.tap(TradeSession.dialogWith("购回日").findViewById(R.id.btn_toast_ok));
        View add = TradeMenu.tab(screen, 1).getView();
        View protocol = add.findViewById(R.id.tsv_relate_protocal);
        session.await("the contracts on 补充质押", () -> TradeMenu.text(protocol).matches(".*\\d.*"));
        ((ListView) add.findViewById(R.id.listview)).performItemClick(null, 2, 2);
        assertEquals("000001", ((EditText) add.findViewById(R.id.et_code)).getText().toString());
        assertEquals("平安银行", ((TextView) add.findViewById(R.id.tv_code_name)).getText().toString());
        assertTrue(TradeMenu.text(protocol), TradeMenu.text(protocol).startsWith(second + "|"));
        TradeSession.tap(protocol.findViewById(R.id.tv_spinner));
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains(second + "|"));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_chose)).performItemClick(null, 2, 2);
        TradeSession.tap(add.findViewById(R.id.btn_commit));
        assertNotNull(TradeSession.dialogWith("请输入质押数量"));
        TradeSession.firstEdit(add.findViewById(R.id.trade_amount_view)).setText("100");
        TradeSession.tap(add.findViewById(R.id.btn_commit));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the top-up [3,92]", () -> TradeSession.dialogWith("补充质押成功") != null);
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("补充质押成功，合同编号" + second + "，追加100股"));
        // the 购回 tab lists the contracts [5,149]
        View buyBack = TradeMenu.tab(screen, 2).getView();
        session.await("the contracts on 购回", () -> TradeMenu.text(buyBack).contains("600036")
                && TradeMenu.text(buyBack).contains("000001"));
        // the third picked, it confirms its share and holder and is bought back
        ((ListView) buyBack.findViewById(R.id.listview)).performItemClick(null, 2, 2);
        String borrowed = loan;
        session.await("its 借款 [3,92]", () -> TradeMenu.text(buyBack.findViewById(R.id.tcv_loan_money)).contains("|" + borrowed + "|"));
        String owed = TradeMenu.text(buyBack.findViewById(R.id.tcv_repayment_money));
        String interest = TradeMenu.text(buyBack.findViewById(R.id.tcv_interest_money));
        TradeSession.tap(buyBack.findViewById(R.id.btn_commit));
        Dialog confirm503 = TradeSession.dialogWith("购回交易");
        String fields = TradeMenu.text(confirm503.getWindow().getDecorView());
        assertTrue(fields, fields.contains("股东账号：0123456789|证券代码：000001(平安银行)"));
        TradeSession.tap(confirm503.findViewById(R.id.btn_toast_ok));
        session.await("the repurchase [3,92]", () -> TradeSession.dialogWith("购回成功") != null);
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("购回成功，合同编号" + second + "，"));
        String paid = TradeMenu.dialog().replaceAll("(?s).*支付([0-9.]+)元.*", "$1");
        assertEquals("|" + paid + "|", owed);
        assertEquals("|" + new BigDecimal(paid).subtract(new BigDecimal(loan)) + "|", interest);
        // 撤单 (523) lists the contract; its cancel is refused, the pledge being booked
        View cancel = TradeMenu.tab(screen, 3).getView();
        session.await("the contract on 撤单", () -> TradeMenu.text(cancel).contains("600036"));
        ((ListView) cancel.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        View confirm523 = TradeSession.dialogWith("委托撤单").getWindow().getDecorView();
        assertTrue(TradeMenu.text(confirm523), TradeMenu.text(confirm523).matches(".*合同编号：\\d+.*"));
        TradeSession.tap(confirm523.findViewById(R.id.btn_toast_ok));
        session.await("the cancel's refusal [3,53]", () -> TradeSession.dialogWith("不能撤单") != null);
    }
}
