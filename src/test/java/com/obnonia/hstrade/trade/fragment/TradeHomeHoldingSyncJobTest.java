package com.obnonia.hstrade.trade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.DateUtils;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.present.Trade0518Presenter;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.wealth.holdingstock.HoldingStockCacheManager;
import com.obnonia.wealth.holdingstock.HoldingStockItem;
import com.obnonia.wealth.holdingstock.HoldingStockResp;
import com.obnonia.wealth.holdingstock.IRealmHoldCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import harness.TradeSession;
import io.realm.Realm;
import stubserver.StubMarket;

/**
 * The trade home (StockTradeFragment) hands the quote side's holding cache, which the stock charts
 * read, the holdings [5,1] (type 1: the cost) and the last 60 days' deals [5,18] of the codes held
 * (type 3: quantity, price, date).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeHomeHoldingSyncJobTest {

    private TradeSession session;
    private final TimeZone zone = TimeZone.getDefault();
    private OrderAnserBean answer;
    private String error;
    private String cost;
    private String held;
    private List<HoldingStockResp> deals;

    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone(StubMarket.ZONE));
        session = new TradeSession().loginStock();
        Realm.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.close();
        TimeZone.setDefault(zone);
    }

    private boolean cached(int type, String code) {
        return !Realm.getDefaultInstance().where(HoldingStockItem.class).equalTo("holdType", type)
                .equalTo("hsCode", code).findAll().isEmpty();
    }

    @Test
    public void aNewHoldingsDealReachesTheChartsCache() {
        StubMarket market = StubMarket.get();
        StubMarket.Instrument i = market.find(StubMarket.SH, "601318");
        String price = String.format(Locale.ROOT, "%.2f",
                Math.floor(market.upLimit(i, market.snapshot(i).preClose) * 100 + 1e-6) / 100);
        TradeStockInfo order = new TradeStockInfo();
        order.stockCode = i.code;
        order.price = price;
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

        // the home's refreshData: holdings, then the deals of the last 60 days
        StockTradeFragment home = new StockTradeFragment() {
            @Override
            public void showStocks2(List<TradeStockInfo> list) {
                for (TradeStockInfo h : list) {
                    if (i.code.equals(h.stockCode)) {
                        held = h.costPrice;
                    }
                }
                super.showStocks2(list);
            }
        };
        home.initAdapters();
        EventBus.getDefault().unregister(home);
        Trade0501Presenter holdings = new Trade0501Presenter(home);
        holdings.register();
        holdings.queryHoldings(0x009f);
        session.await("holdings [5,1] cached", () -> cached(1, i.code));
        holdings.unregister();
        String today = DateUtils.getToday();
        Trade0518Presenter history = new Trade0518Presenter(home);
        history.register();
        history.queryStocks(DateUtils.convertFormat(DateUtils.addDays(-60, today), "yyyy-MM-dd", "yyyyMMdd"), today);
        session.await("deals [5,18] cached", () -> cached(3, i.code));
        history.unregister();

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
        assertEquals(held, cost);
        HoldingStockResp bought = null;
        for (HoldingStockResp d : deals) {
            if (d.id == 200 && d.sortType == Integer.parseInt(today)) {
                bought = d;
            }
        }
        assertNotNull(bought);
    }
}
