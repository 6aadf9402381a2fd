package com.obnonia.hstrade.trade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.trade.R;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockBuySellFragmentNew;
import com.obnonia.hstrade.trade.stocktrade.ggt.fragment.HkConnectPagesJobTest;
import com.obnonia.wealth.hq.presenter.QuoteSession;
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

import harness.AppStart;
import harness.TradeSession;
import io.realm.Realm;
import stubserver.StubMarket;
import stubserver.StubServers;
import stubserver.TradeLedger;

/**
 * The trade home (StockTradeFragment) hands the quote side's holding cache, which the stock charts
 * read, the holdings [5,1] (type 1: the cost) and, on its first showing after a login, the last 60
 * days' deals [5,18] of the codes held (type 3: quantity, price, date): a buy on the home's 买入
 * filled today, then 退出 and a new login, reaches both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeHomeHoldingSyncJobTest {

    private final QuoteSession quotes = new QuoteSession();
    private TradeSession session;
    private String cost;
    private List<HoldingStockResp> deals;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        quotes.open();
    }

    @After
    public void tearDown() throws InterruptedException {
        quotes.close();
        session.close();
    }

    /** The buy page shown. */
    private static Fragment buyPage(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            Fragment in = f instanceof StockBuySellFragmentNew && f.isVisible() ? f : buyPage(f.getChildFragmentManager().getFragments());
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    private boolean cached(int type, String code) {
        return !Realm.getDefaultInstance().where(HoldingStockItem.class).equalTo("holdType", type)
                .equalTo("hsCode", code).findAll().isEmpty();
    }

    @Test
    public void aNewHoldingsDealReachesTheChartsCache() {
        // the home's 买入: the code from the page's search, 200 at the day's up limit (filled at once)
        StubMarket market = StubMarket.get();
        StubMarket.Instrument i = market.find(StubMarket.SH, "601318");
        FragmentActivity tab = session.tradeTab(false);
        AppStart.tap(tab.getWindow().getDecorView(), "买入");
        session.await("the buy page", () -> buyPage(tab.getSupportFragmentManager().getFragments()) != null);
        Fragment buy = buyPage(tab.getSupportFragmentManager().getFragments());
        HkConnectPagesJobTest.search(session, buy, i.code);
        View root = buy.getView();
        session.await("quote and most", () -> ((TextView) root.findViewById(R.id.tv_avaiable_amount)).getText().toString().matches("可买[1-9]\\d*股"));
        ((TextView) root.findViewById(R.id.et_sub_price)).setText(String.format(Locale.ROOT, "%.2f",
                Math.floor(market.upLimit(i, market.snapshot(i).preClose) * 100 + 1e-6) / 100));
        ((TextView) root.findViewById(R.id.et_sub_amount)).setText("200");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        TradeSession.tap(TradeSession.dialogWith("买入").findViewById(R.id.btn_toast_ok));
        session.await("buy [3,0]", () -> TradeSession.dialogWith("合约编号") != null);
        TradeSession.tap(buy.getParentFragment().getView().findViewById(R.id.iv_back));

        // 退出, then the login the home's 买入 asks for: the home shows again and syncs
        TradeSession.tap(session.tradeTab(false).findViewById(R.id.btn_unLogin));
        session.await("logged out", () -> !session.app.isTradeStockLogin);
        session.loginStock();
        session.await("holdings [5,1] and deals [5,18] cached", () -> cached(1, i.code) && cached(3, i.code));

        // what the K-line chart of the code reads (KLineUpView.setDrawInfo; it draws the marks only
        // with QlgHqApp.holdingMarkEnabled, which this app never turns on: no screen shows them)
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
