package com.obnonia.hstrade.trade.stocktrade.bankTransfer.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.trade.bean.BankAccountInfo;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0800View;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0801View;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0805View;
import com.obnonia.hstrade.trade.view.ITrade0502View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import harness.TradeSession;
import stubserver.TradeLedger;

/**
 * The bank-securities transfer pages (111 bank to securities, 112 back) over the app's stock
 * connection: the signed bank [8,0], the money the page offers to move [8,5], the transfer [8,1],
 * and the funds [5,2] it moves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BankTransferJobTest {

    private TradeSession session;

    /** Records what the presenters hand the page. */
    private static class Page implements ITrade0800View, ITrade0801View, ITrade0502View, ITrade0805View {
        List<BankAccountInfo> banks;
        List<BankAccountInfo> balances;

        @Override
        public void showBankAccounts(List<BankAccountInfo> lists) {
            balances = lists;
        }

        OrderAnserBean answer;
        String error;
        List<MoneyInfoBean> money;

        @Override
        public void showAccountList(List<BankAccountInfo> list) {
            banks = list;
        }

        @Override
        public void showOrderResult(OrderAnserBean anserBean) {
            answer = anserBean;
        }

        @Override
        public void showTransferError(String msg) {
            error = msg;
        }

        @Override
        public void showMoneyInfo(List<MoneyInfoBean> moneyList, MDBFNew mdbFNew) {
            money = moneyList;
        }
    }

    private final Page page = new Page();

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private double balance(Trade0502Presenter funds) {
        page.money = null;
        funds.queryMoneyInfo("");
        session.await("funds [5,2]", () -> page.money != null);
        return Double.parseDouble(page.money.get(0).available);
    }

    private BankAccountInfo signedBank() {
        Trade0800Presenter<Page> banks = new Trade0800Presenter<>(page);
        banks.register();
        banks.requestAccounts("", 111);
        session.await("bank list [8,0]", () -> page.banks != null);
        banks.unregister();
        assertFalse(page.banks.isEmpty());
        return page.banks.get(0);
    }

    private void transfer(BankAccountInfo bank, String password, String amount, String mode) {
        Trade0801Presenter<Page> transfer = new Trade0801Presenter<>(page);
        transfer.register();
        transfer.requestTransfer(bank, password, amount, password, mode, 111);
        session.await("transfer [8,1]", () -> page.answer != null || page.error != null);
        transfer.unregister();
    }

    @Test
    public void transferInRaisesTheFundsByTheAmount() {
        Trade0502Presenter funds = new Trade0502Presenter(page);
        funds.register();
        double before = balance(funds);
        BankAccountInfo bank = signedBank();
        assertEquals("工商银行", bank.bankName);

        // what the page shows as available for the bank it selected (showAccountList -> [8,5])
        Trade0805Presenter<Page> balance = new Trade0805Presenter<>(page);
        balance.register();
        balance.requestAccountBalance(bank, 111);
        session.await("balance [8,5]", () -> page.balances != null);
        balance.unregister();
        String available = null;
        for (BankAccountInfo b : page.balances) {
            if (bank.bankCode.equals(b.bankCode)) {
                available = b.availableMoney;
            }
        }
        assertEquals(before, Double.parseDouble(available), 0.001);

        transfer(bank, TradeLedger.BANK_PASSWORD, "1234.50", "1");

        assertEquals(null, page.error);
        assertFalse(page.answer.entrustNo.isEmpty());
        assertEquals(before + 1234.50, balance(funds), 0.001);
    }

    @Test
    public void transferOutWithAWrongBankPasswordIsRefusedAndMovesNothing() {
        Trade0502Presenter funds = new Trade0502Presenter(page);
        funds.register();
        double before = balance(funds);

        transfer(signedBank(), "000000", "100", "0");

        assertEquals("银行密码错误", page.error);
        assertEquals(before, balance(funds), 0.001);
    }
}
