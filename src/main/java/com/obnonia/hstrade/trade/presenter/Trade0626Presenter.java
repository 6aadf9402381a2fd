/*
 * Sends a check request for a stock code on the stock or credit connection and reports the reply
 * text to the view. Both query methods take a market type, or derive one from the code when it is
 * 0. onResponse handles replies whose user1 is 2 or 6, with slaveId 6 and function 38. On a
 * success table it passes the message field to onRequestError. On an error reply it passes an
 * empty string and logs the error.
 */
package com.obnonia.hstrade.trade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.view.ITrade0626View;

public class Trade0626Presenter extends BasePresenter {
    private ITrade0626View view;
    private QlMobileApp app;
    private static final String logTag = Trade0626Presenter.class.getSimpleName();

    public Trade0626Presenter(ITrade0626View mView) {
        this.app = QlMobileApp.getInstance();
        this.view = mView;
    }

    @Override
    public void onResponse(int user1, int masterId, int slaveId, int function, Object msgContent) {
        if ((user1 == 2
                || user1 == 6) && slaveId == 6 && function == 38) {
            L.debug(logTag, "onEvent--->type:" + user1 + "--->[" + masterId + "," + (function) + "]");
            switch (masterId) {
                case 100:
                    //成功
                    if (msgContent instanceof MDBFNew) {
                        MDBFNew info = (MDBFNew) msgContent;
                        // A success reply also reaches the view through onRequestError, carrying
                        // the text of field 559, which can be empty.
                        String message = info.getString(559);
                        view.onRequestError(message);
                    }
                    break;
                case 102:
                    //错误
                    String errStr = (String) msgContent;
                    // The view receives "" for an error reply, and the error text itself goes only
                    // to the log.
                    view.onRequestError("");
                    L.error(logTag, "msg:" + errStr);
                    break;
                default:
                    break;
            }
        }
    }

    public void queryStockList(int tradeMarketType, String stockCode) {
        // A tradeMarketType of 0 means the market is derived from the code. Any other value is
        // sent unchanged.
        int iMarketType = tradeMarketType == 0 ? TradeInfoUitls.getMarketTypeByCode(stockCode) : tradeMarketType;
        StockTradeNetProcess.sendRequest638(app.mTradeStockNet, app.stockAccountInfo, iMarketType, stockCode);
    }

    public void queryRzrqList(int tradeMarketType, String stockCode) {
        // Same market selection as queryStockList, sent over the credit connection with the credit
        // account info.
        int iMarketType = tradeMarketType == 0 ? TradeInfoUitls.getMarketTypeByCode(stockCode) : tradeMarketType;
        RzrqTradeNetProcess.sendIntStringRequest(app.mTradeRzrqNet, app.rzrqAccountInfo, iMarketType, stockCode);
    }

}
