package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.trade.login.LoginForRzrqFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * T11: the margin login page comes up (its echo switch [titles_需要回显信息] read), then the margin
 * home's 担保品买入 tab (201) buys on the user's input, its confirm answered; the 担保品卖出,
 * 持仓 and 合约还款 tabs load their margin lists; the 担保品划转 tab (210) lists the ordinary account's
 * shares, a picked one shows the quantity it may move, and it moves in; a financing buy (204) is a
 * contract the 合约还款 tab (237) lists, and a picked one fills the repayment form and is repaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MarginPagesJobTest {

    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theMarginLoginOpensAndTheBuyIsAnswered() {
        LoginForRzrqFragment login = new LoginForRzrqFragment();
        session.host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, login).commitNow();
        assertNotNull(login.getView());
        session.loginMargin();
        session.app.isTradeRzrqLogin = true;

        Fragment buy = session.openTab("menu_担保品买入", "担保品买入");
        session.await("margin orders [5,23]", () -> session.seen.contains("[6,100,5,23]"));
        StubMarket.Instrument i = StubMarket.get().find(StubMarket.SH, "600000");
        EventBus.getDefault().post(new StockChangeEvent(i.code, (byte) i.market, i.name, 201));
        session.await("code lookup [6,0]", () -> session.seen.contains("[6,100,6,0]"));
        View root = buy.getView();
        TradePriceAmountView form = root.findViewById(R.id.price_amount_view);
        form.setTradePrice(String.valueOf(StubMarket.get().snapshot(i).close));
        // the mistake: no quantity
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        assertNotNull(TradeSession.dialogWith("请输入数量"));
        form.setTradeAmount("100");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        String order = ((TextView) root.findViewById(R.id.btn_sub_mr)).getText().toString();
        TradeSession.tap(TradeSession.dialogWith(order).findViewById(R.id.btn_toast_ok));
        session.await("the buy's answer", () -> TradeSession.dialogWith("合约编号") != null);

        for (String[] tab : new String[][] {{"menu_担保品买入", "担保品卖出", "[6,100,5,23]"},
                {"menu_担保品买入", "持仓", "[6,100,5,1]"}, {"menu_融资负债偿还", "合约还款", "[6,100,7,50]"}}) {
            session.seen.clear();
            session.openTab(tab[0], tab[1]);
            session.await(tab[1] + " list " + tab[2], () -> session.seen.contains(tab[2]));
            assertTrue(session.seen.toString(), !session.seen.toString().contains(",0,0]"));
        }
    }

    @Test
    public void theCollateralTransferMovesAnOrdinaryShareIn() {
        session.loginMargin();
        session.app.isTradeRzrqLogin = true;
        Fragment page = session.openTab("menu_担保品划转", "担保品划转");
        View root = page.getView();
        ListView shares = root.findViewById(R.id.listview);
        session.await("the ordinary account's shares [7,35]",
                () -> shares.getAdapter() != null && shares.getAdapter().getCount() > 0);
        shares.performItemClick(null, 0, 0);
        TradePriceAmountView form = root.findViewById(R.id.price_amount_view);
        session.await("the quantity it may move", () -> form.getTvAvaiableAmount().getText().toString()
                .matches(".*[1-9]\\d*股"));
        // the mistake: no quantity
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        assertNotNull(TradeSession.dialogWith("请输入过户数量"));
        form.setTradeAmount("100");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        String order = ((TextView) root.findViewById(R.id.btn_sub_mr)).getText().toString();
        TradeSession.tap(TradeSession.dialogWith(order).findViewById(R.id.btn_toast_ok));
        session.await("the transfer's answer [7,21]", () -> TradeSession.dialogWith("划转成功") != null);
    }

    @Test
    public void aFinancingContractPickedIsRepaid() {
        session.loginMargin();
        session.app.isTradeRzrqLogin = true;
        Fragment buy = session.openTab("menu_担保品买入", "融资买入");
        StubMarket.Instrument i = StubMarket.get().find(StubMarket.SH, "600000");
        EventBus.getDefault().post(new StockChangeEvent(i.code, (byte) i.market, i.name, 204));
        session.await("code lookup [6,0]", () -> session.seen.contains("[6,100,6,0]"));
        View root = buy.getView();
        TradePriceAmountView form = root.findViewById(R.id.price_amount_view);
        form.setTradePrice(String.valueOf(StubMarket.get().snapshot(i).close));
        form.setTradeAmount("100");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        String order = ((TextView) root.findViewById(R.id.btn_sub_mr)).getText().toString();
        TradeSession.tap(TradeSession.dialogWith(order).findViewById(R.id.btn_toast_ok));
        session.await("the financing buy's answer", () -> TradeSession.dialogWith("合约编号") != null);

        Fragment page = session.openTab("menu_融资负债偿还", "合约还款");
        root = page.getView();
        SigleLineHVScrollView contracts = root.findViewById(R.id.scrollListView);
        session.await("the contracts [7,50]", () -> contracts.dataList.size() == 1);
        EditText serial = root.findViewById(R.id.et_lsbh_value);
        EditText money = root.findViewById(R.id.et_repay_money);
        // the mistake: nothing picked, no amount
        TradeSession.tap(root.findViewById(R.id.btn_commit));
        assertNotNull(TradeSession.dialogWith("请输入还款金额"));
        ((ListView) contracts.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        assertTrue(serial.getText().toString().matches("\\d+"));
        String owed = ((TextView) root.findViewById(R.id.tv_fzje_value)).getText().toString();
        assertTrue(owed, Double.parseDouble(owed) > 0);
        assertEquals(owed, money.getText().toString());
        assertEquals("融资负债", ((TextView) root.findViewById(R.id.tv_fzlx_value)).getText().toString());
        TradeSession.tap(root.findViewById(R.id.btn_commit));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the repayment's answer [7,19]", () -> TradeSession.dialogWith("还款成功") != null);
    }
}
