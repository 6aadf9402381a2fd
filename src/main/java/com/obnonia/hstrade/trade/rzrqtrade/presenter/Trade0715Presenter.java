/*
 * Sends an order carrying an extra code and reports the answer. submitOrderWithCode completes the
 * caller's TradeStockInfo and sends it along with statCode and the account info. onResponse takes
 * the reply tagged reqID 21, copies one field of the first row into a new OrderAnserBean as its
 * contractNo and hands it to the view, or shows and logs the error text.
 */
package com.obnonia.hstrade.trade.rzrqtrade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0715View;

public class Trade0715Presenter extends BasePresenter {
    private static final String TAG38 = Trade0715Presenter.class.getSimpleName();

    private QlMobileApp app;
    private ITrade0715View view;
    private OrderAnserBean orderAnswer;

    public Trade0715Presenter(ITrade0715View view) {
        this.app = QlMobileApp.getInstance();
        this.view = view;
    }

    @Override
    public void onResponse(int mainType, int viceType, int funID, int reqID, final Object obj) {

        // Filtering on all three ids keeps replies for other requests, such as reqID 20 or 40, out
        // of this view.
        if (mainType == 6 && funID == 7 && reqID == 21) {
            L.log(TAG38, "onEvent--->type:" + mainType + "--->[" + viceType + "," + reqID + "]");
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
                    L.log(TAG38, "MSG_RET_ERROR：msg：" + msg);
                    break;
                default:

                    break;
            }
        }
    }

    public void submitOrderWithCode(TradeStockInfo info, String statCode ) {
        // The shareholder code is derived from info.market and written into the caller's object. Set
        // market before calling.
        info.shareholderCode = app.rzrqAccountInfo.getMainHolderCode(info.market);
        RzrqTradeNetProcess.sendStockWithRemark(app.mTradeRzrqNet, app.rzrqAccountInfo, info, statCode );
    }
    private void parseOrderAnswer(MDBFNew data){
        // The bean is created fresh for each reply, so an answer already passed to the view is not
        // changed by later ones.
        orderAnswer = new OrderAnserBean();
        data.moveToFirst();

        orderAnswer.contractNo= data.getString(193);
    }
}
