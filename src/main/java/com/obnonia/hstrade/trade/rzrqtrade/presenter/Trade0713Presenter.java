/*
 * Runs queries over the margin-trading connection and shows the money result. queryByCode sends a
 * transfer query for the given name, and queryWithParams sends a map-based request for a range of
 * rows. A reply tagged mainType 6, funID 7, reqID 19 comes back through onResponse, which reads
 * the first row into a new RzrqMoneyInfo for the view or shows the error text.
 */
package com.obnonia.hstrade.trade.rzrqtrade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.rzrqtrade.bean.RzrqMoneyInfo;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0713View;

import java.util.HashMap;

public class Trade0713Presenter extends BasePresenter {
    private static final String TAG36 = Trade0713Presenter.class.getSimpleName();

    private QlMobileApp app;
    private ITrade0713View view;
    private RzrqMoneyInfo moneyInfo;

    public Trade0713Presenter(ITrade0713View view) {
        this.app = QlMobileApp.getInstance();
        this.view = view;
    }

    @Override
    public void onResponse(int mainType, int viceType, int funID, int reqID, final Object obj) {

        // Other presenters use the same callback, and this one reacts just to reqID 19, so results
        // of other requests never reach its view.
        if (mainType == 6 && funID == 7 && reqID == 19) {
            L.log(TAG36, "onEvent--->type:" + mainType + "--->[" + viceType + "," + reqID + "]");
            switch (viceType) {
                case 100: // data returned
                    if (obj instanceof MDBFNew) {
                        parseMoneyInfo((MDBFNew) obj);
                        view.showMoneyInfo(moneyInfo);
                    }
                    break;
                case 102: // error returned
                    String msg = (String) obj;
                    // The error text goes to the view as well as to the log.
                    view.showMessage(msg);
                    L.log(TAG36, "MSG_RET_ERROR：msg：" + msg);
                    break;
                default:

                    break;
            }
        }
    }


    public void queryByCode(String username) {

        RzrqTradeNetProcess.sendTransferQuery(app.mTradeRzrqNet, app.rzrqAccountInfo, username);
    }

    public void queryWithParams(HashMap<Integer, String> maps, int count, int start) {
        // count and start are passed through unchanged, and sendMapRequestRange decides how they
        // select rows.
        RzrqTradeNetProcess.sendMapRequestRange(app.mTradeRzrqNet, app.rzrqAccountInfo, maps, count, start);
    }

    private void parseMoneyInfo(MDBFNew data){
        data.moveToFirst();
        moneyInfo = new RzrqMoneyInfo();
        moneyInfo.actualRepayMoney = data.getString(515);
        moneyInfo.entrustNo = data.getString(193);
    }
}
