/*
 * Sends a request built from a SparseArray of values plus a TradeStockInfo, and reports the
 * answer. submitBatchOrder forwards both over the margin-trading connection with the account info.
 * onResponse handles the reply tagged reqID 56 by reading two fields from the first row into a new
 * OrderAnserBean for the view, or by showing and logging the error text.
 */
package com.obnonia.hstrade.trade.rzrqtrade.presenter;

import android.util.SparseArray;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0738View;

public class Trade0738Presenter extends BasePresenter {
    private static final String TAG42 = Trade0738Presenter.class.getSimpleName();

    private QlMobileApp app;
    private ITrade0738View view;
    /**
     * Overwritten with a new bean on each successful reply.
     */
    private OrderAnserBean orderAnswer;

    public Trade0738Presenter(ITrade0738View view) {
        this.app = QlMobileApp.getInstance();
        this.view = view;
    }

    @Override
    public void onResponse(int mainType, int viceType, int funID, int reqID, final Object obj) {

        if (mainType == 6 && funID == 7 && reqID == 56) {
            L.log(TAG42, "onEvent--->type:" + mainType + "--->[" + viceType + "," + reqID + "]");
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
                    L.log(TAG42, "MSG_RET_ERROR：msg：" + msg);
                    break;
                default:

                    break;
            }
        }
    }


    public void submitBatchOrder( SparseArray<String> map, TradeStockInfo info) {
        // No shareholder code is filled in here, so the info is sent as received.
        RzrqTradeNetProcess.sendSparseStockQuery(app.mTradeRzrqNet, app.rzrqAccountInfo, map, info );
    }


    private void parseOrderAnswer(MDBFNew data){
        // Positions the cursor on the first row, and values from any further rows are not read.
        data.moveToFirst();
        orderAnswer = new OrderAnserBean();

        orderAnswer.stockCode= data.getString(559);
        orderAnswer.description= data.getString(193);
    }
}
