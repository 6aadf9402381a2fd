/*
 * Sends a date-range query and turns the matching response into TradeStockInfo rows for the view.
 * queryStocks empties the shared list and sends the request over the app's trade connection.
 * onResponse later filters events down to type 2 or 6, what 5 and request id 18. On status 100 it
 * refills the list from the MDBFNew result set and passes it to the view; on status 102 it signals
 * a failure. The view always receives the same list object, which is cleared and refilled in
 * place.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.present;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.activity.view.ITrade0518View;

import java.util.ArrayList;
import java.util.List;

public class Trade0518Presenter extends BasePresenter
{
    private ITrade0518View view;
    private static final String TAG = "Trade0518Presenter";

    private QlMobileApp app = QlMobileApp.getInstance();
    
    private List<TradeStockInfo> stocks;
    
    public Trade0518Presenter(ITrade0518View view)
    {
        this.view = view;
        stocks = new ArrayList<TradeStockInfo>();
    }
    
    @Override
    public void onResponse(int type, int status, int what, int requestid,
            Object obj)
    {
        if (type != 2 && type != 6)
        {
            return;
        }
        // This narrows events to the single query this presenter sends, so responses for other
        // requests are dropped before anything is logged.
        if (what != 5 || requestid != 18)
            return;
        
        L.log(TAG, "onEvent--->type:" + type + "--->[" + status + ","
                + requestid + "]");
        
        switch (status)
        {
            case 100:
                // A success whose payload is not an MDBFNew leaves both the list and the view
                // untouched.
                if (obj instanceof MDBFNew)
                {
                    fillStocks((MDBFNew) obj);
                    view.showStockList(stocks);
                }
                break;
            case 102:
                // On failure the payload is cast to String, so a non-String payload here would
                // throw ClassCastException; the view gets only the error callback, without the
                // text.
                String errMsg = (String) obj;
                view.onStockListError();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the list from every record in result-set order; each getString number picks a
     * column of the record selected by gotoRecord. An empty result set leaves the list empty.
     */
    private void fillStocks(MDBFNew mdbf)
    {
        stocks.clear();
        int count = mdbf.getRecordCount();
        for (int i = 0; i < count; i++)
        {
            mdbf.gotoRecord(i);
            TradeStockInfo stock = new TradeStockInfo();
            stock.contractNo = mdbf.getString(212);
            stock.stockCode = mdbf.getString(183);
            stock.tradeType = mdbf.getString(190);
            stock.tradeDate = mdbf.getString(1336);
            stock.dealQuantity = mdbf.getString(185);
            stock.dealAmount = mdbf.getString(360);
            stock.stockName = mdbf.getString(184);
            stock.entrustQuantity = mdbf.getString(225);
            stock.entrustPrice = mdbf.getString(222);
            // Column 222 feeds entrustPrice, ratioText and entrustPriceText; ratioText only
            // appends a percent sign, e.g. "3.5" becomes "3.5%".
            stock.ratioText = mdbf.getString(222) + "%";
            stock.orderQuantity = mdbf.getString(221);
            // value is read but not stored
            mdbf.getString(226);
            stock.tradeDate = mdbf.getString(1336);
            stock.detailInfo = mdbf.getString(884);
            // The sync fields copy values already read for this record, so they always equal
            // dealQuantity, entrustPrice, tradeDate and dealAmount.
            stock.syncVolume = stock.dealQuantity;
            stock.syncPrice = stock.entrustPrice;
            stock.syncTime = stock.tradeDate;
            stock.syncCost = stock.entrustPrice;
            stock.syncValue = stock.dealAmount;
            stock.holderCode = mdbf.getString(22);

            // market is parsed only for a non-empty holderCode; a non-numeric value makes
            // Integer.valueOf throw NumberFormatException, which stops the loop with the list
            // partly filled.
            if (stock.holderCode.length() > 0)
                stock.market = Integer.valueOf(stock.holderCode);

            stock.entrustNo = mdbf.getString(285);
            stock.entrustCode = mdbf.getString(287);
            stock.entrustPriceText = mdbf.getString(222);
            stock.entrustTime = mdbf.getString(221);
            stock.entrustKind = mdbf.getString(219);
            stock.entrustRemark = mdbf.getString(224);
            stock.entrustVolume = mdbf.getString(225);

            stocks.add(stock);
        }
    }

    /**
     * begin and end go to the request unchanged; the list stays empty from here until a matching
     * response arrives.
     */
    public void queryStocks(String begin, String end)
    {
        stocks.clear();
        StockTradeNetProcess.sendPairRequest518(app.mTradeStockNet, app.stockAccountInfo,
                begin, end);
    }
}
