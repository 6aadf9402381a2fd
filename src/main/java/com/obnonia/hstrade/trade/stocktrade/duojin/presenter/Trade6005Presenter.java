/*
 * Sends an order for a product, with or without a note, and shows the reply. Both submit methods
 * end in the same sendTrade6005 call, and the note variant first writes orderNote onto the
 * product. onResponse handles netID 2, subno 96 and reqno 5: errorno 100 with an MDBFNew becomes
 * an OrderAnserBean for showOrderAnswer, and errorno 102 goes to showError and the error log.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6005View;

public class Trade6005Presenter extends BasePresenter {

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade6005View view;
    private static final String TAG75 = Trade6005Presenter.class.getSimpleName();

    private OrderAnserBean orderAnswer;

    public Trade6005Presenter(ITrade6005View view) {
        this.view = view;
    }

    /**
     * Sends whatever orderNote the bean already has, so a note set by an earlier
     * submitOrderWithNote on the same bean is sent again.
     */
    public void submitOrder(ProductBean product) {
        StockTradeNetProcess.sendTrade6005(app.mTradeStockNet, app.stockAccountInfo, product);
    }

    public void submitOrderWithNote(ProductBean product, String note) {
        // Overwrites any previous note on the caller's bean, including with null.
        product.orderNote = note;
        StockTradeNetProcess.sendTrade6005(app.mTradeStockNet, app.stockAccountInfo, product);
    }

    @Override
    public void onResponse(int netID, int errorno, int subno, int reqno, Object data) {
        if (netID == 2 && subno == 96) {
            if (reqno == 5) {
                L.info(TAG75, "onEvent--->type:" + netID + "--->[" + errorno + "," + reqno + "]");
                switch (errorno) {

                    case 100:
                        // A payload of any other type skips both the bean and the view call.
                        if (data instanceof MDBFNew) {
                            fillOrderAnswer((MDBFNew) data);
                            view.showOrderAnswer(orderAnswer);
                        }
                        break;
                    case 102:
                        String msg = (String) data;
                        view.showError(msg);
                        L.error(TAG75, "msg" + msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void fillOrderAnswer(MDBFNew data) {
        // Copies keys 559 and 193 only.
        orderAnswer = new OrderAnserBean();
        orderAnswer.field559 = data.getString(559);
        orderAnswer.orderNo = data.getString(193);
    }
}
