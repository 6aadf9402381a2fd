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

import com.gallenor.base.utils.AppStatusManager;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * T17: the trade home's 逆回购 cell (ReverseActivity): the 沪市 tab's 万元收益 come out positive, the
 * 深市 tab shows each code's rate (its quote's price), its R-001 button opens the lend page
 * (BrowedActivity) with that rate as the price; no quantity is refused there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReverseRepoPageJobTest {

    private final QuoteSession quotes = new QuoteSession();
    private TradeSession session;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        quotes.open();
        session = new TradeSession().loginStock();
        AppStatusManager.getInstance().setStatus(1);
    }

    @After
    public void tearDown() throws InterruptedException {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
        session.close();
        quotes.close();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    private static View withText(View v, String text) {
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
        Activity reverse = start(ReverseActivity.class, null);
        int[] wan = {R.id.tv_wan1, R.id.tv_wan2, R.id.tv_wan3, R.id.tv_wan4, R.id.tv_wan5, R.id.tv_wan6,
                R.id.tv_wan7, R.id.tv_wan8, R.id.tv_wan9};
        TextView first = reverse.findViewById(wan[0]);
        session.await("沪市 rates [1,12]", () -> first.getText().toString().matches("[\\d.]+"));
        for (int id : wan) {
            String yield = ((TextView) reverse.findViewById(id)).getText().toString();
            assertTrue(yield, Double.parseDouble(yield) > 0);
        }

        TradeSession.tap(withText(reverse.getWindow().getDecorView(), "深市（1000起）"));
        TextView rate = reverse.findViewById(R.id.tv_ss_year1);
        session.await("深市 rates [1,12]", () -> rate.getText().toString().endsWith("%"));
        double price = StubMarket.get().snapshot(StubMarket.get().find(StubMarket.SZ, "131810")).close;
        assertEquals(String.format(Locale.ROOT, "%.3f%%", price), rate.getText().toString());

        TradeSession.tap(reverse.findViewById(R.id.btn_ss_1));
        Activity lend = start(BrowedActivity.class, shadowOf(reverse).getNextStartedActivity());
        TradePriceAmountView form = lend.findViewById(R.id.price_amount_view);
        assertEquals(price, form.getTradePrice(), 0.0005);
        // the mistake: no quantity
        TradeSession.tap(lend.findViewById(R.id.btn_browed));
        assertNotNull(TradeSession.dialogWith("请输入数量"));
    }
}
