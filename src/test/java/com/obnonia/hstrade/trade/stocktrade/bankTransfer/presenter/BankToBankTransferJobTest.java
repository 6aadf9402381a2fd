/*
 * Moves money between a customer's fund ledgers through three presenters, with one Page object as
 * their view. Trade0805Presenter lists the ledgers, Trade0806Presenter moves 500 from the trade
 * ledger to the transfer ledger, and Trade0807Presenter collects the transfer ledger back.
 * loadLedgers runs before and after the moves so the balances can be compared. Both failure
 * callbacks write the same error field, which every wait also watches.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obnonia.hstrade.trade.bean.BankAccountInfo;
import com.obnonia.hstrade.trade.bean.BankBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0805View;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0806View;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0807View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import harness.TradeSession;
import stubserver.TradeLedger;

/**
 * Transfers between the fund ledgers of BankToBankTransferFragment (page 524): the ledgers [8,5],
 * a move from the trade ledger to a transfer ledger [8,6], then the collection back [8,7].
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BankToBankTransferJobTest {

    private TradeSession session;
    private final Page page = new Page();

    private static class Page implements ITrade0805View, ITrade0806View, ITrade0807View {
        List<BankAccountInfo> ledgers;
        OrderAnserBean moved;
        OrderAnserBean collected;
        String error;

        @Override
        public void showBankAccounts(List<BankAccountInfo> lists) {
            // Copied so the page keeps its own list, whatever happens later to the list passed in.
            ledgers = new ArrayList<>(lists);
        }

        @Override
        public void showTransferResult(OrderAnserBean bean) {
            moved = bean;
        }

        @Override
        public void showTransferMessage(String value) {
            // A transfer message counts as a failure here, the same as a notice.
            error = value;
        }

        @Override
        public void showNotice(String str) {
            error = str;
        }

        @Override
        public void showOrderAnswer(OrderAnserBean orderAnserBean) {
            collected = orderAnserBean;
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

    private void loadLedgers() {
        // Cleared so the wait needs a fresh reply; on the second call the old list would otherwise
        // end the wait at once.
        page.ledgers = null;
        Trade0805Presenter<Page> balances = new Trade0805Presenter<>(page);
        balances.register();
        balances.requestAllAccounts(524);
        session.await("fund ledgers [8,5]", () -> page.ledgers != null);
        balances.unregister();
    }

    @Test
    public void aMoveToTheTransferLedgerIsCollectedBack() {
        loadLedgers();
        BankAccountInfo trade = page.ledgers.get(0);
        BankAccountInfo transfer = page.ledgers.get(1);
        // The first ledger must be the trade ledger (accountType 1) and the second the transfer
        // ledger (0); the steps below rely on this order.
        assertEquals(1, trade.accountType);
        assertEquals(0, transfer.accountType);

        // what onTransferStart fills from the selected accounts
        BankBean model = new BankBean();
        model.fundAccount = trade.fundAccount;
        model.transferAccount = transfer.fundAccount;
        model.amount = "500";
        model.password = TradeLedger.PASSWORD;
        model.direction = "1";
        Trade0806Presenter move = new Trade0806Presenter(page);
        move.register();
        move.submitBankRequest(model, 524);
        session.await("ledger transfer [8,6]", () -> page.moved != null || page.error != null);
        move.unregister();
        assertNull(page.error);
        assertNotNull(page.moved.successAmount);

        // what the collect button sends: the first trade ledger (accountType 1)
        BankBean collect = new BankBean();
        // No amount is set for the collection; the result expected below is the whole balance of
        // the transfer ledger.
        collect.fundAccount = trade.fundAccount;
        collect.direction = "1";
        Trade0807Presenter collection = new Trade0807Presenter(page);
        collection.register();
        collection.submitBankRequest(collect, 524);
        session.await("collection [8,7]", () -> page.collected != null || page.error != null);
        collection.unregister();
        assertNull(page.error);
        // transferResult must be the transfer ledger's old balance plus the 500 moved, so an old
        // balance of 200.00 gives "700.00".
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(transfer.balance) + 500),
                page.collected.transferResult);

        loadLedgers();
        // With a trade ledger of 1000.00 and a transfer ledger of 200.00, the move leaves 500 and
        // 700, and collecting the 700 back gives 1200.00 on the trade ledger and 0.00 on the
        // transfer ledger.
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(trade.balance) + Double.parseDouble(transfer.balance)),
                page.ledgers.get(0).balance);
        assertEquals("0.00", page.ledgers.get(1).balance);
    }
}
