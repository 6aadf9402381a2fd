/*
 * Requests a margin-trading account record and shows the money figures from the reply.
 * requestMoneyInfo sends the query through the app-wide margin connection with the stored account
 * info. The reply comes back through onResponse, which reads the first row into a fresh
 * RzrqMoneyInfo and passes it to the view.
 */
package com.obnonia.hstrade.trade.rzrqtrade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.rzrqtrade.bean.RzrqMoneyInfo;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0704View;

public class Trade0704Presenter extends BasePresenter {
    private static final String TAG35 = Trade0704Presenter.class.getSimpleName();

    private QlMobileApp app;
    private ITrade0704View view;
    /**
     * Replaced with a new object on each successful reply, so the view gets a different instance
     * each time.
     */
    private RzrqMoneyInfo moneyInfo;

    public Trade0704Presenter(ITrade0704View view) {
        this.app = QlMobileApp.getInstance();
        this.view = view;
    }

    @Override
    public void onResponse(int mainType, int viceType, int funID, int reqID, final Object obj) {

        // Replies for other requests arrive here too, and only the triple mainType 6, funID 7,
        // reqID 4 is handled. An event (6, 100, 7, 19), for example, is ignored.
        if (mainType == 6 && funID == 7 && reqID == 4) {
            L.log(TAG35, "onEvent--->type:" + mainType + "--->[" + viceType + "," + reqID + "]");
            switch (viceType) {
                case 100: // data returned
                    if (obj instanceof MDBFNew) {
                        parseMoneyInfo((MDBFNew) obj);
                        view.showMoneyInfo2(moneyInfo);
                    }
                    break;
                case 102: // error returned
                    String msg = (String) obj;
                    L.log(TAG35, "MSG_RET_ERROR：msg：" + msg);
                    break;
                default:

                    break;
            }
        }
    }

    public void requestMoneyInfo() {
        RzrqTradeNetProcess.sendRecordQuery(app.mTradeRzrqNet, app.rzrqAccountInfo);
    }

    private void parseMoneyInfo(MDBFNew data){
        data.moveToFirst();
        moneyInfo = new RzrqMoneyInfo();
        moneyInfo.totalDebt = data.getString(463);
        moneyInfo.availableMoney = data.getString(471);
        moneyInfo.maintenanceRatio = data.getString(465);
    }
}
