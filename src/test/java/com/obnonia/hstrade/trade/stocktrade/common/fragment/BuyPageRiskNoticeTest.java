package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeSession;
import stubserver.StubMarket;
import stubserver.TradeLedger;

/**
 * The buy page (301, StockBuySellFragmentNew) on a ChiNext share: the board warning [6,1], then the
 * risk notice [6,38] (its disclosure unsigned), each confirmed with OK, sends the buy [3,0].
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuyPageRiskNoticeTest {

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
    public void theConfirmedRiskNoticeSendsTheBuy() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        StockBuySellFragmentNew fragment = StockBuySellFragmentNew.newInstance(301, 0);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        StubMarket.Instrument i = StubMarket.get().find(StubMarket.SZ, "300750");
        EventBus.getDefault().post(new StockChangeEvent(i.code, (byte) i.market, i.name, 301));
        session.await("code lookup [6,0]", () -> session.seen.contains("[2,100,6,0]"));
        View root = fragment.getView();
        TradePriceAmountView form = root.findViewById(R.id.price_amount_view);
        form.setTradePrice(String.valueOf(StubMarket.get().snapshot(i).close));
        form.setTradeAmount("100");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        TradeSession.tap(TradeSession.dialogWith("买入").findViewById(R.id.btn_toast_ok));
        session.await("board warning [6,1]", () -> TradeSession.dialogWith("创业板") != null);
        TradeSession.tap(TradeSession.dialogWith("创业板").findViewById(R.id.btn_toast_ok));
        String disclosure = TradeLedger.PROTOCOLS[3][1];
        session.await("risk notice [6,38]", () -> TradeSession.dialogWith(disclosure) != null);
        TradeSession.tap(TradeSession.dialogWith(disclosure).findViewById(R.id.btn_toast_ok));
        session.await("buy [3,0]", () -> TradeSession.dialogWith("合约编号") != null);
        assertTrue(session.seen.contains("[2,100,3,0]"));
    }
}
