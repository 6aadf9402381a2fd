/*
 * Sends a cancel request for one contract and shows the text the reply carries. requestCancel
 * builds a PledgedBean and sends it. The reply with request type 146 under type 2 and sub type 5
 * is read by parseMessage and passed to showResult. On code 102 the message is only logged, so the
 * view is not told of the failure.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0592View;

public class Trade0592Presenter extends BasePresenter {
    private static final String TAG124 = Trade0592Presenter.class.getSimpleName();
    private QlMobileApp app;
    private ITrade0592View view;

    public Trade0592Presenter(ITrade0592View view) {
        this.app = QlMobileApp.getInstance();
        this.view = view;
    }

    /**
     * deadlineId becomes the contract number and remark goes into repurchaseDate. Neither value is
     * checked for empty or null before sending.
     */
    public void requestCancel(String deadlineId, String remark) {
        // Only the contract (1183) and remark (1186) are filled in. Other bean fields keep their
        // defaults.
        PledgedBean bean = new PledgedBean();
        bean.contractNo = deadlineId;
        bean.repurchaseDate = remark;

        StockTradeNetProcess.sendPledgeRequest146(app.mTradeStockNet, app.stockAccountInfo, bean);
    }

    @Override
    public void onResponse(int type, int errorNo, int subMsgType, int requestType, Object obj) {
        if (type == 2 && subMsgType == 5) {
            if (requestType == 146) {
                L.debug(TAG124, "onEvent--->type:" + type + "--->[" + errorNo + "," + requestType + "]");
                Object data = obj;
                switch (errorNo) {
                    case 100:
                        if (data instanceof MDBFNew) {
                            view.showResult(parseMessage((MDBFNew) data));
                        }
                        break;
                    case 102:
                        String msg = (String) data;
                        L.error(TAG124, "msg:" + msg);
                        break;
                }
            }
        }
    }

    /**
     * Reads field 1186 without calling moveToRecord first, so it takes whichever record the reply
     * is positioned on.
     */
    private String parseMessage(MDBFNew mdbf) {
        return mdbf.getString(1186);
    }
}
