/*
 * Submits a stock query built from a TradeStockInfo and shows the value that comes back.
 * submitStockOrder fills in the shareholder code for the info's market and sends the request. A
 * reply with reqID 20 is handled in onResponse, which reads one field from the first row and
 * passes it to the view's warning display, while an error reply shows its message.
 */
package com.obnonia.hstrade.trade.rzrqtrade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0714View;

public class Trade0714Presenter extends BasePresenter {
    private static final String TAG37 = Trade0714Presenter.class.getSimpleName();

    private QlMobileApp app;
    private ITrade0714View view;
    /**
     * Holds the value from the latest successful reply, and the next reply overwrites it rather
     * than clearing it.
     */
    private String stockCode;

    public Trade0714Presenter(ITrade0714View view) {
        this.app = QlMobileApp.getInstance();
        this.view = view;
    }

    @Override
    public void onResponse(int mainType, int viceType, int funID, int reqID, final Object obj) {

        if (mainType == 6 && funID == 7 && reqID == 20) {
            L.log(TAG37, "onEvent--->type:" + mainType + "--->[" + viceType + "," + reqID + "]");
            switch (viceType) {
                case 100: // data returned
                    if (obj instanceof MDBFNew) {
                        parseStockCode((MDBFNew) obj);
                        view.showWarning(stockCode);
                    }
                    break;
                case 102: // error returned
                    String msg = (String) obj;
                    view.showMessage(msg);
                    L.log(TAG37, "MSG_RET_ERROR：msg：" + msg);
                    break;
                default:

                    break;
            }
        }
    }

    public void submitStockOrder(TradeStockInfo info){
        // Overwrites info.shareholderCode in the caller's object, so market must already be set.
        info.shareholderCode = app.rzrqAccountInfo.getMainHolderCode(info.market);
        RzrqTradeNetProcess.sendStockQuery20(app.mTradeRzrqNet, app.rzrqAccountInfo, info );
    }

    private void parseStockCode(MDBFNew data){
        data.moveToFirst();
        stockCode = data.getString(559);
    }
}
