package com.obnonia.hstrade.trade.stocktrade.duojin.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gallenor.base.bean.StockItemData;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.finance.bean.FinanceBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6001View;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6004View;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6005View;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6009View;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade600dView;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade602bView;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade602fView;
import com.obnonia.hstrade.trade.stocktrade.finance.bean.ConfirmContentBean;
import com.obnonia.hstrade.trade.stocktrade.finance.presenter.Trade1421Presenter;
import com.obnonia.hstrade.trade.stocktrade.finance.presenter.Trade1425Presenter;
import com.obnonia.hstrade.trade.stocktrade.finance.view.ITrade1421View;
import com.obnonia.hstrade.trade.stocktrade.finance.view.ITrade1425View;
import com.obnonia.hstrade.trade.view.ITrade0502View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import harness.TradeSession;

/**
 * 多金 products (job 19): DuojinTradeOperateFragment's lookup [96,47], subscription [96,4] and
 * redemption [96,5], the holdings [96,43] and
 * DuojinSignContractFragment's signing [96,9], with the funds [5,2] they move; FinanceSignContractFragment's
 * texts to confirm [20,37] and signing [20,33].
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DuojinProductJobTest {

    private TradeSession session;
    private final Page page = new Page();

    private static class Page implements ITrade602fView, ITrade6001View, ITrade602bView, ITrade6004View, ITrade6005View,
            ITrade600dView, ITrade6009View, ITrade0502View, ITrade1425View, ITrade1421View {
        ProductBean product;
        List<ProductBean> held;
        OrderAnserBean answer;
        String error;
        boolean cancelled;
        List<MoneyInfoBean> money;
        List<ConfirmContentBean> texts;
        ProductRiskBean risk;

        @Override
        public void showProduct2(ProductBean productBean) {
            product = productBean;
        }

        @Override
        public void showProductList(List<ProductBean> productBeans) {
            held = productBeans;
        }

        @Override
        public void showOrderAnswer2(OrderAnserBean answerBean) {
            answer = answerBean;
        }

        @Override
        public void showOrderAnswer(OrderAnserBean answerBean) {
            answer = answerBean;
        }

        @Override
        public void showError(String msg) {
            error = msg;
        }

        @Override
        public void showError2(String msg) {
            error = msg;
        }

        @Override
        public void showDone() {
            cancelled = true;
        }

        @Override
        public void showProductRisk(ProductRiskBean riskBean) {
            risk = riskBean;
        }

        @Override
        public void showMessage(String msg) {
            error = msg;
        }

        @Override
        public void showConfirmContents(List<ConfirmContentBean> beans) {
            texts = beans;
        }

        @Override
        public void showOrderResult(OrderAnserBean anserBean) {
            answer = anserBean;
        }

        @Override
        public void showMoneyInfo(List<MoneyInfoBean> moneyList, MDBFNew mdbFNew) {
            money = moneyList;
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

    private double available(Trade0502Presenter funds) {
        page.money = null;
        funds.queryDefault();
        session.await("funds [5,2]", () -> page.money != null);
        // DuojinTradeOperateFragment.showMoneyInfo takes the renminbi row (currency "1")
        assertEquals("1", page.money.get(0).currency);
        return Double.parseDouble(page.money.get(0).available);
    }

    private String held(Trade602bPresenter holdings) {
        page.held = null;
        holdings.reloadProducts();
        session.await("product holdings [96,43]", () -> page.held != null);
        return page.held.get(0).availableAmount;
    }

    private OrderAnserBean answered(String what) {
        session.await(what, () -> page.answer != null || page.error != null);
        assertNull(page.error);
        OrderAnserBean answer = page.answer;
        page.answer = null;
        return answer;
    }

    @Test
    public void subscribeRedeemCancelAndSignMoveCashAndShares() {
        Trade0502Presenter funds = new Trade0502Presenter(page);
        Trade602fPresenter lookup = new Trade602fPresenter(page);
        Trade602bPresenter holdings = new Trade602bPresenter(page);
        Trade6004Presenter subscribe = new Trade6004Presenter(page);
        Trade6005Presenter redeem = new Trade6005Presenter(page);
        Trade6009Presenter sign = new Trade6009Presenter(page);
        for (com.obnonia.hstrade.base.BasePresenter p : Arrays.asList(funds, lookup, holdings, subscribe, redeem, sign)) {
            p.register();
        }
        double cash = available(funds);

        // the code typed on page 170 is looked up; the confirmation then fills code, amount and type
        lookup.queryDetail("DJ0001");
        session.await("product [96,47]", () -> page.product != null);
        assertEquals("多金宝1号", page.product.name);
        ProductBean product = page.product;
        product.code = "DJ0001";
        product.amount = "10000";
        product.entrustType = "022";
        // (the suitability check and consent before it: DuojinPurchasePageJobTest)
        subscribe.submitOrderWithCode(product, "1");
        assertNotNull(answered("subscription [96,4]").orderNo);
        assertEquals(cash - 10000, available(funds), 0.001);
        assertEquals("10000.00", held(holdings));

        // page 171 redeems 4000 shares (page 173's cancel: DuojinPurchasePageJobTest)
        product.amount = "4000";
        product.entrustType = "024";
        redeem.submitOrder(product);
        assertNotNull(answered("redemption [96,5]").orderNo);
        assertEquals(cash - 6000, available(funds), 0.001);
        assertEquals("6000.00", held(holdings));
        StockItemData code = new StockItemData();
        code.name = "DJ0001";

        // page 176 signs the contract of the row it decodes
        sign.submitOrder(HVSItemData.decodeProductBean(Arrays.asList(code), Arrays.asList(1177)));
        assertNotNull(answered("contract [96,9]").serialNo);

        // page 174 decodes its row (406 company, 699 product type), shows the texts to confirm, signs
        StockItemData company = new StockItemData();
        company.name = "多金资产管理";
        StockItemData type = new StockItemData();
        type.name = "1";
        FinanceBean finance = HVSItemData.decodeFinanceBean(Arrays.asList(company, type), Arrays.asList(406, 699));
        Trade1425Presenter texts = new Trade1425Presenter(page);
        Trade1421Presenter signing = new Trade1421Presenter(page);
        texts.register();
        signing.register();
        texts.queryContracts(finance);
        session.await("texts to confirm [20,37]", () -> page.texts != null || page.error != null);
        assertEquals(3, page.texts.size());
        signing.submitSign(finance);
        assertNotNull(answered("finance contract [20,33]").serialNo);
    }
}
