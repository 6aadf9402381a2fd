/*
 * Requests a product's risk check for the current stock account and turns the reply into a
 * ProductRiskBean for the view. queryRisk only sends the request through the app-wide trade
 * connection, and the view gets a result only through onResponse. onResponse acts on netID 2,
 * subno 96 and reqno 1. There, errorno 100 with an MDBFNew record fills riskBean and calls
 * showProductRisk, and errorno 102 passes a String to showMessage and logs it.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6001View;

public class Trade6001Presenter extends BasePresenter {

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade6001View view;
    private static final String TAG72 = Trade6001Presenter.class.getSimpleName();

    /**
     * A new bean replaces this on each successful reply; it is never cleared.
     */
    private ProductRiskBean riskBean;

    public Trade6001Presenter(ITrade6001View view) {
        this.view = view;
    }

    public void queryRisk(ProductBean product) {
        StockTradeNetProcess.sendTrade6001(app.mTradeStockNet, app.stockAccountInfo, product);
    }

    @Override
    public void onResponse(int netID, int errorno, int subno, int reqno, Object data) {
        // Replies with any other netID, subno or reqno are ignored here.
        if (netID == 2 && subno == 96) {
            if (reqno == 1) {
                L.info(TAG72, "onEvent--->type:" + netID + "--->[" + errorno + "," + reqno + "]");
                switch (errorno) {

                    case 100:
                        if (data instanceof MDBFNew) {
                            fillRiskBean((MDBFNew) data);
                            view.showProductRisk(riskBean);
                        }
                        break;
                    case 102:
                        // A non-String payload throws ClassCastException on this cast, and a null
                        // one reaches showMessage as null.
                        String msg = (String) data;
                        view.showMessage(msg);
                        L.error(TAG72, "msg" + msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void fillRiskBean(MDBFNew data) {
        riskBean = new ProductRiskBean();

        riskBean.field1124 = data.getString(1124);
        riskBean.field1546 = data.getNumber(1546);
        riskBean.field1547 = data.getString(1547);
        riskBean.field1203 = data.getString(1203);
        riskBean.field1548 = data.getString(1548);

        riskBean.field1864 = data.getString(1864);

        riskBean.signFlag = data.getInt(1856);
        riskBean.matchInfo = data.getString(1857);
        // Key 1854 is read twice: as a number here, and as an int into level below.
        riskBean.field1854 = data.getNumber(1854);
        riskBean.field1853 = data.getString(1853);
        riskBean.matchCode = data.getString(564);

        riskBean.matchResult = data.getString(1862);
        // the outcome and its text the page's product-risk check reads (ProductRiskLevel: 1854 is
        // 1 on a mismatch, 0 matched)
        riskBean.level = data.getInt(1854);
        riskBean.message = data.getString(559);

    }
}
