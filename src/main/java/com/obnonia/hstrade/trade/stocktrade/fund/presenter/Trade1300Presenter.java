/*
 * Sends a fund order built from a FundBean and turns the server's reply into an order answer for
 * the view. sendFundOrder returns at once, using the app's shared trade connection and account
 * info. The reply arrives later through onResponse, which keeps only events with action 2, type 19
 * and subCode 0. A result page is parsed into a fresh OrderAnserBean before onOrderResult is
 * called, and a message reply goes to showMessage.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1300View;

public class Trade1300Presenter extends BasePresenter {

    private static final String TAG = Trade1300Presenter.class.getSimpleName();

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade1300View view;

    /**
     * Replaced on every parsed result page, so it always holds the latest answer only.
     */
    private OrderAnserBean orderAnswer;

    public Trade1300Presenter(ITrade1300View view) {
        this.view = view;
    }

    public void sendFundOrder(FundBean fund) {
        StockTradeNetProcess.sendFundRequest0(app.mTradeStockNet, app.stockAccountInfo, fund);
    }

    @Override
    public void onResponse(int action, int resultCode, int type, int subCode, Object data) {
        // Other fund presenters use the same action and type with a different subCode, so all
        // three checks are needed to pick out this request's replies.
        if (action != 2
                || type != 19) {
            return;
        }
        if (subCode == 0) {
            L.log(TAG, "onEvent--->type:" + action + "--->[" + resultCode + "," + subCode + "]");
            // 100: result page, 102: message text
            switch (resultCode) {
                case 100:
                    // A result code 100 whose payload is not an MDBFNew is dropped without telling
                    // the view.
                    if (data instanceof MDBFNew) {
                        parseOrderAnswer((MDBFNew) data);
                        view.onOrderResult(orderAnswer);
                    }
                    break;
                case 102:
                    // Cast without a type check, so this branch relies on the message payload
                    // being a String.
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
