package com.obnonia.hstrade.trade.stocktrade.ggt.fragment;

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

import com.gallenor.base.bean.StockInfo;
import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.wealth.hq.presenter.QuoteSession;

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
 * The 港股通 menu: 撤单 (115) with no HK order yet is empty; 买入 (113) takes 09988 from its code
 * search, priced by its quote with the most to buy (its blank 跌停 tapped keeps that price), no
 * quantity refused, the buy confirmed with the 沪港通 holder and answered; 撤单 lists it (its confirm names the order; 确定 is refused, the order being filled),
 * 公司行为申报 (117, its first 业务类型 shown) and 深港通 投票 (184) offer the HK share, not the A shares held, and
 * 117 declares it [9,16], as 深港通's 185 does the share its 买入 (191) bought, each row giving its 行为代码;
 * 卖出 (114) may sell all of the day's buy (T+0), no quantity refused, and sells part of it;
 * 深港通 投票 keeps the code its code search picked, with its quote's five levels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HkConnectPagesJobTest {

    private final QuoteSession quotes = new QuoteSession();
    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        quotes.open();
    }

    @After
    public void tearDown() throws InterruptedException {
        quotes.close();
        session.close();
    }

    /** Taps the page's code field, types the code into its code search and picks the row found. */
    public static void search(TradeSession session, Fragment page, String code) {
        TradeSession.tap(page.getView().findViewById(R.id.rl_sub_code));
        Fragment search = null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof QLSearchCodeFragment) {
                search = f;
            }
        }
        ((EditText) search.getView().findViewById(R.id.et_code)).setText(code);
        ListView found = search.getView().findViewById(R.id.lv_code);
        session.await("the search's " + code, () -> found.getAdapter() != null && found.getAdapter().getCount() > 0
                && code.equals(((StockInfo) found.getAdapter().getItem(0)).stockCode));
        found.performItemClick(null, 0, 0);
        TradeSession.tap(page.getView());
    }

    /** 撤单's row of the code: the confirm names the order and its holder; 确定 sends [9,1], which refuses the filled order. */
    private void cancel(View page, String code, String holder, String qty) {
        ((ListView) page.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        String confirm = TradeMenu.dialog();
        assertTrue(confirm, confirm.matches(".*操作类别：买入撤单\\|资金账号：100200300\\|股东账号："
                + holder + "\\|委托编号：\\d+\\|证券代码："
                + code + "\\|.*\\|委托数量：" + qty + "\\|.*"));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the cancel's refusal [9,1]", () -> TradeSession.dialogWith("已成交，不能撤单") != null);
    }

    /** The share's row picked from the declaration list fills its 行为代码 (the stand-in's, [5,1]'s 1155); 500 declared: the confirm's OK sends [9,16]. */
    private void declare(View page, String code) {
        ((ListView) page.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        String behaviour = ((TextView) page.findViewById(R.id.tv_behavior_code)).getText().toString();
        assertTrue(behaviour, behaviour.matches("CA\\d{4}" + code));
        ((EditText) page.findViewById(R.id.et_amount)).setText("500");
        TradeSession.tap(page.findViewById(R.id.btn_sub_mr));
        confirmed("公司行为申报", "the declaration [9,16]");
    }

    /** The confirm of that title OK'd: the answer that follows it says 委托成功 with its contract. */
    private void confirmed(String title, String what) {
        Dialog confirm = TradeSession.dialogWith(title);
        TradeSession.tap(confirm.findViewById(R.id.btn_toast_ok));
        session.await(what, () -> ShadowDialog.getLatestDialog() != confirm
                && TradeMenu.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("委托成功,合约编号"));
    }

    @Test
    public void theSearchedCodeIsBoughtAndListedForCancelAndDeclaration() {
        View empty = session.openTab("menu_港股通", "撤单").getView();
        session.await("the empty 撤单 list", () -> empty.findViewById(R.id.iv3).isShown());

        Fragment buy = session.openTab("menu_港股通", "买入");
        View root = buy.getView();
        search(session, buy, "09988");
        assertEquals("09988", ((TextView) root.findViewById(R.id.tv_code)).getText().toString());
        EditText price = root.findViewById(R.id.et_sub_price);
        TextView most = root.findViewById(R.id.tv_avaiable_amount);
        session.await("the quote's price and the most to buy", () -> price.getText().toString().matches("[1-9][0-9.]*")
                && most.getText().toString().matches("可买[1-9]\\d*股"));
        // an HK share has no daily limit: its 跌停 ---- tapped leaves the quote's price
        String quoted = price.getText().toString();
        TextView down = root.findViewById(R.id.tv_sub_dt);
        assertTrue(down.getText().toString(), down.isShown() && down.getText().toString().endsWith("----"));
        TradeSession.tap(down);
        assertEquals(quoted, price.getText().toString());
        // the mistake: no quantity
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        assertNotNull(TradeSession.dialogWith("请输入您买入证券的数量"));
        ((EditText) root.findViewById(R.id.et_sub_amount)).setText("1000");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("股东账号：沪港通:A123456789"));
        TradeSession.tap(TradeSession.dialogWith("买入").findViewById(R.id.btn_toast_ok));
        session.await("the buy's answer [9,0]", () -> TradeSession.dialogWith("合约编号") != null);

        View cancel = session.openTab("menu_港股通", "撤单").getView();
        session.await("the 撤单 list's HK buy", () -> TradeMenu.text(cancel).contains("09988"));
        cancel(cancel, "09988", "A123456789", "1000\\(一仟\\)");
        View declare = session.openTab("menu_港股通", "公司行为申报").getView();
        session.await("the HK share held", () -> TradeMenu.text(declare).contains("09988"));
        assertFalse(TradeMenu.text(declare), TradeMenu.text(declare).contains("600036"));
        assertEquals("要约收购", ((TextView) declare.findViewById(R.id.tv_operate_type)).getText().toString());
        declare(declare, "09988");
        SigleLineHVScrollView vote = session.openTab("menu_深港通", "投票").getView().findViewById(R.id.scrollListView);
        session.await("the HK share alone to vote on", () -> vote.dataList.size() == 1
                && "09988".equals(vote.dataList.get(0).get(1).name));
        Fragment sell = session.openTab("menu_港股通", "卖出");
        View form = sell.getView();
        search(session, sell, "09988");
        TextView sellable = form.findViewById(R.id.tv_avaiable_amount);
        session.await("the day's buy to sell", () -> "可卖1000股".equals(sellable.getText().toString())
                && ((EditText) form.findViewById(R.id.et_sub_price)).getText().length() > 0);
        TradeSession.tap(form.findViewById(R.id.btn_sub_mr));
        TradeSession.dialogWith("请输入您卖出证券的数量！").dismiss();
        ((EditText) form.findViewById(R.id.et_sub_amount)).setText("500");
        TradeSession.tap(form.findViewById(R.id.btn_sub_mr));
        confirmed("卖出", "the sell's answer [9,0]");
    }

    /** 深港通 投票 (184): 00939 picked in its code search stays on the form, named, with its quote's five levels and its meeting notice [9,21]. */
    @Test
    public void theCodePickedToVoteOnStaysOnTheForm() {
        Fragment vote = session.openTab("menu_深港通", "投票");
        search(session, vote, "00939");
        View root = vote.getView();
        TextView notice = root.findViewById(R.id.tv_notice_code);
        View five = root.findViewById(R.id.stockfiveview);
        session.await("00939's quote and notice [9,21]", () -> notice.getText().toString().matches("[AE]GM\\d+")
                && TradeMenu.text(five).matches(".*买1\\|[1-9][0-9.]*\\|.*"));
        assertEquals("00939", ((TextView) root.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("建设银行", ((TextView) root.findViewById(R.id.tv_code_name)).getText().toString());
    }

    /** 深港通 买入 (191): 00939 from the code search; no quantity refused; the confirm names the kind and holder; 185 declares it. */
    @Test
    public void aShenzhenConnectBuyNamesItsKindAndHolder() {
        Fragment buy = session.openTab("menu_深港通", "买入");
        View root = buy.getView();
        search(session, buy, "00939");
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
        View cancel = session.openTab("menu_深港通", "撤单").getView();
        session.await("the 撤单 list's buy", () -> TradeMenu.text(cancel).contains("00939"));
        cancel(cancel, "00939", "0123456789", "500\\(五佰\\)");
        View declare = session.openTab("menu_深港通", "公司行为申报").getView();
        session.await("the HK share held", () -> TradeMenu.text(declare).contains("00939"));
        declare(declare, "00939");
    }
}
