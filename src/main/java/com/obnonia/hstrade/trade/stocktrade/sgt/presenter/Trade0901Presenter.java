/*
 * Sends an entrust query for the current stock account and passes matching network responses to an
 * ITrade0901View. queryEntrust hands the params and header IDs to StockTradeNetProcess, together
 * with the app's trade connection and account info. onResponse accepts only protocol type 2 with
 * sub type 9 and request flag 1. It then handles message 100, an MDBFNew result after which the
 * view is told to refresh, or message 102, an error text that the view shows.
 */
package com.obnonia.hstrade.trade.stocktrade.sgt.presenter;

import android.util.SparseArray;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.sgt.view.ITrade0901View;

import java.util.List;

public class Trade0901Presenter extends BasePresenter {
    private static final String TAG = "Trade0901Presenter";

    private ITrade0901View view;
    private QlMobileApp app = QlMobileApp.getInstance();

    public Trade0901Presenter(ITrade0901View view) {
        this.view = view;
    }

    public void queryEntrust(SparseArray<String> params, List<Integer> headerIds) {
        StockTradeNetProcess.sendSparseListRequest(app.mTradeStockNet, app.stockAccountInfo, params, headerIds);
    }

    @Override
    public void onResponse(int protocolType, int messageID, int subType, int requestFlag, Object event) {
        switch (protocolType) {
            case 2:
                if (subType == 9 && requestFlag == 1) {
                    L.log(TAG, "onEvent--->type:" + protocolType + "--->[" + messageID + "," + requestFlag + "]");
                    switch (messageID) {
                        case 100:
                            if (event instanceof MDBFNew) {
                                handleMdbf((MDBFNew) event);
                                view.onDataRefreshed();
                            }
                            break;
                        case 102:
                            // Unlike message 100, this payload is cast without an instanceof
                            // check, so a non-String event throws ClassCastException.
                            String message = (String) event;
                            view.showError2(message);
                            break;
                    }
                }
                break;
        }
    }

    private void handleMdbf(MDBFNew mdbf) {
        // do nothing
    }
}
