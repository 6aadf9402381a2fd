package com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment.view.ITrade0610View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * The code typed on the exercise page (141, QzxqFragment) [6,16]: the quantity it may exercise (the
 * shares held), the price and the market the page picks the holder account by.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WarrantExerciseJobTest {

    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theTypedCodeShowsTheQuantityHeldAndItsMarket() {
        final TradeStockInfo[] shown = new TradeStockInfo[1];
        final String[] error = new String[1];
        Trade0610Presenter query = new Trade0610Presenter(new ITrade0610View() {
            @Override
            public void onError(String msg) {
                error[0] = msg;
            }

            @Override
            public void onStockInfo(TradeStockInfo stockInfo) {
                shown[0] = stockInfo;
            }
        });
        query.register();
        query.submitQuery("600036");
        session.await("code [6,16]", () -> shown[0] != null || error[0] != null);
        query.unregister();
        assertNull(error[0]);
        // the stand-in's account holds 1000 shares of 600036
        assertEquals("1000", shown[0].amount);
        assertFalse(shown[0].price.isEmpty());
        assertEquals(StubMarket.SH, shown[0].marketType);
    }
}
