/*
 * Two query methods send a request, one on the stock connection and one on the margin connection,
 * and the answer comes back through onResponse. Replies of either account type are accepted,
 * whichever query was sent. The view gets either the parsed list or the error text, and
 * parseStockInfos turns each reply row into one TradeStockInfo.
 */
package com.obnonia.hstrade.trade.login;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the drawn new-share applications the trade home pages remind of (code, name, money to
 * pay, day of the draw). Replies are accepted only under main 5 and child 46.
 */
public class Trade052ePresenter extends BasePresenter {
    private ITrade052eView view;

    private static final String LOG_TAG = "Trade052ePresenter";
    private QlMobileApp app = QlMobileApp.getInstance();

    public Trade052ePresenter(ITrade052eView view) {
        this.view = view;
    }


    @Override
    public void onResponse(int type, int eType, int mainType, int childType, Object net) {
        // Both type 2 and type 6 pass, so one view serves the stock and margin accounts alike.
        if (((type == 2) || (type == 6)) && ((mainType == 5)) && (childType == 46)) {
            L.debug(LOG_TAG, "onEvent--->type:" + type + "--->[" + eType + "," + childType + "]");

            switch (eType) {
                case 100:
                    if (net instanceof MDBFNew) {
                        view.onStockListLoaded(parseStockInfos((MDBFNew) net));
                    }
                    break;
                case 102:
                    String desc = (String) net;
                    view.onTrade052eError(desc);
                    break;

            }
        }
    }

    /**
     * Uses the stock connection and the stock account info; results arrive later through
     * onResponse.
     */
    public void queryStockHoldings() {
        StockTradeNetProcess.sendAccountRequest546(app.mTradeStockNet, app.stockAccountInfo);
    }

    public void queryRzrqHoldings() {
        RzrqTradeNetProcess.sendBalanceQuery(app.mTradeRzrqNet, app.rzrqAccountInfo);
    }


    /**
     * Reads fixed column ids from each row in reply order; 1510 and 1173 go into fields named
     * after their ids. An empty reply yields an empty list, which is still passed to the view.
     */
    private List<TradeStockInfo> parseStockInfos(MDBFNew mbfNew) {
        List<TradeStockInfo> stockList = new ArrayList();
        int count = mbfNew.getRowCount();
        for (int i = 0; i < count; i++) {
            mbfNew.moveToRow(i);
            TradeStockInfo stockData = new TradeStockInfo();
            stockData.stockCode = mbfNew.getString(183);
            stockData.stockName = mbfNew.getString(184);
            stockData.amount = mbfNew.getString(1172);
            stockData.column1510 = mbfNew.getString(1510);
            stockData.column1173 = mbfNew.getString(1173);
            stockData.recordDate = mbfNew.getString(237);
            stockList.add(stockData);
        }
        return stockList;
    }

}
