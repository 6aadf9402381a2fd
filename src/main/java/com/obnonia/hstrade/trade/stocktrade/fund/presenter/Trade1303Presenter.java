/*
 * Sends a fund query through sendFundRequest3 and reports the reply to the view as an order
 * answer. The request uses the app's shared trade connection and account info, and the answer
 * comes back in onResponse, filtered to action 2, type 19 and subCode 3. A result page is read
 * into a new OrderAnserBean with its order number and error info and passed to onOrderResult; a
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
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1303View;

public class Trade1303Presenter extends BasePresenter {
    private static final String TAG = Trade1303Presenter.class.getSimpleName();

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade1303View view;

    /**
     * Holds only the most recent answer; each result page replaces it with a new object.
     */
    private OrderAnserBean orderAnswer;

    public Trade1303Presenter(ITrade1303View view) {
        this.view = view;
    }

    public void sendFundQuery(FundBean fund) {
        StockTradeNetProcess.sendFundRequest3(app.mTradeStockNet, app.stockAccountInfo, fund);
    }

    @Override
    public void onResponse(int action, int resultCode, int type, int subCode, Object data) {
        // Only the subCode differs from the other type 19 fund presenters, so dropping any of
        // these checks would let their replies through.
        if (action != 2
                || type != 19) {
            return;
        }
        if (subCode == 3) {
            L.log(TAG, "onEvent--->type:" + action + "--->[" + resultCode + "," + subCode + "]");
            // 100: result page, 102: message text
            switch (resultCode) {
                case 100:
                    // Results whose payload is not an MDBFNew are skipped without notice.
                    if (data instanceof MDBFNew) {
                        parseOrderAnswer((MDBFNew) data);
                        view.onOrderResult(orderAnswer);
                    }
                    break;
                case 102:
                    // Assumes the message payload is a String, as the cast is unchecked.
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
