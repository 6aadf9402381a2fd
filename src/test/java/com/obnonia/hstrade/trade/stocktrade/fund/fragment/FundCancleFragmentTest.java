package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import harness.TradeMenu;
import harness.TradeSession;

/**
 * The 基金交易 menu: 161001 subscribed on 申购 (no amount refused), then on 撤单 (135) the open fund
 * entrusts [21,2] list it with its amount; the row's confirm shows its fields, and the cancel [19,1]
 * empties the list, also after the app went to the background and came back. 申购 rebuilt by the
 * system (its saved state) still looks the fund up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FundCancleFragmentTest {

    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        TradeMenu.assess(new TradeMenu(session).open("menu_测评"), "CBBCC"); // 稳健型: 161001 (R3) passes [6,2]
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void anOpenFundEntrustIsListedAndCancelled() throws InterruptedException {
        String no = subscribe();
        Fragment page = session.openTab("menu_基金交易", "撤单");
        SigleLineHVScrollView list = page.getView().findViewById(R.id.scrollListView);
        session.await("fund entrusts [21,2]", () -> list.dataList.size() == 1);
        assertTrue(TradeMenu.text(list), TradeMenu.text(list).contains("稳健增长混合|" + no + "|2000.00|"));
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        String confirm = TradeMenu.dialog();
        assertFalse(confirm, confirm.contains("null"));
        assertTrue(confirm, confirm.contains("委托编号：" + no + "|委托状态：申购已报|委托类别：申购|基金代码：161001|基金名称：稳健增长混合"));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        // the page asks for the list again after the cancel: nothing open is left (its empty view)
        View empty = page.getView().findViewById(R.id.iv3);
        session.await("cancel [19,1], then an empty list", () -> session.seen.contains("[2,100,19,1]")
                && empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theListStillAnswersAfterTheAppCameBack() throws InterruptedException {
        subscribe();
        Fragment page = session.openTab("menu_基金交易", "撤单");
        SigleLineHVScrollView list = page.getView().findViewById(R.id.scrollListView);
        session.await("fund entrusts [21,2]", () -> list.dataList.size() == 1);
        // the app to the background and back, the list page still in front
        Instrumentation device = new Instrumentation();
        device.callActivityOnPause(page.getActivity());
        device.callActivityOnStop(page.getActivity());
        device.callActivityOnStart(page.getActivity());
        device.callActivityOnResume(page.getActivity());
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        View empty = page.getView().findViewById(R.id.iv3);
        session.await("cancel [19,1], then an empty list", () -> session.seen.contains("[2,100,19,1]")
                && empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theSubscriptionPageWorksAfterTheScreenIsRebuilt() throws InterruptedException {
        Activity before = session.openTab("menu_基金交易", "申购").getActivity();
        // the system rebuilds the screen (a rotation): its pages come back from the saved state
        Instrumentation device = new Instrumentation();
        device.callActivityOnPause(before);
        device.callActivityOnStop(before);
        Bundle state = new Bundle();
        device.callActivityOnSaveInstanceState(before, state);
        ActivityController<? extends Activity> after = Robolectric.buildActivity(before.getClass(), before.getIntent()).setup(state);
        try {
            View form = TradeMenu.shown((StockFuncBaseActivity) after.get()).getView();
            ((EditText) form.findViewById(R.id.et_code)).setText("161001");
            session.await("the fund [19,4]", () -> TradeMenu.text(form).contains("稳健增长混合"));
        } finally {
            after.pause().stop().destroy();
        }
    }

    /** 161001 subscribed for 2000 on 基金交易's 申购 (no amount refused first): its entrust number. */
    private String subscribe() throws InterruptedException {
        View form = session.openTab("menu_基金交易", "申购").getView();
        ((EditText) form.findViewById(R.id.et_code)).setText("161001");
        session.await("the fund [19,4], the money [5,2]", () -> session.seen.contains("[2,100,5,2]")
                && TradeMenu.text(form).contains("稳健增长混合"));
        TradeSession.tap(form.findViewById(R.id.btn_commit));
        assertNotNull(TradeSession.dialogWith("请输入申购金额"));
        TradeSession.dialogWith("请输入申购金额").dismiss();
        ((EditText) form.findViewById(R.id.et_fund_money)).setText("2000");
        Thread.sleep(600); // the page drops a tap within 500 ms of the last (TradeUtils.isFrequentCall)
        TradeSession.tap(form.findViewById(R.id.btn_commit));
        TradeSession.tap(session.fundConfirm("申购").findViewById(R.id.btn_toast_ok));
        session.await("subscription [19,0]", () -> TradeSession.dialogWith("委托编号") != null);
        return TradeMenu.dialog().replaceAll("(?s).*委托编号(\\d+).*", "$1");
    }
}
