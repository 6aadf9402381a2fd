/*
 * Sends a product-sign request and relays its answer to an ITrade1421View. onResponse acts only on
 * notify code 2, service 20, method 33. Result 100 with an MDBFNew payload is reduced to an
 * OrderAnserBean holding field 653 as serialNo and passed to showOrderResult, result 102 passes
 * the payload as a String to showError2, and other results are dropped. The fragment registers
 * this presenter before calling submitSign.
 */
package com.obnonia.hstrade.trade.stocktrade.finance.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.finance.bean.FinanceBean;
import com.obnonia.hstrade.trade.stocktrade.finance.view.ITrade1421View;

public class Trade1421Presenter extends BasePresenter {
    private static final String TAG = "Trade1421Presenter";
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade1421View view;
    /**
     * Rebuilt on each successful response; only serialNo is set.
     */
    private OrderAnserBean orderAnswer;

    public Trade1421Presenter(ITrade1421View view) {
        this.view = view;
    }

    public void submitSign(FinanceBean financeBean) {
        // Connection and account come from the app singleton; the reply arrives later through
        // onResponse.
        StockTradeNetProcess.sendFinanceRequest33(app.mTradeStockNet, app.stockAccountInfo, financeBean);
    }

    @Override
    public void onResponse(int notifyCode, int result, int serviceId, int methodId, Object data) {
        if (notifyCode == 2 && serviceId == 20 && methodId == 33) {
            L.info(TAG, "onEvent--->type:" + notifyCode + "--->[" + result + "," + methodId + "]");
            switch (result) {
                case 100:
                    if (data instanceof MDBFNew) {
                        MDBFNew object = (MDBFNew) data;
                        parseAnswer(object);
                        view.showOrderResult(orderAnswer);
                    }
                    break;
                case 102:
                    // Result 102 expects a String payload; any other type makes this cast throw.
                    String msg = (String) data;
                    view.showError2(msg);
                    L.error(TAG, "msg" + msg);
                    break;
            }
        }
    }

    private void parseAnswer(MDBFNew object) {
        orderAnswer = new OrderAnserBean();
        orderAnswer.serialNo = object.getString(653);
    }
}
