package com.obnonia.hstrade.trade.stocktrade.guz.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallenor.base.bean.StockItemData;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.stocktrade.ipo.presenter.Trade062223Presenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade062223View;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0313View;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0320View;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0619View;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0620View;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0600View;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import harness.TradeSession;

/**
 * NEEQ (股转) trading (the limit order is NeeqSearchPageJobTest's): GZYaoyueBuySellFragment's tender offer (share property [6,32],
 * tender [3,19], tender list [6,25]).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NeeqOrderJobTest {

    private TradeSession session;
    private final Page page = new Page();

    private static class Page implements ITrade0600View, ITrade0320View,
            ITrade0620View, ITrade0313View, ITrade0619View, ITrade062223View, ITrade0500View {
        TradeStockInfo stock;
        OrderAnserBean answer;
        String error;
        String property;
        List<TradeStockInfo> tenders;
        List<IPOItemBean> offerings;
        String most;

        @Override
        public void showIpoItemsList(List<IPOItemBean> items) {
            offerings = items;
        }

        @Override
        public void showMessage8(String msg) {
            most = msg;
        }

        @Override
        public void showStockInfo2(TradeStockInfo info) {
            stock = info;
        }

        @Override
        public void onError2(String msg) {
            error = msg;
        }

        @Override
        public void showError2(String message) {
            error = message;
        }

        @Override
        public void showOrderResult(OrderAnserBean orderAnswer) {
            answer = orderAnswer;
        }

        @Override
        public void showStockProperty(@NotNull String stockProperty) {
            property = stockProperty;
        }

        @Override
        public void showOrderAnswer(@NotNull OrderAnserBean orderAnserBean) {
            answer = orderAnserBean;
        }

        @Override
        public void showListDatas(@NotNull List<? extends List<? extends StockItemData>> datas) {
        }

        @Override
        public void showStockInfoList(@NotNull List<? extends TradeStockInfo> datas) {
            tenders = (List<TradeStockInfo>) datas;
        }

        @Override
        public void showError(@NotNull String error) {
            this.error = error;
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

    /** Trade0600Presenter's stock info, as the pages' showStockInfo2 takes it. */
    private TradeStockInfo stockInfo(String code) {
        Trade0600Presenter info = new Trade0600Presenter(page);
        info.register();
        info.queryStockInfo(code);
        session.await("stock info [6,0]", () -> page.stock != null || page.error != null);
        info.unregister();
        assertNull(page.error);
        return page.stock;
    }

    /** The holder the pages' selectAccountByType picks: the first of the stock's market. */
    private String holderOf(int market) {
        for (AccountInfo.StockHolderInfo h : session.app.stockAccountInfo.stockHolders) {
            if (h.market == market) {
                return h.holderCode;
            }
        }
        return session.app.stockAccountInfo.stockHolders.get(0).holderCode;
    }

    /**
     * The tender page's presenters reach their answers: Trade0313 listens for [3,19] and Trade0619
     * for [6,25], and their requests go out on those functions with the page's fields.
     */
    @Test
    public void aTenderIsAnsweredAndListed() {
        TradeStockInfo offer = stockInfo("890799");
        assertEquals("890799", offer.yaoyueCode);
        String holder = holderOf(offer.market);

        Trade0620Presenter property = new Trade0620Presenter(page);
        property.register();
        property.queryStockAccount(offer.yaoyueCode, offer.market, holder);
        session.await("share property [6,32]", () -> page.property != null);
        property.unregister();

        // what GZYaoyueBuySellFragment.submitOrder fills on the tender page (1573)
        TradeStockInfo stock = new TradeStockInfo();
        stock.yaoyueCode = offer.yaoyueCode;
        stock.holderAccount = holder;
        stock.market = offer.market;
        stock.amount = "500";
        stock.price = offer.sellPrice;
        stock.tradeTypeCode = TradeInfoUitls.getTradeTypeCode(1573) + "";
        stock.stockProperty = page.property;
        Trade0313Presenter tender = new Trade0313Presenter(page);
        tender.register();
        tender.submitStockOrder(stock);
        session.await("tender [3,19]", () -> page.answer != null || page.error != null);
        tender.unregister();
        assertNull(page.error);
        assertNotNull(page.answer.contractNo);

        Trade0619Presenter tenders = new Trade0619Presenter(page);
        tenders.mTradeQueryConfigBean = new com.obnonia.hstrade.trade.bean.TradeQueryConfigBean();
        tenders.register();
        tenders.queryStockInfo(offer.yaoyueCode, offer.market);
        session.await("tenders [6,25]", () -> page.tenders != null || page.error != null);
        tenders.unregister();
        assertNull(page.error);
        assertEquals(page.answer.contractNo, page.tenders.get(0).entrustNo);
        assertEquals("500", page.tenders.get(0).entrustQuantity);
    }

    /**
     * GzXjSgIpoFragment on page 903: the day's offerings [6,35], the most the price typed allows
     * [5,0] and the subscription [3,32], each with the offering's order kind 225 in 219 and the
     * special (特转A) holder.
     */
    @Test
    public void anOfferingIsSubscribed() {
        Trade062223Presenter offerings = new Trade062223Presenter(page);
        offerings.register();
        offerings.queryDetails();
        session.await("offerings [6,35]", () -> page.offerings != null);
        offerings.unregister();
        IPOItemBean item = page.offerings.get(0);
        // the holder accounts LoginPresenter asked for after the login [1,48]: the NEEQ one is special
        session.await("holders [1,48]", () -> !session.app.stockAccountInfo.specialStockHolders.isEmpty());
        String holder = session.app.stockAccountInfo.specialStockHolders.get(0).holderCode;

        // queryPrice
        TradeStockInfo asked = new TradeStockInfo();
        asked.stockCode = item.stockCode;
        asked.price = item.maxPrice;
        asked.orderType = 5;
        asked.holderAccount = holder;
        asked.tradeType = String.valueOf(225);
        Trade0500Presenter most = new Trade0500Presenter(page);
        most.register();
        most.submitStockTrade(asked, 903);
        session.await("most [5,0]", () -> page.most != null);
        most.unregister();
        long allowed = Long.parseLong(page.most);
        assertTrue(page.most, allowed >= 100 && allowed <= Long.parseLong(item.maxAmount));

        // submitOrders
        TradeStockInfo order = new TradeStockInfo();
        order.stockCode = item.stockCode;
        order.stockName = item.stockName;
        order.holderAccount = holder;
        order.orderType = 5;
        order.amount = item.minAmount;
        order.price = item.maxPrice;
        order.tradeType = String.valueOf(225);
        order.tradeSubCode = "7";
        Trade0320Presenter orders = new Trade0320Presenter(page);
        orders.register();
        orders.placeOrders(Collections.singletonList(order), 903);
        session.await("subscription [3,32]", () -> page.answer != null || page.error != null);
        orders.unregister();
        assertNull(page.error);
        assertNotNull(page.answer.orderId);
    }
}
