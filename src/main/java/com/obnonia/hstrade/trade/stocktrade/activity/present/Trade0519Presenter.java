/*
 * Sends a date-range query and maps the response for request id 19 into TradeStockInfo rows.
 * queryStocks clears the shared list and sends the request. onResponse accepts only type 2 or 6
 * with what 5 and request id 19. On status 100 with an MDBFNew payload it fills the list and
 * passes it to showStockDetails; on status 102 it calls onStockDetailsError.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.present;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.activity.view.ITrade0519View;

import java.util.ArrayList;
import java.util.List;

public class Trade0519Presenter extends BasePresenter
{
    private ITrade0519View view;
    private static final String TAG = "Trade0519Presenter";

    private QlMobileApp app = QlMobileApp.getInstance();
    
    private List<TradeStockInfo> stocks;
    
    public Trade0519Presenter(ITrade0519View view)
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
        // Any event with another what or request id is ignored, so only replies to the query sent
        // by queryStocks reach the view.
        if (what != 5 || requestid != 19)
            return;
        
        L.log(TAG, "onEvent--->type:" + type + "--->[" + status + ","
                + requestid + "]");
        
        switch (status)
        {
            case 100:
                if (obj instanceof MDBFNew)
                {
                    fillStocks((MDBFNew) obj);
                    view.showStockDetails(stocks);
                }
                break;
            case 102:
                // The payload is cast to String before the view is notified, so a non-String
                // failure payload would throw here.
                String errMsg = (String) obj;
                view.onStockDetailsError();
                break;
            default:
                break;
        }
    }

    /**
     * Each record yields six string columns; clearing first makes a repeated response replace the
     * rows rather than append to them.
     */
    private void fillStocks(MDBFNew mdbf)
    {
        stocks.clear();
        int count = mdbf.getRecordCount();
        for (int i = 0; i < count; i++)
        {
            mdbf.gotoRecord(i);
            TradeStockInfo stock = new TradeStockInfo();
            stock.rate = mdbf.getString(222);
            stock.quantity = mdbf.getString(225);
            stock.businessName = mdbf.getString(884);
            stock.returnDate = mdbf.getString(220);
            stock.stockCode = mdbf.getString(183);
            stock.stockName = mdbf.getString(184);
            stocks.add(stock);
        }
    }

    /**
     * Dates are passed through unchanged; the cleared list is what a view would see if it read it
     * before the reply arrives.
     */
    public void queryStocks(String begin, String end)
    {
        stocks.clear();
        StockTradeNetProcess.sendRequest519(app.mTradeStockNet, app.stockAccountInfo,
                begin, end);
        
    }
}
