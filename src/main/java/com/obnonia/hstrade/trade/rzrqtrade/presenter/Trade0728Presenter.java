/*
 * Submits a vote and reports the reply. submitVote sends the VoteBean over the margin-trading
 * connection with the account info. onResponse handles the reply tagged reqID 40 by storing two
 * fields of the first row in a new OrderAnserBean for the view, or by passing the error text to
 * the view.
 */
package com.obnonia.hstrade.trade.rzrqtrade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0728View;

public class Trade0728Presenter extends BasePresenter {
    private static final String TAG40 = Trade0728Presenter.class.getSimpleName();

    private QlMobileApp app;
    private ITrade0728View view;
    private OrderAnserBean orderAnswer;

    public Trade0728Presenter(ITrade0728View view) {
        this.app = QlMobileApp.getInstance();
        this.view = view;
    }

    @Override
    public void onResponse(int mainType, int viceType, int funID, int reqID, final Object obj) {

        // Only mainType 6, funID 7, reqID 40 is handled. Any other combination, such as reqID 51
        // from the cancel presenter, passes through untouched.
        if (mainType == 6 && funID == 7 && reqID == 40) {
            L.log(TAG40, "onEvent--->type:" + mainType + "--->[" + viceType + "," + reqID + "]");
            switch (viceType) {
                case 100: // data returned
                    if (obj instanceof MDBFNew) {
                        parseOrderAnswer((MDBFNew) obj);
                        view.onOrderResult(orderAnswer);
                    }
                    break;
                case 102: // error returned
                    String msg = (String) obj;
                    view.showMessage(msg);
                    break;
                default:

                    break;
            }
        }
    }


    public void submitVote(VoteBean voteBean){

        RzrqTradeNetProcess.sendVote(app.mTradeRzrqNet, app.rzrqAccountInfo, voteBean);
    }

    private void parseOrderAnswer(MDBFNew data){
        data.moveToFirst();
        orderAnswer = new OrderAnserBean();

        // Field 193 is stored as description here, while Trade0715Presenter stores the same field
        // as contractNo.
        orderAnswer.stockCode = data.getString(559);

        orderAnswer.description = data.getString(193);
    }
}
