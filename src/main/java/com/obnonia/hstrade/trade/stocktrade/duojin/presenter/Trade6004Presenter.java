/*
 * Sends an order that carries a code the caller supplies, and gives the reply to the view.
 * submitOrderWithCode writes the code onto the product and then sends. onResponse handles netID 2,
 * subno 96 and reqno 4: errorno 100 with an MDBFNew becomes an OrderAnserBean for
 * showOrderAnswer2, and errorno 102 goes to showError and the error log.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6004View;

public class Trade6004Presenter extends BasePresenter {

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade6004View view;
    private static final String TAG74 = Trade6004Presenter.class.getSimpleName();

    private OrderAnserBean orderAnswer;

    public Trade6004Presenter(ITrade6004View view) {
        this.view = view;
    }

    public void submitOrderWithCode(ProductBean product, String code) {
        // This changes the caller's ProductBean, so the code stays on it for any later request
        // that sends the same bean.
        product.orderCode = code;
        StockTradeNetProcess.sendTrade6004(app.mTradeStockNet, app.stockAccountInfo, product);
    }

    @Override
    public void onResponse(int netID, int errorno, int subno, int reqno, Object data) {
        if (netID == 2 && subno == 96) {
            if (reqno == 4) {
                L.info(TAG74, "onEvent--->type:" + netID + "--->[" + errorno + "," + reqno + "]");
                switch (errorno) {

                    case 100:
                        if (data instanceof MDBFNew) {
                            fillOrderAnswer((MDBFNew) data);
                            view.showOrderAnswer2(orderAnswer);
                        }
                        break;
                    case 102:
                        // The cast throws if the payload is not a String.
                        String msg = (String) data;
                        view.showError(msg);
                        L.error(TAG74, "msg" + msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void fillOrderAnswer(MDBFNew data) {
        // Reads the same two keys as Trade6003Presenter, 559 and 193, into a fresh bean.
        orderAnswer = new OrderAnserBean();
        orderAnswer.field559 = data.getString(559);
        orderAnswer.orderNo = data.getString(193);
    }
}
