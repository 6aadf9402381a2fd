/*
 * Taps the trade home's 逆回购 cell and checks the intent it starts. It then launches ReverseActivity
 * itself from that intent and reads both market tabs. From the Shanghai tab's 借出 it launches
 * BrowedActivity the same way, with the intent that ReverseActivity recorded. Each launched
 * activity is kept in screens so tearDown can take it down before closing the quote and trade
 * sessions. Expected rates come from the stub market's snapshot of each code, so the check follows
 * whatever close price the stub holds.
 */
package com.obnonia.hstrade.trade.stocktrade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.wealth.hq.presenter.QuoteSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import harness.AppStart;
import harness.TradeMenu;
import harness.TradeSession;
import stubserver.StubMarket;

/**
 * The trade home's 逆回购 cell (ReverseActivity): the 沪市 tab's 万元收益 come out positive, the
 * 深市 tab shows each code's rate (its quote's price); 沪市's GC001 借出 opens the lend page
 * (BrowedActivity) with its rate as the price; no quantity is refused there; 10万 shows in its unit,
 * is confirmed and refused for want of the fee.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReverseRepoPageJobTest {

    private final QuoteSession quotes = new QuoteSession();
    private TradeSession session;
    /**
     * Every activity launched through start is recorded here so that tearDown pauses, stops and
     * destroys it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        quotes.open();
    }

    @After
    public void tearDown() throws InterruptedException {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
        quotes.close();
        session.close();
    }

    /**
     * Builds the activity from the given intent and runs setup, which takes it through creation to
     * a visible, resumed state before it is returned.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /**
     * Searches depth first and skips any view that is not visible, together with its children. It
     * returns the first TextView whose whole text equals the given string, or null when none is
     * found.
     */
    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theRatesAndTheirYieldsLeadToTheLendPage() {
        Activity home = session.tradeTab(false);
        assertTrue(AppStart.tap(home.getWindow().getDecorView(), "逆回购"));
        // Robolectric only records the intent of a started activity and does not launch it, so the
        // test checks the target class and starts it itself.
        Intent cell = shadowOf(home).getNextStartedActivity();
        assertEquals(ReverseActivity.class.getName(), cell.getComponent().getClassName());
        Activity reverse = start(ReverseActivity.class, cell);
        // These are the nine 万元收益 views of the Shanghai tab, and each must parse as a positive
        // number.
        int[] wan = {R.id.tv_wan1, R.id.tv_wan2, R.id.tv_wan3, R.id.tv_wan4, R.id.tv_wan5, R.id.tv_wan6,
                R.id.tv_wan7, R.id.tv_wan8, R.id.tv_wan9};
        TextView first = reverse.findViewById(wan[0]);
        // Only the first view is waited on, and the loop below reads the other eight once it is
        // filled.
        session.await("沪市 rates [1,12]", () -> first.getText().toString().matches("[\\d.]+"));
        for (int id : wan) {
            String yield = ((TextView) reverse.findViewById(id)).getText().toString();
            assertTrue(yield, Double.parseDouble(yield) > 0);
        }

        TradeSession.tap(withText(reverse.getWindow().getDecorView(), "深市（1000起）"));
        TextView rate = reverse.findViewById(R.id.tv_ss_year1);
        session.await("深市 rates [1,12]", () -> rate.getText().toString().endsWith("%"));
        // The expected text is the close with three decimals and a percent sign, so a close of 2.5
        // must read 2.500%.
        double price = StubMarket.get().snapshot(StubMarket.get().find(StubMarket.SZ, "131810")).close;
        assertEquals(String.format(Locale.ROOT, "%.3f%%", price), rate.getText().toString());

        // 沪市's first row: its 借出 opens the lend page at that rate; the amount shows in its unit
        TradeSession.tap(withText(reverse.getWindow().getDecorView(), "沪市（10万起）"));
        TradeSession.tap(withText(reverse.getWindow().getDecorView(), "借出"));
        Activity lend = start(BrowedActivity.class, shadowOf(reverse).getNextStartedActivity());
        TradePriceAmountView form = lend.findViewById(R.id.price_amount_view);
        // A tolerance of 0.0005 allows for rounding between the snapshot close and the form's
        // price.
        assertEquals(StubMarket.get().snapshot(StubMarket.get().find(StubMarket.SH, "204001")).close,
                form.getTradePrice(), 0.0005);
        // the mistake: no quantity
        TradeSession.tap(lend.findViewById(R.id.btn_browed));
        assertNotNull(TradeSession.dialogWith("请输入数量"));
        // Dismissing this dialog keeps it from being matched by the later dialog lookups.
        TradeSession.dialogWith("请输入数量").dismiss();
        form.setTradeAmount("100000");
        TextView unit = lend.findViewById(R.id.tv_price);
        // The amount is shown in units of 万, so 100000 must read 10万元 before the order is tapped.
        session.await("the estimate [5,0]", () -> "10万元".equals(unit.getText().toString()));
        TradeSession.tap(lend.findViewById(R.id.btn_browed));
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("参与金额：10万元"));
        // the account's 100000.00 does not cover the fee as well
        TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
        session.await("the lend [3,0] refused", () -> TradeSession.dialogWith("可用资金不足") != null);
    }
}
