/*
 * Sends a cancel request for a stock order and reports the answer. cancelStockOrder passes the
 * TradeStockInfo as given, without filling in the shareholder code as the order presenters do. The
 * reply tagged reqID 51 arrives in onResponse, which copies two fields of the first row into a new
 * OrderAnserBean for the view's onOrderResult2, while an error reply is shown and logged.
 */
package com.obnonia.hstrade.trade.rzrqtrade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0733View;

public class Trade0733Presenter extends BasePresenter {
    private static final String TAG41 = Trade0733Presenter.class.getSimpleName();

    private QlMobileApp app;
    private ITrade0733View view;
    private OrderAnserBean orderAnswer;

    public Trade0733Presenter(ITrade0733View view) {
        this.app = QlMobileApp.getInstance();
        this.view = view;
    }

    @Override
    public void onResponse(int mainType, int viceType, int funID, int reqID, final Object obj) {

        // A reply for another request, such as (6, 100, 7, 56), skips the whole block, so this
        // view hears only about its own request.
        if (mainType == 6 && funID == 7 && reqID == 51) {
            L.log(TAG41, "onEvent--->type:" + mainType + "--->[" + viceType + "," + reqID + "]");
            switch (viceType) {
                case 100: // data returned
                    if (obj instanceof MDBFNew) {
                        parseOrderAnswer((MDBFNew) obj);
                        view.onOrderResult2(orderAnswer);
                    }
                    break;
                case 102: // error returned
                    String msg = (String) obj;
                    view.showMessage(msg);
                    L.log(TAG41, "MSG_RET_ERROR：msg：" + msg);
                    break;
                default:

                    break;
            }
        }
    }


    public void cancelStockOrder(TradeStockInfo info) {
        RzrqTradeNetProcess.sendStockQuery51(app.mTradeRzrqNet, app.rzrqAccountInfo, info);
    }

    private void parseOrderAnswer(MDBFNew data) {
        // The cursor moves to the first row before reading, so only that row's values are used.
        data.moveToFirst();
        orderAnswer = new OrderAnserBean();

        orderAnswer.stockCode = data.getString(559);
        orderAnswer.description = data.getString(193);
    }
}
