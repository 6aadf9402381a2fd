/*
 * Submits fund account data held in a FundAccount and reports the server's answer to the view.
 * sendFundAccount uses the app's shared trade connection and stock account info, and the reply
 * arrives in onResponse, filtered to action 2, type 19 and subCode 7. A result page is turned into
 * a new OrderAnserBean with the order number and error info for onOrderResult. A message reply
 * goes to showMessage.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundAccount;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1307View;

public class Trade1307Presenter extends BasePresenter {

    private static final String TAG = Trade1307Presenter.class.getSimpleName();

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade1307View view;

    /**
     * Replaced with a fresh object on each result page; holds the last answer only.
     */
    private OrderAnserBean orderAnswer;

    public Trade1307Presenter(ITrade1307View view) {
        this.view = view;
    }

    /**
     * Returns as soon as the request is handed off; nothing reaches the view until onResponse
     * receives the matching reply.
     */
    public void sendFundAccount(FundAccount fundAccount) {
        StockTradeNetProcess.sendFundAccountRequest(app.mTradeStockNet, app.stockAccountInfo, fundAccount);
    }

    @Override
    public void onResponse(int action, int resultCode, int type, int subCode, Object data) {
        if (action != 2
                || type != 19) {
            return;
        }
        // subCode 7 under type 19 distinguishes this reply from the order, query and lookup
        // presenters that share action and type.
        if (subCode == 7) {
            L.log(TAG, "onEvent--->type:" + action + "--->[" + resultCode + "," + subCode + "]");
            // 100: result page, 102: message text
            switch (resultCode) {
                case 100:
                    if (data instanceof MDBFNew) {
                        parseOrderAnswer((MDBFNew) data);
                        view.onOrderResult(orderAnswer);
                    }
                    break;
                case 102:
                    // The cast is unchecked, so the payload for code 102 must be a String.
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
