/*
 * Queries the list of product issuers for the current account and gives it to the view as one
 * ProductBean. onResponse handles only request 2, function 96 and param 51. On code 100, each
 * record becomes a SupplierBean with name, number and id, plus one display string. On code 102 the
 * error text is only logged.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6033View;

public class Trade6033Presenter extends BasePresenter {

    private static final String logTag = Trade6033Presenter.class.getSimpleName();
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade6033View view;

    public Trade6033Presenter(ITrade6033View view) {
        this.view = view;
    }

    public void request() {
        StockTradeNetProcess.request6033(app.mTradeStockNet, app.stockAccountInfo);
    }

    @Override
    public void onResponse(int request, int errorNo, int function, int param, Object msg) {
        if (request != 2) {
            return;
        }

        // Param 51 identifies this answer. Failures are not passed to the view.
        if (function == 96 && param == 51) {
            L.debug(logTag, "onEvent--->type:" + request + "--->[" + errorNo + "," + param + "]");
            switch (errorNo) {
                case 100:
                    if (msg instanceof MDBFNew) {
                        view.showProductDetail(toSuppliers((MDBFNew) msg));
                    }
                    break;
                case 102:
                    String tips = (String) msg;
                    L.error(logTag, "msg" + tips);
                    break;
            }
        }
    }

    private ProductBean toSuppliers(MDBFNew table) {
        ProductBean productBean = new ProductBean();
        table.moveFirst();
        int count = table.getRecordCount();
        for (int i = 0; i < count; i++) {
            table.moveTo(i);
            // SupplierBean is an inner class, so it is created through the bean that will hold it.
            ProductBean.SupplierBean supplierBean = productBean.new SupplierBean();
            supplierBean.name = table.getString(265);
            supplierBean.supplierNo = table.getString(1203);
            // supplierId is kept apart from supplierNo. OtcOpenAccountPresenter uses the id to
            // look up protocols and the number to check accounts.
            supplierBean.supplierId = table.getString(558);
            // display text: number followed by name
            productBean.supplierNames.add(supplierBean.supplierNo + "    " + supplierBean.name);
            productBean.suppliers.add(supplierBean);
        }
        return productBean;
    }
}
