/*
 * Sends a stock list request built from StockItemData entries and a list of needed order numbers,
 * then reports the outcome to the view. sendStockList returns at once, and the reply comes back
 * through onResponse, filtered to action 2, type 19 and subCode 1. A result page leads to the
 * view's onCancelSent, while a message reply goes to showError2.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1301View;
import com.gallenor.base.bean.StockItemData;

import java.util.List;

public class Trade1301Presenter extends BasePresenter {

    private static final String TAG = Trade1301Presenter.class.getSimpleName();

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade1301View view;

    public Trade1301Presenter(ITrade1301View view) {
        this.view = view;
    }

    /**
     * Both lists go to the request builder as given; the outcome only reaches the view later
     * through onResponse.
     */
    public void sendStockList(List<StockItemData> stock, List<Integer> needOrders) {
        StockTradeNetProcess.sendStockListRequest(app.mTradeStockNet, app.stockAccountInfo, stock, needOrders);
    }

    @Override
    public void onResponse(int action, int resultCode, int type, int subCode, Object data) {
        if (action != 2
                || type != 19) {
            return;
        }
        // subCode 1 on type 19 separates this reply from the other fund requests sharing action 2
        // and type 19.
        if (subCode == 1) {
            L.log(TAG, "onEvent--->type:" + action + "--->[" + resultCode + "," + subCode + "]");
            // 100: result page, 102: message text
            switch (resultCode) {
                case 100:
                    if (data instanceof MDBFNew) {
                        parseResponse((MDBFNew) data);
                        view.onCancelSent();
                    }
                    break;
                case 102:
                    // Cast without a type check, so a message payload must be a String.
                    String msg = (String) data;
                    view.showError2(msg);
                    break;
            }
        }
    }

    private void parseResponse(MDBFNew page) {

    }
}
