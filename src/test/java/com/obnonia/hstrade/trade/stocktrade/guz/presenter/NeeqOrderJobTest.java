package com.obnonia.hstrade.trade.stocktrade.guz.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.stocktrade.ggt.fragment.HkConnectPagesJobTest;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.stocktrade.ipo.presenter.Trade062223Presenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade062223View;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0320View;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.wealth.hq.presenter.QuoteSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import harness.TradeMenu;
import harness.TradeSession;

/**
 * NEEQ (股转) trading (the limit order is NeeqSearchPageJobTest's): the tender offer page (1573) and
 * the offering subscription of page 903 through its presenters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NeeqOrderJobTest {

    private final QuoteSession quotes = new QuoteSession();
    private TradeSession session;
    private final Page page = new Page();

    private static class Page implements ITrade0320View, ITrade062223View, ITrade0500View {
        OrderAnserBean answer;
        String error;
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
        public void showError2(String message) {
            error = message;
        }

        @Override
        public void showOrderResult(OrderAnserBean orderAnswer) {
            answer = orderAnswer;
        }
    }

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

    /**
     * 股份报价转让's 要约预受 (1573, GZYaoyueBuySellFragment): the NEEQ company from the code search gets the
     * share property [6,32] of the offer on it; 500 tendered [3,19] are answered and, the code picked
     * again, listed with the answer's number [6,25].
     */
    @Test
    public void aTenderIsAnsweredAndListed() {
        Fragment page = session.openTab("menu_股份报价转让", "要约预受");
        View root = page.getView();
        SigleLineHVScrollView tenders = root.findViewById(R.id.scrollListView);
        HkConnectPagesJobTest.search(session, page, "830799");
        session.await("share property [6,32]", () -> session.seen.contains("[2,100,6,32]"));
        ((EditText) root.findViewById(R.id.et_sub_price)).setText("30.00");
        ((EditText) root.findViewById(R.id.et_sub_amount)).setText("500");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        TradeSession.tap(TradeSession.dialogWith("股转要约申报").findViewById(R.id.btn_toast_ok));
        session.await("tender [3,19]", () -> TradeSession.dialogWith("委托成功,合约编号") != null);
        String no = TradeMenu.dialog().replaceAll("(?s).*合约编号：(\\d+).*", "$1");
        HkConnectPagesJobTest.search(session, page, "830799");
        session.await("tenders [6,25]", () -> tenders.dataList.size() == 1);
        assertEquals("890799|" + no + "|500|预受要约", tenders.dataList.get(0).get(0).name + "|" + tenders.dataList.get(0).get(1).name
                + "|" + tenders.dataList.get(0).get(2).name + "|" + tenders.dataList.get(0).get(3).name);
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
