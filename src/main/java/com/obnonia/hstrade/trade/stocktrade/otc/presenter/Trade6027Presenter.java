/*
 * Queries the client's OTC product accounts and gives them to the view as one ProductBean whose
 * accounts list holds one entry per answer record. requestAll is request with an empty residual
 * count. requestByType sends a separate request keyed by goods id and parent id. onResponse
 * handles only request 2, function 96 and param 39. On code 100 it maps the table, and on code 102
 * it only logs.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6027View;

public class Trade6027Presenter extends BasePresenter {

    private static final String logTag = Trade6027Presenter.class.getSimpleName();
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade6027View view;

    public Trade6027Presenter(ITrade6027View view) {
        this.view = view;
    }

    /**
     * An empty residual count is passed for the full query.
     */
    public void requestAll() {
        request("");
    }
    public void request(String residualCount) {
        StockTradeNetProcess.sendRequest96Text(app.mTradeStockNet, app.stockAccountInfo, residualCount);
    }

    public void requestByType(String goodsId, int parentId) {
        StockTradeNetProcess.requestByType(app.mTradeStockNet, app.stockAccountInfo, goodsId, parentId);
    }

    @Override
    public void onResponse(int request, int errorNo, int function, int param, Object msg) {
        if (request != 2) {
            return;
        }

        // Only param 39 answers are turned into accounts. Failures are logged and the view gets no
        // call.
        if (function == 96 && param == 39) {
            L.debug(logTag, "onEvent--->type:" + request + "--->[" + errorNo + "," + param + "]");
            switch (errorNo) {
                case 100:
                    if (msg instanceof MDBFNew) {
                        view.showProduct(toProductAccounts((MDBFNew) msg));
                    }
                    break;
                case 102:
                    String tips = (String) msg;
                    L.error(logTag, "msg" + tips);
                    break;
            }
        }
    }

    private ProductBean toProductAccounts(MDBFNew table) {
        ProductBean productBean = new ProductBean();
        table.moveFirst();
        int count = table.getRecordCount();
        for (int i = 0; i < count; i++) {
            table.moveTo(i);
            // ProductAccount is an inner class, so each instance is created through the bean that
            // will hold it.
            ProductBean.ProductAccount productAccount = productBean.new ProductAccount();
            // Field 1203 is also read as supplierNo in Trade6033Presenter. OtcOpenAccountPresenter
            // compares on this value to detect an account that already exists.
            productAccount.supplierNo = table.getString(1203);
            table.getString(1039);
            table.getString(1040);
            productAccount.accountNo = table.getString(702);
            productBean.accounts.add(productAccount);
        }
        return productBean;
    }
}
