/*
 * Looks up a security by code and shows the result. queryByCode sends the request. onResponse
 * handles the type 2 or 6 reply for group 6, function 1: on a 100 reply it copies one field into
 * stockInfo and passes stockInfo to the view, and on a 102 reply it shows the text as an error.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0601View;

public class Trade0601Presenter extends BasePresenter{

    private QlMobileApp app;
    private ITrade0601View view;
    /**
     * One instance is reused for every reply, so the view gets the same object each time with only
     * codeQueryResult overwritten.
     */
    TradeStockInfo stockInfo = new TradeStockInfo();

    public Trade0601Presenter(ITrade0601View view){
        app = QlMobileApp.getInstance();
        this.view = view;
    }

    public void queryByCode(String code){
        StockTradeNetProcess.sendQueryByCode(app.mTradeStockNet,app.stockAccountInfo,code);
    }

    @Override
    public void onResponse(int type, int retCode, int group, int funcNo, Object resp) {
        if ((type == 2
                || type == 6)
                && group == 6 && funcNo == 1) {
            switch (retCode){
                case 100:
                    if (resp instanceof MDBFNew){
                        parseStockInfo((MDBFNew) resp);
                        view.showStockInfo(stockInfo);
                    }
                    break;
                case 102:
                    String desc = (String) resp;
                    view.showError(desc);
                    break;
            }
        }
    }

    private void parseStockInfo(MDBFNew mdbf){
        stockInfo.codeQueryResult = mdbf.getString(142);
    }

}
