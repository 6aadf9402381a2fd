/*
 * Sends a batch request built from a list of products and a list of choices, and tells the view
 * when the batch succeeded. submitBatch passes both lists straight to sendProductListRequest13.
 * onResponse handles netID 2, subno 96 and reqno 13: errorno 100 with an MDBFNew leads to
 * showDone, and errorno 102 passes the String payload to showError2 without logging it.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade600dView;
import com.gallenor.base.bean.StockItemData;

import java.util.List;

public class Trade600dPresenter extends BasePresenter {

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade600dView view;
    private static final String TAG77 = Trade600dPresenter.class.getSimpleName();

    public Trade600dPresenter(ITrade600dView view) {
        this.view = view;
    }

    /**
     * No state is kept here, so nothing links a later reply to the lists that were sent.
     */
    public void submitBatch(List<StockItemData> products, List<Integer> choices) {
        StockTradeNetProcess.sendProductListRequest13(app.mTradeStockNet, app.stockAccountInfo, products, choices);
    }

    @Override
    public void onResponse(int netID, int errorno, int subno, int reqno, Object data) {
        if (netID == 2 && subno == 96) {
            if (reqno == 13) {
                L.info(TAG77, "onEvent--->type:" + netID + "--->[" + errorno + "," + reqno + "]");
                switch (errorno) {

                    case 100:
                        if (data instanceof MDBFNew) {
                            parseResult((MDBFNew) data);
                            // The view gets only a completion call, with no data from the reply.
                            view.showDone();
                        }
                        break;
                    case 102:
                        String msg = (String) data;
                        view.showError2(msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    private void parseResult(MDBFNew data) {

    }
}
