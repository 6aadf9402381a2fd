/*
 * Drives the fund presenters directly against the stub servers, through one Page object that
 * implements all seven view interfaces and keeps the latest value of each callback in a field. The
 * helpers info and answered wrap the repeated pattern of request, await and assert. A field is
 * reset to null before a new request so that the await cannot see an earlier reply. The main test
 * lists the fund codes, seeds 4000 units of 161001 in the stub ledger, sets the bonus mode,
 * converts part of the holding and opens a fund-company account. It checks each effect with a
 * fresh query. Two page tests open 基金交易 tabs and read the fields shown.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundAccount;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundCompanyBean;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1302View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1303View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1304View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1307View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1501View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1520View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1521View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import harness.TradeMenu;
import harness.TradeSession;
import stubserver.StubServers;
import stubserver.TradeLedger;

/**
 * The open-end fund pages (132-138) beyond the subscription: fund info [19,4], the fund codes
 * [21,1], bonus mode [19,2], conversion [19,3] and opening a fund-company account [19,7] with
 * the companies [21,33] and the accounts held [21,32] (the cancel page 135: FundCancleFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FundJobTest {

    private TradeSession session;
    /**
     * One shared recorder for every presenter in a test. message is never reset, so any message
     * from an earlier request fails the later assertNull checks.
     */
    private final Page page = new Page();

    private static class Page implements ITrade1302View, ITrade1303View,
            ITrade1304View, ITrade1307View, ITrade1501View, ITrade1520View, ITrade1521View {
        OrderAnserBean answer;
        String message;
        FundBean fund;
        List<FundBean> funds;
        List<FundAccount> accounts;
        List<FundCompanyBean> companies;

        @Override
        public void showMessage(String message) {
            this.message = message;
        }

        @Override
        public void onOrderResult(OrderAnserBean bean) {
            answer = bean;
        }

        @Override
        public void showFund(FundBean fundBean) {
            fund = fundBean;
        }

        @Override
        public void showFundList(List<FundBean> list) {
            funds = list;
        }

        @Override
        public void showFundAccounts(List<FundAccount> list) {
            // Keeps its own copy of the list, so the test checks what was shown at this call.
            accounts = new ArrayList<>(list);
        }

        @Override
        public void showFundCompanies(List<FundCompanyBean> list) {
            companies = new ArrayList<>(list);
        }
    }

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * Fetches one fund's info [19,4] with a new Trade1304Presenter. page.fund is cleared after
     * register and before the query so that the await cannot return an earlier fund. A message
     * fails the test instead of returning null.
     */
    private FundBean info(String code) {
        Trade1304Presenter info = new Trade1304Presenter(page);
        info.register();
        page.fund = null;
        info.queryFund(code);
        session.await("fund info [19,4]", () -> page.fund != null || page.message != null);
        info.unregister();
        assertNull(page.message);
        return page.fund;
    }

    /**
     * Waits for an order answer or a message and fails on a message. It clears page.answer after
     * taking its order number, so the next order's await starts from null.
     */
    private String answered(String what) {
        session.await(what, () -> page.answer != null || page.message != null);
        assertNull(page.message);
        String no = page.answer.orderNo;
        page.answer = null;
        return no;
    }

    @Test
    public void aHeldFundIsSetConvertedAndAnAccountOpened() {
        Trade1501Presenter codes = new Trade1501Presenter(page);
        codes.register();
        codes.queryFundByCode("0");
        session.await("fund codes [21,1]", () -> page.funds != null);
        // The stub answers the "0" code query with three funds.
        assertEquals(3, page.funds.size());

        // the account holds 4000 units of 161001 (its subscription: FundCancleFragmentTest)
        StubServers.running().trade().ledger().account(TradeLedger.STOCK_ACCOUNT).fundUnits.put("161001", 4000.0);

        // FundBonusOperateFragment (page 136): the bean of the info, the mode chosen
        FundBean bonus = info("161001");
        // The info bean itself is sent as the bonus order, with tradeType set to "0".
        bonus.tradeType = "0";
        Trade1302Presenter bonusOrder = new Trade1302Presenter(page);
        bonusOrder.register();
        bonusOrder.sendFundOrder(bonus);
        answered("bonus mode [19,2]");

        // FundConvertOperateFragment (page 137): 1000 of the 4000 units into the money fund
        FundBean convert = info("161001");
        // The same info-bean reuse for the conversion: the target code and a unit amount of 1000
        // are set on it.
        convert.targetCode = "161002";
        convert.amount = "1000";
        Trade1303Presenter converting = new Trade1303Presenter(page);
        converting.register();
        converting.sendFundQuery(convert);
        answered("conversion [19,3]");
        // Worked numbers: 1000 of the 4000 units leave 3000.00 of 161001, and the target then
        // holds 1250.00 units, 1.25 per unit converted.
        assertEquals("1250.00", info("161002").fundShare);
        assertEquals("3000.00", info("161001").fundShare);

        // FundOpenAccountFragment (page 138): the companies without an account, then opening one
        Trade1520Presenter accounts = new Trade1520Presenter(page);
        Trade1521Presenter companies = new Trade1521Presenter(page);
        accounts.register();
        companies.register();
        accounts.requestAccounts();
        companies.requestCompanies();
        // Both requests are sent before one await that needs both lists, so their replies may come
        // in either order.
        session.await("accounts [21,32], companies [21,33]", () -> page.accounts != null && page.companies != null);
        // Before opening, the stub ledger holds one fund-company account, under company 98.
        assertEquals(1, page.accounts.size());
        assertEquals("98", page.accounts.get(0).companyCode);
        FundAccount open = new FundAccount();
        // Takes the second company in the list. The later check shows its code as 99.
        open.companyCode = page.companies.get(1).code;
        open.accountName = "张三";
        open.documentType = "0";
        open.documentNumber = "110101199001011234";
        Trade1307Presenter opening = new Trade1307Presenter(page);
        opening.register();
        opening.sendFundAccount(open);
        assertNotNull(answered("open account [19,7]"));
        // Cleared so that the await waits for the list sent after the opening, not the one already
        // recorded.
        page.accounts = null;
        accounts.requestAccounts();
        session.await("accounts [21,32]", () -> page.accounts != null);
        // The new account follows the existing one, and its number starts with its company code.
        assertEquals(Arrays.asList("98", "99"), Arrays.asList(page.accounts.get(0).companyCode, page.accounts.get(1).companyCode));
        assertTrue(page.accounts.get(1).accountNo.startsWith("99"));
    }

    /** 基金交易's 基金开户 (138): the applicant's name shown (and handed in) is the holder's, not the branch. */
    @Test
    public void theOpenAccountPageShowsTheHoldersName() {
        // The name is read right after the tab opens, with nothing typed into the form.
        View form = session.openTab("menu_基金交易", "基金开户").getView();
        assertEquals("张三", ((TextView) form.findViewById(R.id.tv_account_name)).getText().toString());
    }

    /** 基金交易's 赎回 (133): 161001 subscribed on 申购 for 1000 yuan (800 units at 1.25), the code typed shows them. */
    @Test
    public void theRedeemPageShowsTheUnitsHeld() {
        TradeMenu.assess(new TradeMenu(session).open("menu_测评"), "CBBCC"); // 稳健型: 161001 (R3) passes [6,2]
        View buy = session.openTab("menu_基金交易", "申购").getView();
        ((EditText) buy.findViewById(R.id.et_code)).setText("161001");
        session.await("the fund [19,4]", () -> ((TextView) buy.findViewById(R.id.tv_code_name)).length() > 0);
        ((EditText) buy.findViewById(R.id.et_fund_money)).setText("1000");
        TradeSession.tap(buy.findViewById(R.id.btn_commit));
        TradeSession.tap(session.fundConfirm("申购").findViewById(R.id.btn_toast_ok));
        // A dialog containing 委托编号 marks the subscription reply.
        session.await("subscription [19,0]", () -> TradeSession.dialogWith("委托编号") != null);

        // A fresh tab opened after the subscription. Typing the code looks the fund up again, and
        // the held units are filled in from that lookup.
        View form = session.openTab("menu_基金交易", "赎回").getView();
        ((EditText) form.findViewById(R.id.et_code)).setText("161001");
        session.await("the fund [19,4]", () -> ((TextView) form.findViewById(R.id.tv_code_name)).length() > 0);
        assertEquals("800.00", ((TextView) form.findViewById(R.id.tv_avaiable_money)).getText().toString());
    }
}
