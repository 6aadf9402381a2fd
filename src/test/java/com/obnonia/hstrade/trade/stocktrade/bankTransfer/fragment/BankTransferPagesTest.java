/*
 * Walks the bank transfer pages the way a user would, using TradeMenu and TradeSession, once for a
 * stock account and once for a margin account. The first test fills in and taps the 银证转账 pages'
 * fields and reads the confirm and answer dialogs through TradeMenu.dialog. It then switches tabs
 * to check that the balance list, the transfer list and the fund ledgers show the transfer just
 * made. The second test makes the same transfer on the margin pages, checks the new bank balance,
 * places a margin order, and follows the 查询 list into TradeQueryActivityNew for the order history
 * and for the deal history over three date ranges.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.common.widget.wheel.views.WheelView;
import com.obnonia.hstrade.trade.activity.TradeQueryActivityNew;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import harness.AppStart;
import harness.TradeMenu;
import harness.TradeSession;
import stubserver.StubMarket;
import stubserver.StubServers;
import stubserver.TradeLedger;

/**
 * 银证转账 from the trade home's menu (menu_银证转账): 111 bank to securities (an empty or zero amount
 * is stopped; the confirm names bank and currency; the answer its serial), 112's password hint (a
 * zero amount stopped), the balance and transfer lists, and 524 with the customer's fund ledgers;
 * the margin account's (menu_融资银证转账, 223/224 over the margin link) and its 查询 list (list_106).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BankTransferPagesTest {

    private TradeSession session;
    private TradeMenu menu;

    @Before
    public void setUp() throws Exception {
        // No login happens here, because each test chooses either the stock login or the margin
        // login.
        session = new TradeSession();
        menu = new TradeMenu(session);
    }

    @After
    public void tearDown() {
        // The menu is closed before the session it was built on.
        menu.close();
        session.close();
    }

    @Test
    public void transferInShowsItsSerialAndTheListsAndLedgersFollow() {
        session.loginStock();
        StockFuncBaseActivity screen = menu.open("menu_银证转账");
        Fragment in = TradeMenu.shown(screen);
        TextView available = in.getView().findViewById(R.id.tv_query_bank_money);
        // Waiting for the available money to show makes the taps below start only after the bank
        // and balance replies.
        session.await("bank and balance [8,0]/[8,5]", () -> available.getText().length() > 0);
        assertEquals("(人民币)", ((TextView) in.getView().findViewById(R.id.tv_bz_name)).getText().toString());

        // An empty amount and then a zero amount are each checked against the dialog right after
        // the tap, with no wait for a reply.
        in.getView().findViewById(R.id.btn_bank_tans).performClick();
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("请输入转账资金"));
        ((EditText) in.getView().findViewById(R.id.tv_tansfer_money)).setText("0");
        in.getView().findViewById(R.id.btn_bank_tans).performClick();
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("转账金额必须是正数"));

        ((EditText) in.getView().findViewById(R.id.tv_tansfer_money)).setText("1234.50");
        ((EditText) in.getView().findViewById(R.id.tv_bank_pwd)).setText(TradeLedger.BANK_PASSWORD);
        in.getView().findViewById(R.id.btn_bank_tans).performClick();
        // The confirm dialog names the bank and the currency; its OK button sends the transfer,
        // and the answer dialog then carries the serial.
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("转账银行：工商银行\t人民币"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok).performClick();
        session.await("transfer [8,1]", () -> TradeMenu.dialog().contains("流水编号"));
        // With (?s) the dot also matches line breaks, so the serial can be cut out of a dialog of
        // several lines; if there is no serial, replaceAll returns the text unchanged and the
        // digits-only check below fails.
        String serial = TradeMenu.dialog().replaceAll("(?s).*流水编号：(\\d+).*", "$1");
        assertTrue(TradeMenu.dialog(), serial.matches("\\d+"));

        // Tab 1 goes from securities to bank; only its password hint and its refusal of a zero
        // amount are checked, and no transfer is sent.
        Fragment out = TradeMenu.tab(screen, 1);
        assertEquals("请输入银行密码", ((EditText) out.getView().findViewById(R.id.tv_bank_pwd)).getHint().toString());
        ((EditText) out.getView().findViewById(R.id.tv_tansfer_money)).setText("0");
        out.getView().findViewById(R.id.btn_bank_tans).performClick();
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("转账金额必须是正数"));

        SigleLineHVScrollView balances = TradeMenu.<Fragment>tab(screen, 2).getView().findViewById(R.id.scrollListView);
        // The balance list should hold one row, with the bank name in column 0.
        session.await("balance list [8,5]", () -> balances.dataList.size() == 1);
        assertEquals("工商银行", balances.dataList.get(0).get(0).name.toString());

        SigleLineHVScrollView transfers = TradeMenu.<Fragment>tab(screen, 3).getView().findViewById(R.id.scrollListView);
        session.await("transfer list [8,8]", () -> transfers.dataList.size() == 1);
        // The transfer list's single row should hold the serial taken from the answer dialog in
        // column 0 and the amount entered in column 3.
        assertEquals(serial, transfers.dataList.get(0).get(0).name.toString());
        assertEquals("1234.50", transfers.dataList.get(0).get(3).name.toString());

        Fragment ledgers = TradeMenu.tab(screen, 4);
        // [8,0] names the ledgers, [8,5] brings their fund accounts: until both have answered they read null
        session.await("ledgers [8,0]/[8,5]",
                () -> TradeMenu.text(ledgers.getView()).contains("出:" + TradeLedger.STOCK_ACCOUNT));
        String shown = TradeMenu.text(ledgers.getView());
        // The out ledger is the stock account itself, and the in ledger is that account with "01"
        // appended; both are at the same bank.
        assertTrue(shown, shown.contains("出:" + TradeLedger.STOCK_ACCOUNT + "(工商银行)"));
        assertTrue(shown, shown.contains("入:" + TradeLedger.STOCK_ACCOUNT + "01(工商银行)"));
        // Runs any tasks still queued on the main looper before tearDown closes the menu and the
        // session.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void marginTransferInShowsItsSerialAndBalanceAndTheQueryListsAnOrder() {
        session.loginMargin();
        View in = session.openTab("menu_融资银证转账", "银行转证券").getView();
        TextView available = in.findViewById(R.id.tv_query_bank_money);
        session.await("bank and balance [8,0]/[8,5]", () -> available.getText().length() > 0);
        // The bank balance before the transfer, parsed so the expected balance afterwards can be
        // computed.
        double before = Double.parseDouble(available.getText().toString());
        ((EditText) in.findViewById(R.id.tv_tansfer_money)).setText("1234.50");
        ((EditText) in.findViewById(R.id.tv_bank_pwd)).setText(TradeLedger.BANK_PASSWORD);
        TradeSession.tap(in.findViewById(R.id.btn_bank_tans));
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("transfer [8,1]", () -> TradeSession.dialogWith("流水编号") != null);
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().matches("(?s).*流水编号：\\d+.*"));
        TextView out = session.openTab("menu_融资银证转账", "证券转银行").getView().findViewById(R.id.tv_query_bank_money);
        // The securities-to-bank tab must show the balance raised by the amount, so 5000.00 before
        // gives "6234.50"; Locale.ROOT keeps the decimal point a dot.
        String after = String.format(java.util.Locale.ROOT, "%.2f", before + 1234.50);
        session.await("balance [8,5] " + after, () -> after.equals(out.getText().toString()));

        // A margin order for 600000, which the order history must list and whose deal falls in
        // every range checked below.
        session.marginOrder("600000", 201, true);
        Fragment query = session.openTab("menu_融资查询", "查询");
        ((AdapterView<?>) query.getView().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // Item 1 of the query list starts the order history; the intent it started is taken from
        // the shadow activity and built into a running activity.
        ActivityController<TradeQueryActivityNew> history = Robolectric.buildActivity(TradeQueryActivityNew.class,
                shadowOf(query.getActivity()).getNextStartedActivity()).setup();
        session.await("历史委托 [5,23]", () -> TradeMenu.text(history.get().getWindow().getDecorView()).contains("600000"));
        // Each built activity is paused, stopped and destroyed before the next one is started.
        history.pause().stop().destroy();

        // 历史成交 [5,24] over 一月内, 一周内 and a start picked on the end's day (the page moves the end a day on):
        // each time the stand-in's deals of the range, the order's among them
        ((AdapterView<?>) query.getView().findViewById(R.id.listView)).performItemClick(null, 2, 2);
        ActivityController<TradeQueryActivityNew> deals = Robolectric.buildActivity(TradeQueryActivityNew.class,
                shadowOf(query.getActivity()).getNextStartedActivity()).setup();
        View page = deals.get().getWindow().getDecorView();
        LocalDate today = StubMarket.now().toLocalDate();
        // A one-element array lets the lambda inside listed update the count of [5,24] replies,
        // and carries that count across the three calls.
        int[] replies = {0};
        listed(page, replies, today.minusDays(30), today);
        AppStart.tap(page.findViewById(R.id.titleBar2), "一周内");
        listed(page, replies, today.minusDays(7), today);
        TradeSession.tap(page.findViewById(R.id.tv_start));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.wh_year)).setCurrentItem(today.getYear() - 1970);
        ((WheelView) picker.findViewById(R.id.wh_month)).setCurrentItem(today.getMonthValue() - 1);
        ((WheelView) picker.findViewById(R.id.wh_day)).setCurrentItem(today.getDayOfMonth() - 1);
        // The wheels are set by index, with the year counted from 1970 and the month and day from
        // zero, so this picks today as the start.
        TradeSession.tap(picker.findViewById(R.id.btn_select));
        listed(page, replies, today, today.plusDays(1));
        deals.pause().stop().destroy();
    }

    /** The page's range and, from its next [5,24] reply, the rows of the margin account's deals of that range. */
    private void listed(View page, int[] replies, LocalDate from, LocalDate to) {
        // The start and end fields must read from and to in LocalDate's yyyy-MM-dd form.
        assertEquals(from + "|" + to, ((TextView) page.findViewById(R.id.tv_start)).getText() + "|"
                + ((TextView) page.findViewById(R.id.tv_end)).getText());
        TradeLedger ledger = StubServers.running().trade().ledger();
        List<String> held = new ArrayList<>();
        for (TradeLedger.Deal d : ledger.deals(ledger.account(TradeLedger.MARGIN_ACCOUNT))) {
            // Both ends of the range count, so a deal on the from day or on the to day is
            // expected.
            if (!d.time.toLocalDate().isBefore(from) && !d.time.toLocalDate().isAfter(to)) {
                // Each expected row is written as |quantity|HHmmss|yyyyMMdd|code|name|, and the
                // page's text must contain it.
                held.add("|" + d.quantity + "|" + d.time.format(DateTimeFormatter.ofPattern("HHmmss|yyyyMMdd|"))
                        + d.instrument.code + "|" + d.instrument.name + "|");
            }
        }
        // Taken before the wait, so only a [5,24] reply that arrives after this call satisfies the
        // condition.
        int before = replies[0];
        session.await("历史成交 [5,24] " + from + " " + to + ": " + held, () -> {
            synchronized (session.seen) {
                // Counted under the lock on session.seen; every recorded entry that ends in
                // ",5,24]" counts.
                replies[0] = (int) session.seen.stream().filter(r -> r.endsWith(",5,24]")).count();
            }
            String shown = TradeMenu.text(page);
            // The wait passes only on a new reply, a non-empty expected list and every expected
            // row shown. Splitting with limit -1 keeps trailing empty pieces, so the piece count
            // is one more than the number of eight-digit-then-six-digit matches. For example, two
            // expected rows need three pieces, and an extra row on the page gives four and fails.
            return replies[0] > before && !held.isEmpty() && held.stream().allMatch(shown::contains)
                    && shown.split("\\|\\d{8}\\|\\d{6}\\|", -1).length == held.size() + 1;
        });
    }
}
