/*
 * Sends a batch cancel for the selected rows and their sides over the shared trade connection. It
 * reports the outcome when a type 2 or 6 reply for group 3, function 33 arrives: code 100 with an
 * MDBFNew reply reports success, and code 102 shows its text as an error.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0321View;
import com.gallenor.base.bean.StockItemData;

import java.util.List;

public class Trade0321Presenter extends BasePresenter {
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade0321View view;

    public Trade0321Presenter(ITrade0321View view) {
        this.view = view;
    }

    /**
     * Both lists go to sendBatchCancel unchanged; the result comes back only later, through
     * onResponse.
     */
    public void batchCancel(List<StockItemData> selectedItems, List<Integer> side) {
        StockTradeNetProcess.sendBatchCancel(app.mTradeStockNet, app.stockAccountInfo,
                selectedItems, side);
    }

    @Override
    public void onResponse(int type, int retCode, int group, int funcNo, Object resp) {
        if ((type == 2
                || type == 6)
                && group == 3 && funcNo == 33) {
            switch (retCode) {
                case 100:
                    if (resp instanceof MDBFNew) {
                        parseBatchResult((MDBFNew) resp);
                        view.showBatchSuccess();
                    }
                    break;
                case 102:
                    String desc = (String) resp;
                    view.showError2(desc);
                    break;
            }
        }
    }

    private void parseBatchResult(MDBFNew mdbf) {}
}
