/*
 * Requests are sent through the app-wide trade connection with the current account. Answers come
 * back through onResponse, which handles only request 2, function 96 and param 0. Error code 100
 * with an MDBFNew table becomes an order answer for the view, and 102 carries text shown as a
 * toast. Other codes are ignored.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6000View;

/**
 * Sends request 6000 for a product and hands the serial number of the answer back to the view.
 */
public class Trade6000Presenter extends BasePresenter {

    private static final String logTag = Trade6000Presenter.class.getSimpleName();
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade6000View view;

    public Trade6000Presenter(ITrade6000View view) {
        this.view = view;
    }

    public void request(ProductBean productBean) {
        StockTradeNetProcess.request6000(app.mTradeStockNet, app.stockAccountInfo, productBean);
    }

    @Override
    public void onResponse(int request, int errorNo, int function, int param, Object msg) {
        // Answers for other request kinds reach this callback too, so only request 2 is handled.
        if (request != 2) {
            return;
        }

        // Param 0 singles out this presenter's answer. The sibling presenters use 7, 14, 33, 39
        // and 51 under the same function 96.
        if (function == 96 && param == 0) {
            L.debug(logTag, "onEvent--->type:" + request + "--->[" + errorNo + "," + param + "]");
            switch (errorNo) {
                case 100:
                    if (msg instanceof MDBFNew) {
                        view.onOrderResult(toOrderAnswer((MDBFNew) msg));
                    }
                    break;
                case 102:
                    // On code 102 msg must be a String, or the cast throws ClassCastException.
                    String tips = (String) msg;
                    view.showToast(tips);
                    break;
            }
        }
    }

    private OrderAnserBean toOrderAnswer(MDBFNew table) {
        OrderAnserBean orderBack = new OrderAnserBean();
        // Only field 256 is read, so every other OrderAnserBean field keeps its default.
        orderBack.serialNo = table.getString(256);
        return orderBack;
    }
}
