/*
 * Sends a query carrying one field value over the app-wide stock trading connection; when a
 * matching response arrives through onResponse, it tells the view that the query succeeded or
 * passes on the error message the response carried.
 */
package com.obnonia.hstrade.trade.stocktrade.security.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.security.view.ITrade013CView;

public class Trade013CPresenter extends BasePresenter {
    private static final String TAG = Trade013CPresenter.class.getSimpleName();
    private ITrade013CView view;
    /**
     * The shared application object; its trading connection and account info are read each time a
     * request is sent.
     */
    private QlMobileApp app = QlMobileApp.getInstance();

    public Trade013CPresenter(ITrade013CView iTrade013CView) {
        this.view = iTrade013CView;
    }

    public void requestQuery(String fieldValue) {
        StockTradeNetProcess.sendRequest160(app.mTradeStockNet, app.stockAccountInfo, fieldValue);
    }

    @Override
    public void onResponse(int iResultType, int iRet, int iQsid, int ackNo, Object obj) {
        // Only responses with result type 2, qsid 1 and ack number 60 are handled; all others are
        // ignored.
        if (iResultType == 2 && iQsid == 1 && ackNo == 60) {
            L.log(TAG, "onEvent--->type:" + iResultType + "--->[" + iRet + "," + ackNo + "]");
            // Code 100 with an MDBFNew payload counts as success, and code 102 must carry its
            // error text as a String for the cast below; any other code is dropped without notice.
            if (iRet != 100) {
                if (iRet != 102) {
                    return;
                }
                String msg = (String) obj;
                L.log(TAG, "MSG_RET_ERROR：msg：" + msg);
                this.view.showError2(msg);
                return;
            } else if (obj instanceof MDBFNew) {
                this.view.onQuerySuccess();
            }
        }
    }
}
