package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.stocktrade.ggt.fragment.HkConnectPagesJobTest;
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
 * The margin account's pages from its login: 担保品买入 (201) and 担保品卖出 (202) of codes from the
 * code search (可卖 the shares held), 融券卖出 (205) with the most one may borrow and the shareholder
 * account picked named on its confirm; 担保品划转 (210)
 * moves an ordinary account's share in, and 担保品划转(多笔) (218) hides the ordinary account's
 * password typed; a financing buy (204) is a contract 合约还款 (237) repays in
 * part and 直接还款 (206) by the amount typed, 合约展期 (213) extends; 网络投票 (217) votes on a meeting
 * with the picked type and opinion; a short sale is bought back on 买券还券 (209), which like 卖券还款
 * (207) lists the day's orders, and returned on 直接还券 (208) from the holding its 持仓 tab picks
 * (a quantity past an int's range reaching its confirm).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MarginPagesJobTest {

    private final QuoteSession quotes = new QuoteSession();
    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginMargin();
        quotes.open();
    }

    @After
    public void tearDown() throws InterruptedException {
        quotes.close();
        session.close();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Picks the code on the tab, waits for its price and most; with a quantity, the order without
     * one is refused, then the typed quantity is confirmed and answered.
     */
    private View order(String menu, String tab, String code, String most, String quantity) {
        Fragment page = session.openTab(menu, tab);
        View root = page.getView();
        HkConnectPagesJobTest.search(session, page, code);
        session.await(tab + " price and most", () -> text(root, R.id.et_sub_price).matches("[1-9][0-9.]*")
                && text(root, R.id.tv_avaiable_amount).matches(most));
        assertNull(tab, TradeSession.dialogWith("暂不支持"));
        if (quantity != null) {
            TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
            assertNotNull(TradeSession.dialogWith("请输入数量"));
            ShadowDialog.getLatestDialog().dismiss();
            ((EditText) root.findViewById(R.id.et_sub_amount)).setText(quantity);
            TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
            TradeSession.tap(TradeSession.dialogWith(text(root, R.id.btn_sub_mr)).findViewById(R.id.btn_toast_ok));
            session.await(tab + "'s answer", () -> TradeSession.dialogWith("合约编号") != null);
            ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss);
        }
        return root;
    }

    @Test
    public void collateralIsBoughtAndSoldAndShortSaleOffered() {
        order("menu_担保品买入", "担保品买入", "600000", ".*[1-9]\\d*股", "100");
        order("menu_担保品买入", "担保品卖出", "601318", ".*500股", "100");
        View shortSale = order("menu_担保品买入", "融券卖出", "600000", ".*[1-9]\\d*股", null);
        // the account picked (上海A, the first of two) is the one its confirm names
        TradeSession.tap(shortSale.findViewById(R.id.tv_gzdh));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_chose)).performItemClick(null, 0, 0);
        ((EditText) shortSale.findViewById(R.id.et_sub_amount)).setText("100");
        TradeSession.tap(shortSale.findViewById(R.id.btn_sub_mr));
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("股东账号：E123456789"));
        ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss);
        View held = session.openTab("menu_担保品买入", "持仓").getView();
        session.await("the holdings", () -> TradeMenu.text(held).contains("601318|") && TradeMenu.text(held).contains("400|"));
    }

    /** The rows of the list a page shows (under a form: the day's orders). */
    private static int rows(View root) {
        ListView list = root.findViewById(R.id.listview);
        return list == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void sharesSoldShortAreBoughtBackAndReturned() {
        order("menu_担保品买入", "担保品买入", "600000", ".*[1-9]\\d*股", "100");
        order("menu_担保品买入", "融券卖出", "601318", ".*[1-9]\\d*股", "200");
        // 买券还券 (209) and 卖券还款 (207) list the day's orders [5,23] under their forms
        View back = order("menu_融券负债偿还", "买券还券", "601318", ".*[1-9]\\d*股", "100");
        session.await("买券还券's orders", () -> rows(back) == 3);
        // 卖券还款 (207) may sell the 500 held [5,0]
        View sell = order("menu_融资负债偿还", "卖券还款", "601318", "可卖500股", null);
        session.await("卖券还款's orders", () -> rows(sell) == 3);
        // 直接还券 (208): the holding picked on its 持仓 tab [5,1] gives the code and its 可还数量; 100 returned [7,20]
        View root = session.openTab("menu_融券负债偿还", "直接还券").getView();
        session.await("its 持仓 tab", () -> rows(root) == 2);
        ((ListView) root.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        session.await("the code and 可还数量", () -> text(root, R.id.et_code).equals("601318")
                && text(root, R.id.tv_avaiable_amount).equals("500"));
        // a quantity past an int's range reaches the confirm as typed
        ((EditText) root.findViewById(R.id.et_amount)).setText("99999999999");
        TradeSession.tap(root.findViewById(R.id.btn_commit));
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("还券数量：99999999999"));
        ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss);
        ((EditText) root.findViewById(R.id.et_amount)).setText("100");
        TradeSession.tap(root.findViewById(R.id.btn_commit));
        TradeSession.tap(TradeSession.dialogWith("直接还券").findViewById(R.id.btn_toast_ok));
        session.await("the return's answer [7,20]", () -> TradeSession.dialogWith("还券成功，归还100股") != null);
        // the 持仓 row (名称, 代码, 持仓, 可用) and 可还数量 are asked again [5,1]: 100 fewer held
        session.await("400 held", () -> text(root, R.id.tv_avaiable_amount).equals("400")
                && TradeMenu.text(root).contains("|中国平安|601318|400|400|"));
    }

    @Test
    public void theCollateralTransferMovesAnOrdinaryShareIn() {
        View root = session.openTab("menu_担保品划转", "担保品划转").getView();
        ListView shares = root.findViewById(R.id.listview);
        session.await("the ordinary account's shares [7,35]",
                () -> shares.getAdapter() != null && shares.getAdapter().getCount() > 0);
        shares.performItemClick(null, 0, 0);
        session.await("the quantity it may move", () -> text(root, R.id.tv_avaiable_amount).matches(".*[1-9]\\d*股"));
        long before = Long.parseLong(text(root, R.id.tv_avaiable_amount).replaceAll("\\D", ""));
        // the mistake: no quantity
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        assertNotNull(TradeSession.dialogWith("请输入过户数量"));
        ((EditText) root.findViewById(R.id.et_sub_amount)).setText("100");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        TradeSession.tap(TradeSession.dialogWith(text(root, R.id.btn_sub_mr)).findViewById(R.id.btn_toast_ok));
        session.await("the transfer's answer [7,21]", () -> TradeSession.dialogWith("划转成功") != null);
        shares.performItemClick(null, 0, 0);
        session.await("100 fewer to move", () -> text(root, R.id.tv_avaiable_amount).endsWith((before - 100) + "股"));
    }

    @Test
    public void theOrdinaryPasswordOfTheManyShareTransferIsHidden() {
        View root = session.openTab("menu_担保品划转", "担保品划转(多笔)").getView();
        session.await("the directions", () -> text(root, R.id.tv_sjwt).equals("普通 —> 信用"));
        // 信用 —> 普通, then back to 普通 —> 信用, which asks for the ordinary account's password
        for (int row : new int[] {1, 0}) {
            TradeSession.tap(root.findViewById(R.id.tv_sjwt));
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_chose)).performItemClick(null, row, row);
        }
        EditText password = root.findViewById(R.id.et_pwd);
        password.setText("123456");
        assertTrue(password.isEnabled());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void aFinancingContractPickedIsRepaidInPart() {
        order("menu_担保品买入", "融资买入", "600000", ".*[1-9]\\d*股", "100");
        View root = session.openTab("menu_融资负债偿还", "合约还款").getView();
        SigleLineHVScrollView contracts = root.findViewById(R.id.scrollListView);
        session.await("the contracts [7,50]", () -> contracts.dataList.size() == 1);
        EditText money = root.findViewById(R.id.et_repay_money);
        // the mistake: nothing picked, no amount
        TradeSession.tap(root.findViewById(R.id.btn_commit));
        assertNotNull(TradeSession.dialogWith("请输入还款金额"));
        ((ListView) contracts.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        assertTrue(text(root, R.id.et_lsbh_value).matches("\\d+"));
        double owed = Double.parseDouble(text(root, R.id.tv_fzje_value));
        assertEquals(String.valueOf(owed), String.valueOf(Double.parseDouble(money.getText().toString())));
        assertEquals("融资负债", text(root, R.id.tv_fzlx_value));
        money.setText("100");
        TradeSession.tap(root.findViewById(R.id.btn_commit));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the repayment's answer [7,19]", () -> TradeSession.dialogWith("还款成功") != null);
        session.await("the contract's debt less 100", () -> TradeMenu.text(contracts).contains(
                String.format(java.util.Locale.ROOT, "%.2f", owed - 100)));
        // 直接还款 (206): the total debt [7,4] falls by the amount typed [7,19]
        View direct = session.openTab("menu_融资负债偿还", "直接还款").getView();
        session.await("the debt [7,4]", () -> text(direct, R.id.tv_total_debt).matches("[1-9][0-9.]*"));
        double debt = Double.parseDouble(text(direct, R.id.tv_total_debt));
        ((EditText) direct.findViewById(R.id.et_repay_money)).setText("50");
        TradeSession.tap(direct.findViewById(R.id.btn_commit));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the debt less 50", () -> text(direct, R.id.tv_total_debt).equals(
                String.format(java.util.Locale.ROOT, "%.2f", debt - 50)));
        // 合约设置: 优先级设置 (212) and 合约展期 (213) list it; picked on 合约展期, its extension is answered [7,56]
        View priority = session.openTab("menu_融资合约设置", "优先级设置").getView();
        session.await("the contract on 优先级设置", () -> TradeMenu.text(priority).contains("600000"));
        View extend = session.openTab("menu_融资合约设置", "合约展期").getView();
        session.await("the contract on 合约展期", () -> TradeMenu.text(extend).contains("600000"));
        ((ListView) extend.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        ((EditText) extend.findViewById(R.id.tv_repay_yxj)).setText("180");
        TradeSession.tap(extend.findViewById(R.id.btn_commit));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the extension's answer", () -> TradeSession.dialogWith("委托请求已申报") != null);
    }

    @Test
    public void aMeetingIsVotedOn() {
        Fragment page = session.openTab("menu_融资合约设置", "网络投票");
        View root = page.getView();
        HkConnectPagesJobTest.search(session, page, "601318");
        ((EditText) root.findViewById(R.id.et_vote_motion)).setText("1.00");
        ((EditText) root.findViewById(R.id.et_vote_amount)).setText("500");
        // the mistake: no meeting code
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        assertNotNull(TradeSession.dialogWith("请输入大会代码"));
        ((EditText) root.findViewById(R.id.et_meeting_code)).setText("GM601318");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("大会代码：GM601318|投票类型：0投票型|表决意见：同意|存在关系："));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the vote's answer [7,40]", () -> TradeSession.dialogWith("委托请求已申报") != null);
    }
}
