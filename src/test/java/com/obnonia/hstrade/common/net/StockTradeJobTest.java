package com.obnonia.hstrade.common.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.utils.QLSpUtils;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.AddrUtils;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.login.TradeLoginBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import harness.TradeSession;
import stubserver.StubMarket;
import stubserver.StubServers;
import stubserver.TradeLedger;

/**
 * The stock trade job over the app's own transport against the trade stand-in on the configured
 * port: connect and key exchange [146,0], login [146,1] (AccountInfo filled from the reply), the
 * account status LoginPresenter asks for next [1,48] (the holder accounts), a buy order [3,0], and
 * the holdings [5,1] that show the bought shares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StockTradeJobTest {

    private final LinkedBlockingQueue<ResponseEvent> events = new LinkedBlockingQueue<>();
    private final List<String> seen = new ArrayList<>();
    private QlMobileApp app;

    @Subscribe
    public void onEvent(ResponseEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        TradeSession.startServers();
        // the trade side of the app's start (QlgApp.onCreate, BrokersCfg)
        Application application = RuntimeEnvironment.getApplication();
        ARouter.init(application);
        QLSpUtils.getInstance().init(application);
        app = QlMobileApp.getInstance();
        app.init(application);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (app.mTradeStockNet != null) {
            app.mTradeStockNet.closeConnection();
        }
        StubServers.stop();
    }

    /** Waits for the stock connection's reply to [mainType, subType]. */
    private ResponseEvent await(int mainType, int subType) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ResponseEvent e = events.poll(200, TimeUnit.MILLISECONDS);
            if (e == null) {
                continue;
            }
            seen.add("[" + e.getCmd() + "," + e.getSubCmd() + "," + e.getErrCode() + "," + e.getSeq() + "]");
            if (e.getCmd() == 2 && e.getErrCode() == mainType && e.getSeq() == subType) {
                return e;
            }
        }
        throw new AssertionError("no reply to [" + mainType + "," + subType + "], got " + seen);
    }

    @Test
    public void loginThenBuyShowsInHoldings() throws Exception {
        app.initStockTradeNetNew(AddrUtils.loadAddresses("addr_trade", "GpIp"));
        app.mTradeStockNet.connect();
        assertEquals(100, await(146, 0).getSubCmd());

        TradeLoginBean login = new TradeLoginBean();
        login.account = TradeLedger.STOCK_ACCOUNT;
        login.password = TradeLedger.PASSWORD;
        login.accountType = 0;
        app.stockAccountInfo.basicInfo.password = login.password;
        StockTradeNetProcess.sendLoginExtra(app.mTradeStockNet, login, "20261216", 1);
        assertEquals(100, await(146, 1).getSubCmd());
        assertEquals(TradeLedger.STOCK_ACCOUNT, app.stockAccountInfo.basicInfo.accountId);
        app.stockAccountInfo.stockHolders.clear();
        StockTradeNetProcess.queryAccountStatus(app.mTradeStockNet, app.stockAccountInfo);
        assertEquals(100, await(1, 48).getSubCmd());
        assertEquals("A123456789", app.stockAccountInfo.getMainHolderCode(StubMarket.SH));

        TradeStockInfo order = new TradeStockInfo();
        order.stockCode = "600036";
        order.marketType = 1;
        order.holderAccount = "A123456789";
        order.tradeType = "48";
        order.amount = "100";
        // a buy limit at the day's up limit fills at the market price
        StubMarket market = StubMarket.get();
        StubMarket.Instrument cmb = market.find(StubMarket.SH, "600036");
        double up = market.upLimit(cmb, market.snapshot(cmb).preClose);
        order.price = String.format(Locale.ROOT, "%.2f", Math.floor(up * 100 + 1e-6) / 100);
        StockTradeNetProcess.sendStockOrder(app.mTradeStockNet, app.stockAccountInfo, order, false);
        ResponseEvent placed = await(3, 0);
        assertEquals(seen.toString(), 100, placed.getSubCmd());

        StockTradeNetProcess.sendAccountRequest51(app.mTradeStockNet, app.stockAccountInfo);
        ResponseEvent holdings = await(5, 1);
        assertEquals(100, holdings.getSubCmd());
        MDBFNew rows = (MDBFNew) holdings.getData();
        String held = null;
        for (int r = 0; r < rows.getRecordCount(); r++) {
            rows.moveTo(r);
            if ("600036".equals(rows.getString(183))) {
                held = rows.getString(185);
            }
        }
        assertEquals("1100", held);
    }
}
