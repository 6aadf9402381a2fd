/*
 * Submits a product order with a default flag and reports back a serial number. submitOrder sets
 * orderFlag to "1" when it is null or empty, then sends. onResponse handles netID 2, subno 96 and
 * reqno 9: errorno 100 with an MDBFNew yields an OrderAnserBean for showOrderAnswer, and errorno
 * 102 goes to showError2 and the error log.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6009View;

public class Trade6009Presenter extends BasePresenter {

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade6009View view;
    private static final String TAG76 = Trade6009Presenter.class.getSimpleName();

    private OrderAnserBean orderAnswer;

    public Trade6009Presenter(ITrade6009View view) {
        this.view = view;
    }

    public void submitOrder(ProductBean product) {
        // TextUtils.isEmpty is true for both null and "", so both get the default, while a flag
        // the caller set, such as "2", is sent unchanged. The default is written onto the caller's
        // bean and stays there.
        if (TextUtils.isEmpty(product.orderFlag)) {
            product.orderFlag = "1";
        }
        StockTradeNetProcess.sendTrade6009(app.mTradeStockNet, app.stockAccountInfo, product);
    }

    @Override
    public void onResponse(int netID, int errorno, int subno, int reqno, Object data) {
        if (netID == 2 && subno == 96) {
            if (reqno == 9) {
                L.info(TAG76, "onEvent--->type:" + netID + "--->[" + errorno + "," + reqno + "]");
                switch (errorno) {

                    case 100:
                        if (data instanceof MDBFNew) {
                            fillOrderAnswer((MDBFNew) data);
                            view.showOrderAnswer(orderAnswer);
                        }
                        break;
                    case 102:
                        String msg = (String) data;
                        view.showError2(msg);
                        L.error(TAG76, "msg" + msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void fillOrderAnswer(MDBFNew data) {
        // Only serialNo is set, from key 653; orderNo and field559 keep their defaults, unlike in
        // the other order presenters.
        orderAnswer = new OrderAnserBean();
        orderAnswer.serialNo = data.getString(653);

    }
}
