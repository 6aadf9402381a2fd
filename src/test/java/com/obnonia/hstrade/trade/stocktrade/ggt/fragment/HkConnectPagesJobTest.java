package com.obnonia.hstrade.trade.stocktrade.ggt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.wealth.hq.presenter.QuoteSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.List;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * T14: the 港股通 menu's 买入 tab (113): the code search lists the HK connect shares, the search
 * keyboard's OK takes the typed code, no quantity is refused, the buy [9,0] is answered and its
 * 撤单 tab (115) lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HkConnectPagesJobTest {

    private final QuoteSession quotes = new QuoteSession();
    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        quotes.open();
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() throws InterruptedException {
        session.close();
        quotes.close();
    }

    private static boolean lists(ListAdapter rows, String code) {
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            for (Object cell : (List<?>) rows.getItem(i)) {
                if (code.equals(((StockItemData) cell).name)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theSearchedCodeIsBoughtAndListedForCancel() throws Exception {
        Fragment buy = session.openTab("menu_港股通", "买入");
        View root = buy.getView();
        TradeSession.tap(root.findViewById(R.id.rl_sub_code));
        Fragment search = null;
        for (Fragment f : buy.getChildFragmentManager().getFragments()) {
            if (f instanceof QLSearchCodeFragment) {
                search = f;
            }
        }
        ((EditText) search.getView().findViewById(R.id.et_code)).setText("09988");
        ListView found = search.getView().findViewById(R.id.lv_code);
        session.await("the search's 09988", () -> found.getAdapter().getCount() == 1);
        // the keyboard's OK key
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        ((KeyboardView.OnKeyboardActionListener) listener.invoke(search.getView().findViewById(R.id.keyboard_view)))
                .onKey(Keyboard.KEYCODE_DONE, null);
        TextView code = root.findViewById(R.id.tv_code);
        assertEquals("09988", code.getText().toString());
        session.await("the HK quote [6,0]", () -> session.seen.contains("[2,100,6,0]"));

        TradePriceAmountView form = root.findViewById(R.id.price_amount_view);
        form.setTradePrice(String.valueOf(StubMarket.get().snapshot(StubMarket.get().find(StubMarket.HK, "09988")).close));
        // the mistake: no quantity
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        assertNotNull(TradeSession.dialogWith("请输入您买入证券的数量"));
        form.setTradeAmount("500");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        TradeSession.tap(TradeSession.dialogWith("买入").findViewById(R.id.btn_toast_ok));
        session.await("the buy's answer [9,0]", () -> TradeSession.dialogWith("合约编号") != null);

        ListView cancel = session.openTab("menu_港股通", "撤单").getView().findViewById(R.id.listview);
        session.await("the 撤单 list's HK buy", () -> lists(cancel.getAdapter(), "09988"));
    }

    /** 深港通 买入 (191): 00939 from the code search; no quantity refused; the confirm names the kind and holder. */
    @Test
    public void aShenzhenConnectBuyNamesItsKindAndHolder() {
        // the holders with their kinds, as the login page asks them after the login [1,48]
        StockTradeNetProcess.queryAccountStatus(session.app.mTradeStockNet, session.app.stockAccountInfo);
        session.await("account [1,48]", () -> session.seen.contains("[2,100,1,48]"));
        Fragment buy = session.openTab("menu_深港通", "买入");
        View root = buy.getView();
        TradeSession.tap(root.findViewById(R.id.rl_sub_code));
        View search = buy.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QLSearchCodeFragment).findFirst().get().getView();
        ((EditText) search.findViewById(R.id.et_code)).setText("00939");
        ListView found = search.findViewById(R.id.lv_code);
        session.await("the search's 00939", () -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        TradePriceAmountView form = root.findViewById(R.id.price_amount_view);
        session.await("the HK quote", () -> form.getTradePrice() > 0);
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        assertNotNull(TradeSession.dialogWith("请输入您买入证券的数量"));
        TradeSession.dialogWith("请输入您买入证券的数量").dismiss();
        form.setTradeAmount("500");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        String confirm = harness.TradeMenu.dialog();
        assertTrue(confirm, confirm.contains("交易盘别：增强限价盘|股东账号：0123456789|买入证券：00939(建设银行)"));
        TradeSession.tap(TradeSession.dialogWith("买入").findViewById(R.id.btn_toast_ok));
        session.await("the buy's answer", () -> TradeSession.dialogWith("合约编号") != null);
    }
}
