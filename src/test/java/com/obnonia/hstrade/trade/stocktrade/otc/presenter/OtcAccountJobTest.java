/*
 * Runs the OTC presenters against a live logged-in session, sharing one Page that implements every
 * view interface they call. Each Page callback only stores its argument in a field, and the test
 * polls those fields. Presenters are registered before any request, and later steps read what
 * earlier ones stored. The issuers feed the open check and the opening; the opening's serial
 * number must reappear in the account list; the first product's code feeds the buyable query and
 * the order. Several callbacks write answer and error, so answer is cleared before the order is
 * sent.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0123Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0123View;
import com.obnonia.hstrade.trade.stocktrade.otc.view.IOpenAccountView;
import com.obnonia.hstrade.trade.stocktrade.otc.view.IOtcTransferView;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6000View;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6007View;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade600eView;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6021View;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6027View;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6033View;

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
 * OTC accounts and transfers: OtcOpenAccountFragment's issuers [96,51], the risk level
 * its check reads [1,35], opening [96,0] and the accounts held [96,39]; OtcTransferOperateFragment's products [96,33], buyable quantity
 * [96,14] and order [96,7].
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OtcAccountJobTest {

    private TradeSession session;
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh Page.
     */
    private final Page page = new Page();

    /**
     * A single object serves every presenter's view type; showAccounts ignores its input.
     */
    private static class Page implements ITrade6033View, ITrade6000View, ITrade6027View, ITrade6021View,
            ITrade600eView, ITrade6007View, IOtcTransferView, ITrade0123View, IOpenAccountView {
        /**
         * Filled by showProductDetail with the issuer list whose suppliers the opening reads.
         */
        ProductBean issuers;
        /**
         * Filled by showProduct with the holder's issuer accounts.
         */
        ProductBean accounts;
        List<ProductBean> products;
        String buyable;
        OrderAnserBean answer;
        /**
         * Last text from showToast, showError or showMessage; null means none of them has fired.
         */
        String error;
        /**
         * Returned by getProduct; the test fills it before submitEntrust and reuses it as the
         * order sent.
         */
        ProductBean order;
        List<String> confirm;
        ProductRiskBean risk;
        String warning;

        @Override
        public void showProductRisk(ProductRiskBean bean) {
            risk = bean;
        }

        @Override
        public void showWarning(String msg) {
            warning = msg;
        }

        @Override
        public void showAccounts(String title, List<String> accounts) {
        }

        @Override
        public void showProductDetail(ProductBean productBean) {
            issuers = productBean;
        }

        @Override
        public void onOrderResult(OrderAnserBean order) {
            answer = order;
        }

        @Override
        public void showToast(String message) {
            error = message;
        }

        @Override
        public void showProduct(ProductBean productBean) {
            accounts = productBean;
        }

        @Override
        public void showProducts(List<ProductBean> productList) {
            products = productList;
        }

        @Override
        public void showMessage15(String exceedAmount) {
            buyable = exceedAmount;
        }

        @Override
        public void onOrderSuccess(OrderAnserBean order) {
            answer = order;
        }

        @Override
        public void showError(String message) {
            error = message;
        }

        @Override
        public void showTransferDialog(String title, List<String> items) {
            confirm = items;
        }

        @Override
        public void showMessage(String message) {
            error = message;
        }

        @Override
        public ProductBean getProduct() {
            return order;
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

    @Test
    public void anAccountOpenedWithAnIssuerIsListedAndAProductIsOrdered() {
        Trade6033Presenter issuers = new Trade6033Presenter(page);
        Trade6000Presenter open = new Trade6000Presenter(page);
        Trade6027Presenter accounts = new Trade6027Presenter(page);
        Trade6021Presenter products = new Trade6021Presenter(page);
        Trade600ePresenter buyable = new Trade600ePresenter(page);
        Trade6007Presenter orders = new Trade6007Presenter(page);
        // Each presenter is registered before its first request.
        for (BasePresenter p : Arrays.<BasePresenter>asList(issuers, open, accounts, products, buyable, orders)) {
            p.register();
        }

        // page 500: the first issuer is preselected; after its contract the page sends its number
        issuers.request();
        session.await("issuers [96,51]", () -> page.issuers != null);
        // commitOpenAccount: an account never assessed is sent to the risk assessment first
        Trade0123Presenter risk = new Trade0123Presenter(page);
        risk.register();
        // This presenter is registered only for the risk query and unregistered as soon as the
        // level arrives.
        risk.queryProductRisk(0);
        session.await("risk level [1,35]", () -> page.risk != null);
        risk.unregister();
        // The warning must be set, so the check stops at the risk assessment. The opening is then
        // sent straight through Trade6000Presenter with the first issuer's number.
        new OtcOpenAccountPresenter(page).requestOpenAccount(page.issuers, page.risk, 0);
        assertNotNull(page.warning);
        ProductBean opening = new ProductBean();
        opening.productKey = page.issuers.suppliers.get(0).supplierNo;
        open.request(opening);
        // Waits for either outcome and then requires that no error came.
        session.await("account opening [96,0]", () -> page.answer != null || page.error != null);
        assertNull(page.error);
        String accountNo = page.answer.serialNo;
        accounts.requestAll();
        session.await("issuer accounts [96,39]", () -> page.accounts != null);
        // Exactly one account must exist, with the issuer just used and the serial number the
        // opening returned.
        assertEquals(1, page.accounts.accounts.size());
        assertEquals(opening.productKey, page.accounts.accounts.get(0).supplierNo);
        assertEquals(accountNo, page.accounts.accounts.get(0).accountNo);

        // page 512: the first product is taken, its buyable quantity shown, the order confirmed and sent
        products.request(512);
        session.await("products [96,33]", () -> page.products != null);
        ProductBean quoted = new ProductBean();
        quoted.code = page.products.get(0).code;
        quoted.tradeTypeCode = "1059";
        quoted.price = "1.000";
        // Type 1059 at price 1.000 must give a buyable quantity of exactly 100000.
        buyable.request(quoted);
        session.await("buyable quantity [96,14]", () -> page.buyable != null);
        assertEquals("100000", page.buyable);

        page.order = new ProductBean();
        page.order.productCode = quoted.code;
        page.order.price = "1.000";
        page.order.quantity = "1000";
        page.order.agreementNo = "A01";
        // submitEntrust only runs the checks and opens the confirmation for type 512; no error and
        // a non-null confirm mean every check passed.
        new OtcTransferPresenter(page, 512).submitEntrust();
        assertNull(page.error);
        assertNotNull(page.confirm);
        page.order.tradeTypeCode = "1059";
        // Cleared so that the wait below cannot pass on the opening's stored answer.
        page.answer = null;
        orders.request(page.order);
        session.await("transfer order [96,7]", () -> page.answer != null || page.error != null);
        assertNull(page.error);
        assertNotNull(page.answer.entrustNo);
    }
}
