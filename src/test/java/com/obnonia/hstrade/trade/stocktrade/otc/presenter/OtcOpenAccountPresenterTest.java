/*
 * Checks OtcOpenAccountPresenter.requestOpenAccount offline, with a FakeView that records the last
 * toast, warning and account list. Two helpers build the issuer and risk beans. Each test builds
 * its own view and reads back which callback fired.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.otc.view.IOpenAccountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Opening an account with an OTC product issuer (page 500): one account per issuer, and only for
 * a customer whose risk level is on record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OtcOpenAccountPresenterTest {

    private static class FakeView implements IOpenAccountView {
        String toast;
        String warning;
        List<String> accounts;

        @Override
        public void showAccounts(String title, List<String> accounts) {
            this.accounts = accounts;
        }

        @Override
        public void showToast(String msg) {
            toast = msg;
        }

        @Override
        public void showWarning(String msg) {
            warning = msg;
        }
    }

    /**
     * One supplier is made for each given number, named 机构 plus that number; the inner bean needs
     * the outer instance.
     */
    private static ProductBean issuers(String... numbers) {
        ProductBean bean = new ProductBean();
        for (String no : numbers) {
            ProductBean.SupplierBean supplier = bean.new SupplierBean();
            supplier.supplierNo = no;
            supplier.name = "机构" + no;
            bean.suppliers.add(supplier);
        }
        return bean;
    }

    private static ProductRiskBean risk(String level) {
        ProductRiskBean bean = new ProductRiskBean();
        bean.riskLevel = level;
        return bean;
    }

    @Test
    public void customerWithoutRiskLevelIsSentToTheRiskTest() {
        FakeView view = new FakeView();
        // Risk levels 0 and empty must both bring up the same assessment warning.
        new OtcOpenAccountPresenter(view).requestOpenAccount(issuers("A1"), risk("0"), 0);
        assertEquals("您未进行过风险测评，请到风险测评菜单进行测评。是否立即进行风险测评？", view.warning);

        FakeView noLevel = new FakeView();
        new OtcOpenAccountPresenter(noLevel).requestOpenAccount(issuers("A1"), risk(""), 0);
        assertEquals(view.warning, noLevel.warning);
    }

    @Test
    public void secondAccountWithTheSameIssuerIsRefused() {
        ProductBean product = issuers("A1", "B2");
        ProductBean.ProductAccount held = product.new ProductAccount();
        held.supplierNo = "B2";
        product.accounts.add(held);
        FakeView view = new FakeView();

        // Index 1 picks B2, which already has an account. The refusal is only a toast: no warning,
        // and no account list.
        new OtcOpenAccountPresenter(view).requestOpenAccount(product, risk("3"), 1);

        assertEquals("该机构您已经开户，不允许再开户", view.toast);
        assertNull(view.warning);
        assertNull(view.accounts);
    }

    @Test
    public void issuerWithoutNumberIsRefused() {
        FakeView view = new FakeView();
        // An issuer with an empty number is refused with a toast.
        new OtcOpenAccountPresenter(view).requestOpenAccount(issuers(""), risk("3"), 0);
        assertEquals("发行机构不正确", view.toast);
    }
}
