/*
 * Queries stock details for one stock code and hands the parsed reply to the view. submitQuery
 * sends the request through the app's trade network object, using the app's current stock account
 * info. Replies come back through onResponse, which acts only on event 2 or 6 with error 6 and
 * page index 16. Netput ID 100 carries an MDBFNew packet, which is parsed into stockInfo and
 * passed to view.onStockInfo. Netput ID 102 carries a message string, which goes to view.onError.
 */
package com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment.view.ITrade0610View;

public class Trade0610Presenter extends BasePresenter {
    private ITrade0610View view;
    private QlMobileApp app = QlMobileApp.getInstance();

    /**
     * Replaced by a fresh object on each parsed reply, so every onStockInfo call receives a new
     * instance.
     */
    private TradeStockInfo stockInfo;


    private static final String TAG = "Trade0610Presenter";

    public Trade0610Presenter(ITrade0610View view) {
        this.view = view;
    }

    public void submitQuery(String stockCode) {
        StockTradeNetProcess.sendRequest616(app.mTradeStockNet, app.stockAccountInfo, stockCode);
    }

    @Override
    public void onResponse(int event, int netputID, int error, int pageIndex, Object obj) {
        // Any other event, error code or page index falls through and is ignored without a log
        // line.
        if (event == 2 || event == 6) {
            if (error == 6) {

                switch (pageIndex) {
                    case 16:
                        L.info(TAG, "onEvent--->type:" + event + "--->[" + netputID + "," + pageIndex + "]");
                        // 100: data returned, 102: request failed
                        if (netputID == 100) {
                            // 查询股票信息
                            if (obj instanceof MDBFNew) {
                                MDBFNew packetStPop = (MDBFNew) obj;
                                parseStockInfo(packetStPop);
                                view.onStockInfo(stockInfo);
                            }
                        } else if (netputID == 102) {
                            // Unlike the 100 branch, there is no type check here: obj is cast
                            // straight to String.
                            String message = (String) obj;
                            view.onError(message);
                            L.error(TAG, "msg:" + message);
                        }
                        break;
                }
            }
        }
    }

    private void parseStockInfo(MDBFNew mdbfNew) {
        // Each value is read from the packet by a numeric field ID. marketType is read as an int
        // and the rest as strings.
        stockInfo = new TradeStockInfo();
        stockInfo.amount = mdbfNew.getString(187);
        stockInfo.price = mdbfNew.getString(347);
        stockInfo.marketType = mdbfNew.getInt(190);
        // Field 22 is kept as the text read.
        stockInfo.tradeUnit = mdbfNew.getString(22);
    }


}
