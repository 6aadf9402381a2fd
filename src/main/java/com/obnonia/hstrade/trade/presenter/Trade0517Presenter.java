/*
 * Fetches the account's orders and deals and turns each reply row into a TradeStockInfo for the
 * view. refreshStocks clears the shared list and, unless the type is 208, sends the request over
 * the stock trade connection. onResponse accepts replies whose user1 is 2 or 6, with slaveId 5 and
 * function 17. On success, fillStockInfos appends the parsed rows to the list and the view is
 * shown the whole list. Because only refreshStocks clears the list, rows from several replies add
 * up until the next refresh.
 */
package com.obnonia.hstrade.trade.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.view.ITradr0517View;

import java.util.ArrayList;
import java.util.List;

public class Trade0517Presenter extends BasePresenter {
    private ITradr0517View view;
    private QlMobileApp app;
    private static final String logTag = Trade0517Presenter.class.getSimpleName();
    /**
     * Cleared only by refreshStocks. Each successful reply appends to it.
     */
    private List<TradeStockInfo> stockInfos;

    public Trade0517Presenter(ITradr0517View mView) {
        this.app = QlMobileApp.getInstance();
        this.view = mView;
        stockInfos = new ArrayList<>();
    }


    @Override
    public void onResponse(int user1, int masterId, int slaveId, int function, Object msgContent) {
        // No per-request event type is kept, so a reply for either user1 value is accepted.
        if ((user1 == 2
                || user1 == 6)
                && slaveId == 5
                && function == 17) {
            L.debug(logTag, "onEvent--->type:" + user1 + "--->[" + masterId + "," + (function) + "]");
            switch (masterId) {
                case 100:
                    // masterId 100 carries the table. masterId 102 carries an error string that is
                    // cast but not passed on.
                    if (msgContent instanceof MDBFNew) {
                        MDBFNew info = (MDBFNew) msgContent;
                        fillStockInfos(info);
                        view.showStocks(stockInfos);
                    }
                    break;
                case 102:
                    String errStr = (String) msgContent;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Walks every row. Some fields are copied under several names so that different screens can
     * read them. For example, dealAmount is also stored as syncVolume and quantity, and the price
     * read into bargainPrice is also stored as syncPrice, dealPrice and entrustPrice.
     */
    private void fillStockInfos(MDBFNew info) {
        int len = info.getRowCount();
        for (int i = 0; i < len; i++) {
            info.setCurrentRow(i);
            TradeStockInfo stockInfo = new TradeStockInfo();
            stockInfo.stockCode = info.getString(183);
            stockInfo.tradeFlag = info.getString(221);
            stockInfo.bargainPrice = info.getString(222);
            stockInfo.bsName = info.getString(220);
            stockInfo.marketStr = info.getString(22);
            stockInfo.costPrice = info.getString(285);
            stockInfo.currentPrice = info.getString(287);
            stockInfo.entrustPrice = info.getString(222);
            // This is the same field as tradeFlag. Likewise, entrustStatus and bsType both come
            // from the field read at 219.
            stockInfo.entrustDirection = info.getString(221);
            stockInfo.entrustStatus = info.getString(219);
            stockInfo.entrustAmount = info.getString(224);
            stockInfo.dealAmount = info.getString(225);
            stockInfo.syncVolume = stockInfo.dealAmount;
            stockInfo.syncPrice = stockInfo.bargainPrice;
            // the trade home's today's profit reads the deal as quantity and dealPrice
            stockInfo.quantity = stockInfo.dealAmount;
            stockInfo.dealPrice = stockInfo.bargainPrice;
            // With an empty market string, market is left at its default instead of being parsed.
            // Otherwise, for example, "1" becomes 1.
            if (stockInfo.marketStr.length() > 0) {
                stockInfo.market = Integer.valueOf(stockInfo.marketStr);
            }
            stockInfo.syncTime = info.getString(244);
            stockInfo.cancelPrice = info.getString(223);

            stockInfo.bsType = info.getString(219);
            L.debug(logTag, "bstype" + stockInfo.bsType + "///bsname" + stockInfo.bsName);
            L.debug(logTag, stockInfo.cancelPrice);
            L.debug(logTag, "bargPrice" + stockInfo.bargainPrice);
            // The comparison is exact text, so "0.00" is skipped while "0" or "0.000" is still
            // added.
            if (!TextUtils.equals("0.00", stockInfo.cancelPrice)) {
                //撤单价格为 0.00 的记录不加入列表
                stockInfos.add(stockInfo);
            }
            L.debug(logTag, stockInfo.marketStr);
        }
    }

    /**
     * The list is cleared for every type, including 208. For 208 no request is sent, so no new
     * rows arrive.
     */
    public void refreshStocks(int type) {
        stockInfos.clear();
        if (type != 208) {
            StockTradeNetProcess.sendAccountRequest17(app.mTradeStockNet, app.stockAccountInfo);
        }

    }

}
