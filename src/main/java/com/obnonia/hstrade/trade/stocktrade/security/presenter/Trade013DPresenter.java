/*
 * Requests account data over the app-wide trading connection. On a matching success response, it
 * reads one field from the returned record and hands it to the view. The value is also kept in
 * resultValue and overwritten on each success.
 */
package com.obnonia.hstrade.trade.stocktrade.security.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.security.view.ITrade013DView;

public class Trade013DPresenter extends BasePresenter {
    private static final String TAG = Trade013DPresenter.class.getSimpleName();
    private QlMobileApp app = QlMobileApp.getInstance();
    /**
     * Holds the last value that parseResponse read; it stays null until the first successful
     * response.
     */
    private String resultValue;
    private ITrade013DView view;

    public Trade013DPresenter(ITrade013DView iTrade013DView) {
        this.view = iTrade013DView;
    }

    @Override
    public void onResponse(int iResultType, int iRet, int iQsid, int ackNo, Object obj) {
        // Guard clause: only responses with type 2, qsid 1 and ack 61 get past this point.
        if (iResultType != 2 || iQsid != 1 || ackNo != 61) {
            return;
        }
        L.log(TAG, "onEvent--->type:" + iResultType + "--->[" + iRet + "," + ackNo + "]");
        if (iRet != 100) {
            if (iRet != 102) {
                return;
            }
            String msg = (String) obj;
            L.log(TAG, "MSG_RET_ERROR：msg：" + msg);
        } else if (obj instanceof MDBFNew) {
            // parseResponse must run first so that the view gets the value from this response and
            // not the one from the previous response.
            parseResponse((MDBFNew) obj);
            this.view.onValueReceived(this.resultValue);
        }
    }

    public void queryAccount() {
        StockTradeNetProcess.sendAccountRequest61(app.mTradeStockNet, app.stockAccountInfo);
    }

    private void parseResponse(MDBFNew mDBFNew) {
        this.resultValue = mDBFNew.getString(559);
    }
}
