/*
 * Sends request 600e for a product and forwards one text field of the answer to the view.
 * onResponse handles only request 2, function 96 and param 14. On code 100, the string in field
 * 1061 of the returned table goes to showMessage15. On code 102 the error text is only logged, so
 * the view gets no call in that case.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade600eView;

public class Trade600ePresenter extends BasePresenter {

    private static final String logTag = Trade600ePresenter.class.getSimpleName();
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade600eView view;

    public Trade600ePresenter(ITrade600eView view) {
        this.view = view;
    }

    public void request(ProductBean productBean) {
        StockTradeNetProcess.request600e(app.mTradeStockNet, app.stockAccountInfo, productBean);
    }

    @Override
    public void onResponse(int request, int errorNo, int function, int param, Object msg) {
        if (request != 2) {
            return;
        }

        // Param 14 marks this presenter's answer among the function-96 answers.
        if (function == 96 && param == 14) {
            L.debug(logTag, "onEvent--->type:" + request + "--->[" + errorNo + "," + param + "]");
            switch (errorNo) {
                case 100:
                    if (msg instanceof MDBFNew) {
                        view.showMessage15(toMessage((MDBFNew) msg));
                    }
                    break;
                case 102:
                    String tips = (String) msg;
                    // Failures are logged but not passed to the view.
                    L.error(logTag, "msg" + tips);
                    break;
            }
        }
    }

    private String toMessage(MDBFNew table) {
        // Reads field 1061 at the table's current position without moving it first.
        return table.getString(1061);
    }
}
