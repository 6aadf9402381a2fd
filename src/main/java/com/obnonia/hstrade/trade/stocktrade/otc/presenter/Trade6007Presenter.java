/*
 * Sends request 6007 for a product and reports the result to the view. onResponse accepts only
 * request 2, function 96 and param 7. On code 100 it turns the MDBFNew table into an order answer
 * holding the entrust number and passes it to onOrderSuccess. On code 102 it passes the error text
 * to showError, and other codes are ignored.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6007View;

public class Trade6007Presenter extends BasePresenter {

    private static final String logTag = Trade6007Presenter.class.getSimpleName();
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade6007View view;

    public Trade6007Presenter(ITrade6007View view) {
        this.view = view;
    }

    public void request(ProductBean productBean) {
        StockTradeNetProcess.request6007(app.mTradeStockNet, app.stockAccountInfo, productBean);
    }

    @Override
    public void onResponse(int request, int errorNo, int function, int param, Object msg) {
        if (request != 2) {
            return;
        }

        // Param 7 separates this answer from the other function-96 answers handled by sibling
        // presenters.
        if (function == 96 && param == 7) {
            L.debug(logTag, "onEvent--->type:" + request + "--->[" + errorNo + "," + param + "]");
            switch (errorNo) {
                case 100:
                    if (msg instanceof MDBFNew) {
                        view.onOrderSuccess(toOrderAnswer((MDBFNew) msg));
                    }
                    break;
                case 102:
                    // On code 102, msg is cast to String and must be one.
                    String tips = (String) msg;
                    view.showError(tips);
                    break;
            }
        }
    }

    private OrderAnserBean toOrderAnswer(MDBFNew table) {
        OrderAnserBean orderBack = new OrderAnserBean();
        // Only the entrust number is filled, from field 193.
        orderBack.entrustNo = table.getString(193);
        return orderBack;
    }
}
