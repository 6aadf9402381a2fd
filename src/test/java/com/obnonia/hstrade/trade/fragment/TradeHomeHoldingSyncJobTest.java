package com.obnonia.hstrade.trade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.trade.R;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.wealth.holdingstock.HoldingStockCacheManager;
import com.obnonia.wealth.holdingstock.HoldingStockItem;
import com.obnonia.wealth.holdingstock.HoldingStockResp;
import com.obnonia.wealth.holdingstock.IRealmHoldCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;

import harness.TradeSession;
import io.realm.Realm;
import stubserver.StubMarket;
import stubserver.StubServers;
import stubserver.TradeLedger;

/**
 * The trade home (StockTradeFragment) hands the quote side's holding cache, which the stock charts
 * read, the holdings [5,1] (type 1: the cost) and, on its first showing after a login, the last 60
 * days' deals [5,18] of the codes held (type 3: quantity, price, date): a buy filled today, then
 * 退出 and a new login, reaches both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeHomeHoldingSyncJobTest {

    private TradeSession session;
    private OrderAnserBean answer;
    private String error;
    private String cost;
    private List<HoldingStockResp> deals;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private boolean cached(int type, String code) {
        return !Realm.getDefaultInstance().where(HoldingStockItem.class).equalTo("holdType", type)
                .equalTo("hsCode", code).findAll().isEmpty();
    }

    @Test
    public void aNewHoldingsDealReachesTheChartsCache() {
        // a buy at the day's up limit, filled at once
        StubMarket market = StubMarket.get();
        StubMarket.Instrument i = market.find(StubMarket.SH, "601318");
        TradeStockInfo order = new TradeStockInfo();
        order.stockCode = i.code;
        order.price = String.format(Locale.ROOT, "%.2f",
                Math.floor(market.upLimit(i, market.snapshot(i).preClose) * 100 + 1e-6) / 100);
        order.amount = "200";
        order.marketType = StubMarket.SH;
        order.holderAccount = session.app.stockAccountInfo.stockHolders.get(0).holderCode;
        Trade0300Presenter orders = new Trade0300Presenter(new ITrade0300View() {
            @Override public void onOrderAnswer(OrderAnserBean a) { answer = a; }
            @Override public void showError2(String msg) { error = msg; }
        });
        orders.register();
        orders.submitStockOrder(order, 301);
        session.await("order [3,0]", () -> answer != null || error != null);
        orders.unregister();
        assertNull(error);

        // 退出, then the login the home's 买入 asks for: the home shows again and syncs
        TradeSession.tap(session.tradeTab(false).findViewById(R.id.btn_unLogin));
        session.await("logged out", () -> !session.app.isTradeStockLogin);
        session.loginStock();
        session.await("holdings [5,1] and deals [5,18] cached", () -> cached(1, i.code) && cached(3, i.code));

        // what the K-line chart of the code reads
        StockInfo shown = new StockInfo();
        shown.market = 1;
        shown.stockCode = i.code;
        HoldingStockCacheManager.getInstance().queryHoldType1(shown, new IRealmHoldCallback<String>() {
            @Override public void onSuccess(String data) { cost = data; }
            @Override public void onFailed() { cost = "failed"; }
        });
        HoldingStockCacheManager.getInstance().queryHoldType3(shown, new IRealmHoldCallback<List<HoldingStockResp>>() {
            @Override public void onSuccess(List<HoldingStockResp> data) { deals = data; }
            @Override public void onFailed() { }
        });
        session.await("the chart's reads", () -> cost != null && deals != null);
        // the cost the server keeps of the shares held
        TradeLedger ledger = StubServers.running().trade().ledger();
        double held = -1;
        for (TradeLedger.Position p : ledger.positions(ledger.account(TradeLedger.STOCK_ACCOUNT))) {
            held = i.code.equals(p.instrument.code) ? p.cost : held;
        }
        assertEquals(held, Double.parseDouble(cost), 0.0005);
        HoldingStockResp bought = null;
        for (HoldingStockResp d : deals) {
            if (d.id == 200 && d.sortType == Integer.parseInt(DateUtils.getToday())) {
                bought = d;
            }
        }
        assertNotNull(bought);
    }
}
