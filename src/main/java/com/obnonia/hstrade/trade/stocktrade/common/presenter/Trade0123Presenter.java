/*
 * Sends a product risk query on the stock trade connection and, when the matching reply arrives,
 * shows the parsed risk level and description. Only replies with type 2, main type 1 and child
 * type 0x23 are handled, and errors are logged without telling the view.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0123View;

public class Trade0123Presenter extends BasePresenter {
    private static final String TAG = Trade0123Presenter.class.getSimpleName();

    private QlMobileApp app;

    private ITrade0123View view;

    public Trade0123Presenter(ITrade0123View view) {
        app = QlMobileApp.getInstance();
        this.view = view;
    }

    /**
     * The listType argument does not affect the request; every call sends a fresh, unfilled
     * ProductRiskBean.
     */
    public void queryProductRisk(int listType) {
        ProductRiskBean riskBean = new ProductRiskBean();
        StockTradeNetProcess.sendRiskRequest35(app.mTradeStockNet, app.stockAccountInfo, riskBean);
    }


    @Override
    public void onResponse(int type, int resultCode, int mainType, int childType, Object data) {
        if (type == 2 && mainType == 1 && childType == 0x23) {
            L.info(TAG, "onEvent--->type:" + type + "--->[" + resultCode + "," + childType + "]");

            switch (resultCode) {
                // 错误
                case 102: {

                    // The error payload is cast to String for logging only.
                    String msg = (String) data;
                    L.debug(TAG, "msg:" + msg);

                }
                break;
                // 成功
                case 100: {
                    if (data instanceof MDBFNew) {
                        MDBFNew msgIn = (MDBFNew) data;
                        ProductRiskBean riskBean = parseProductRisk(msgIn);
                        view.showProductRisk(riskBean);
                    }
                }
                break;
            }
        }
    }

    private ProductRiskBean parseProductRisk(MDBFNew msgIn) {
        // Only the first record is read, so a reply with several records still yields one bean,
        // taken from its first row.
        msgIn.moveToFirst();
        ProductRiskBean riskBean = new ProductRiskBean();
        riskBean.riskLevel = msgIn.getString(563);
        riskBean.riskDesc = msgIn.getString(564);
        return riskBean;
    }
}
