/*
 * Sends a fund order through sendFundRequest2 and passes the server's answer back to the view. The
 * request goes out on the app's shared trade connection with its stock account info, and the reply
 * arrives later in onResponse, filtered to action 2, type 19 and subCode 2. A result page becomes
 * a new OrderAnserBean holding the order number and error info before onOrderResult runs; a
 * message reply goes to showMessage.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1302View;

public class Trade1302Presenter extends BasePresenter {

    private static final String TAG = Trade1302Presenter.class.getSimpleName();

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade1302View view;

    /**
     * Rebuilt by parseOrderAnswer for each result page rather than updated in place.
     */
    private OrderAnserBean orderAnswer;

    public Trade1302Presenter(ITrade1302View view) {
        this.view = view;
    }

    public void sendFundOrder(FundBean fund) {
        StockTradeNetProcess.sendFundRequest2(app.mTradeStockNet, app.stockAccountInfo, fund);
    }

    @Override
    public void onResponse(int action, int resultCode, int type, int subCode, Object data) {
        // Trade1300 listens on the same action and type with subCode 0, so the subCode check keeps
        // their replies apart.
        if (action != 2
                || type != 19) {
            return;
        }
        if (subCode == 2) {
            L.log(TAG, "onEvent--->type:" + action + "--->[" + resultCode + "," + subCode + "]");
            // 100: result page, 102: message text
            switch (resultCode) {
                case 100:
                    // Any other payload type under code 100 is ignored and the view hears nothing.
                    if (data instanceof MDBFNew) {
                        parseOrderAnswer((MDBFNew) data);
                        view.onOrderResult(orderAnswer);
                    }
                    break;
                case 102:
                    // Relies on the payload being a String; there is no instanceof check here.
                    String msg = (String) data;
                    view.showMessage(msg);
                    break;
            }
        }
    }

    private void parseOrderAnswer(MDBFNew page) {
        orderAnswer = new OrderAnserBean();
        orderAnswer.orderNo = page.getString(193);
        orderAnswer.errorInfo = page.getString(559);
    }
}
