/*
 * Sends an order for a product and hands the reply to the view as an OrderAnserBean. submitOrder
 * only sends. onResponse acts on netID 2, subno 96 and reqno 3: errorno 100 with an MDBFNew record
 * fills orderAnswer and calls showOrderAnswer, and errorno 102 passes the String payload to
 * showError. Any other errorno is dropped.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6003View;

public class Trade6003Presenter extends BasePresenter {

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade6003View view;
    private static final String TAG73 = Trade6003Presenter.class.getSimpleName();

    /**
     * Each successful reply creates a new bean, and the last one stays here until the next reply.
     */
    private OrderAnserBean orderAnswer;

    public Trade6003Presenter(ITrade6003View view) {
        this.view = view;
    }

    public void submitOrder(ProductBean product) {
        StockTradeNetProcess.sendTrade6003(app.mTradeStockNet, app.stockAccountInfo, product);
    }

    @Override
    public void onResponse(int netID, int errorno, int subno, int reqno, Object data) {
        if (netID == 2 && subno == 96) {
            if (reqno == 3) {
                L.info(TAG73, "onEvent--->type:" + netID + "--->[" + errorno + "," + reqno + "]");
                switch (errorno) {

                    case 100:
                        if (data instanceof MDBFNew) {
                            fillOrderAnswer((MDBFNew) data);
                            view.showOrderAnswer(orderAnswer);
                        }
                        break;
                    case 102:
                        // Unlike the 102 branch in Trade6004Presenter, this message is shown but
                        // not logged.
                        String msg = (String) data;
                        view.showError(msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void fillOrderAnswer(MDBFNew data) {
        // Only keys 193 and 559 are copied, so the bean's other fields keep their defaults.
        orderAnswer = new OrderAnserBean();
        orderAnswer.orderNo = data.getString(193);
        orderAnswer.field559 = data.getString(559);
    }
}
