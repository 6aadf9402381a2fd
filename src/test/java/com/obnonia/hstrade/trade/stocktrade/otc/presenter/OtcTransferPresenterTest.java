/*
 * Drives OtcTransferPresenter.submitEntrust with a FakeView whose getProduct hands over a bean
 * built by order(). The test then reads either the message or the confirmation's title and lines.
 * The submit helper pairs one order with one entrust type, so each assertion covers one type and
 * one failing field.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.otc.view.IOtcTransferView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The checks an OTC transfer order (pages 508-515) passes before its confirmation opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OtcTransferPresenterTest {

    private static class FakeView implements IOtcTransferView {
        ProductBean product;
        String message;
        String dialogTitle;
        List<String> dialogLines;

        @Override
        public void showTransferDialog(String title, List<String> items) {
            dialogTitle = title;
            dialogLines = items;
        }

        @Override
        public void showMessage(String message) {
            this.message = message;
        }

        @Override
        public ProductBean getProduct() {
            return product;
        }
    }

    /**
     * Code and name are fixed; only price and quantity vary from case to case.
     */
    private static ProductBean order(String price, String quantity) {
        ProductBean bean = new ProductBean();
        bean.productCode = "S12345";
        bean.productName = "收益凭证";
        bean.price = price;
        bean.quantity = quantity;
        return bean;
    }

    private static FakeView submit(int entrustType, ProductBean bean) {
        FakeView view = new FakeView();
        view.product = bean;
        new OtcTransferPresenter(view, entrustType).submitEntrust();
        return view;
    }

    @Test
    public void validBuyWithAgreementNumberOpensTheConfirmation() {
        ProductBean bean = order("1.005", "1000");
        bean.agreementNo = "A01";

        // Type 512 with a price, a quantity and an agreement number must give no message, and a
        // confirmation listing all three.
        FakeView view = submit(512, bean);

        assertNull(view.message);
        assertTrue(view.dialogLines.contains("买入价格：1.005"));
        assertTrue(view.dialogLines.contains("买入数量：1000"));
        assertTrue(view.dialogLines.contains("双方约定号：A01"));
    }

    @Test
    public void priceMustBeANonZeroNumber() {
        // Three price failures: empty, zero (0.00) and not a number (1,5).
        assertEquals("请输入委托价格！", submit(510, order("", "1000")).message);
        assertEquals("委托价格为零！", submit(510, order("0.00", "1000")).message);
        assertEquals("委托价格不正确！", submit(510, order("1,5", "1000")).message);
        // A zero price opens no confirmation.
        assertNull(submit(510, order("0.00", "1000")).dialogLines);
    }

    @Test
    public void quantityMustBeANonZeroNumber() {
        // Quantity fails the same three ways: empty, 0 and ten.
        assertEquals("请输入委托数量！", submit(511, order("1.0", "")).message);
        assertEquals("委托数量为零！", submit(511, order("1.0", "0")).message);
        assertEquals("委托数量不正确！", submit(511, order("1.0", "ten")).message);
    }

    @Test
    public void typesThatNeedContactOrAgreementRefuseWithoutThem() {
        // Type 508 needs a contact name, 509 with a name still needs a phone, and 513 needs an
        // agreement number.
        assertEquals("请输入联系人姓名！", submit(508, order("1.0", "100")).message);
        ProductBean named = order("1.0", "100");
        named.contactName = "张三";
        assertEquals("请输入联系人电话！", submit(509, named).message);
        assertEquals("请输入双方约定号！", submit(513, order("1.0", "100")).message);
    }
}
