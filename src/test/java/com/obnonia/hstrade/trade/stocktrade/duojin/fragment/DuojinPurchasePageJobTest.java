package com.obnonia.hstrade.trade.stocktrade.duojin.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.FxcpFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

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
 * The 多金理财 menu's 申购 tab (170) on an account not yet assessed: no amount is refused; the
 * confirmed order runs the product risk check [96,1], whose mismatch is warned (风险提示) and signed
 * (不适当确认书 签署) before the subscription [96,4] goes; 赎回/认购 take the held list, 赎回 sends
 * part of it [96,5]; the 撤单 tabs' confirms (OTC 189, 多金 173) name the request and its issuer, and
 * it is cancelled. An OTC 认购 of an unassessed account offers the risk assessment, and 确定 shows it.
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
        TradeSession.dialogWith("委托已发送").dismiss();
        // the list under the form: the products held [96,43]
        assertTrue(session.seen.toString(), session.seen.contains("[2,100,96,43]"));
        // 赎回 and 认购 take the held list before any product is picked
        EventBus.getDefault().register(this);
        for (String tab : new String[] {"赎回", "认购"}) {
            session.seen.clear();
            session.openTab("menu_多金理财", tab);
            session.await(tab + ": the held products [96,43]", () -> session.seen.contains("[2,100,96,43]"));
        }
        EventBus.getDefault().unregister(this);
        assertNull(fault);
        // 赎回 (171): part of the shares held, confirmed, is sent [96,5]
        View redeem = session.openTab("menu_多金理财", "赎回").getView();
        ((EditText) redeem.findViewById(R.id.et_code)).setText("DJ0001");
        TextView held = redeem.findViewById(R.id.tv_code_name);
        session.await("the held product [96,47]", () -> !held.getText().toString().isEmpty());
        TradeSession.firstEdit(redeem.findViewById(R.id.trade_amount_view)).setText("4000");
        TradeSession.tap(redeem.findViewById(R.id.btn_commit));
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("赎回份额：4000"));
        TradeSession.tap(TradeSession.dialogWith("赎回").findViewById(R.id.btn_toast_ok));
        session.await("the redemption [96,5]", () -> TradeSession.dialogWith("委托已发送") != null);
        // the open request on the 多金 (173) and OTC (189) 撤单 tabs: the confirm names the issuer
        for (String menu : new String[] {"menu_OTC产品", "menu_多金理财"}) {
            SigleLineHVScrollView list = session.openTab(menu, "撤单").getView().findViewById(R.id.scrollListView);
            session.await(menu + " open requests [96,12]", () -> list.dataList.size() == 2);
            ((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
            assertTrue(TradeMenu.dialog(), TradeMenu.dialog().matches(".*资金账号：100200300\\|委托编号：\\d+\\|机构代码：S01\\|产品代码：DJ0001.*"));
        }
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the cancel [96,13]", () -> TradeSession.dialogWith("委托撤单已发送") != null);
    }

    private Throwable fault;

    @Subscribe
    public void onEvent(SubscriberExceptionEvent e) {
        fault = e.throwable;
    }

    @Test
    public void anUnassessedAccountIsSentToTheRiskAssessment() {
        Fragment page = session.openTab("menu_OTC产品", "认购");
        View root = page.getView();
        ((EditText) root.findViewById(R.id.et_code)).setText("SM0002");
        TextView name = root.findViewById(R.id.tv_code_name);
        session.await("the product [96,47]", () -> !name.getText().toString().isEmpty());
        TradeSession.firstEdit(root.findViewById(R.id.trade_amount_view)).setText("2000000");
        TradeSession.tap(root.findViewById(R.id.btn_commit));
        TradeSession.tap(TradeSession.dialogWith("认购").findViewById(R.id.btn_toast_ok));
        session.await("the risk check [96,1]", () -> TradeMenu.dialog().contains("您是否要转到风险评测菜单"));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        StockFuncBaseActivity screen = (StockFuncBaseActivity) page.getActivity();
        assertTrue(String.valueOf(TradeMenu.shown(screen)), TradeMenu.shown(screen) instanceof FxcpFragment);
    }
}
