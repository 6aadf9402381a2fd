/*
 * Sends a stock or credit warning query for a code and market and shows the returned warning. Both
 * submit methods pack the two arguments into a TradeStockInfo and pass it to the matching
 * connection. onResponse handles replies with user1 2, slaveId 6 and function 1, and builds a
 * TradeStockWarnInfo from a successful table. Errors are passed to onWarnInfoError and logged.
 */
package com.obnonia.hstrade.trade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.bean.TradeStockWarnInfo;
import com.obnonia.hstrade.trade.view.ITrade0601View;

public class Trade0601Presenter extends BasePresenter {
    private ITrade0601View view;
    private QlMobileApp app;
    private static final String logTag = Trade0601Presenter.class.getSimpleName();

    public Trade0601Presenter(ITrade0601View mView) {
        this.app = QlMobileApp.getInstance();
        this.view = mView;
    }

    @Override
    public void onResponse(int user1, int masterId, int slaveId, int function, Object msgContent) {
        if (user1 == 2 && slaveId == 6 && function == 1) {
            L.debug(logTag, "onEvent--->type:" + user1 + "--->[" + masterId + "," + (function) + "]");
            // masterId 100 carries the table. masterId 102 carries the error as a String.
            switch (masterId) {
                case 100:
                    //成功
                    if (msgContent instanceof MDBFNew) {
                        MDBFNew info = (MDBFNew) msgContent;
                        view.showWarnInfo(buildWarnInfo(info));
                    }
                    break;
                case 102:
                    //错误
                    String errStr = (String) msgContent;
                    view.onWarnInfoError(errStr);
                    L.error(logTag, "msg:" + errStr);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the warning type and message without calling setCurrentRow, so it uses whichever row
     * the table's cursor is on when it is delivered.
     */
    private TradeStockWarnInfo buildWarnInfo(MDBFNew info) {
        TradeStockWarnInfo bean = new TradeStockWarnInfo();
        bean.warnType = info.getInt(433);
        info.getString(183);
        bean.warnMessage = info.getString(559);
        return bean;
    }

    /**
     * The accountType argument is stored as stockCode and the stockCode argument as market. These
     * two values are what the request carries.
     */
    public void submitStockWarn(String accountType, int stockCode) {
        TradeStockInfo stockInfo = new TradeStockInfo();
        stockInfo.stockCode = accountType;
        stockInfo.market = stockCode;
        StockTradeNetProcess.sendStockRequest61(app.mTradeStockNet, app.stockAccountInfo, stockInfo);
    }

    /**
     * Same packing as submitStockWarn, but sent over the credit connection with the credit account
     * info.
     */
    public void submitRzrqWarn(String accountType, int stockCode) {
        TradeStockInfo stockInfo = new TradeStockInfo();
        stockInfo.stockCode = accountType;
        stockInfo.market = stockCode;
        RzrqTradeNetProcess.sendStockQuery61(app.mTradeRzrqNet, app.rzrqAccountInfo, stockInfo);
    }
}
