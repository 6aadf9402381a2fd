/*
 * Requests account data and turns the reply with request id 65 into TradeStockInfo rows.
 * requestStocks clears the shared list and sends the request through sendAccountRequest565.
 * onResponse accepts type 2 or 6 with what 5. On status 100 it fills the list from the MDBFNew
 * payload and passes it to showQueriedStocks. On status 102 it calls onQueryStart and then passes
 * the error text to showError2.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.present;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.activity.view.ITrade0541View;

import java.util.ArrayList;
import java.util.List;

public class Trade0541Presenter extends BasePresenter
{
    private ITrade0541View view;
    private static final String TAG = "Trade0541Presenter";
    
    private QlMobileApp app = QlMobileApp.getInstance();
    
    private List<TradeStockInfo> stocks;
    
    public Trade0541Presenter(ITrade0541View view)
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
        // Only the reply to sendAccountRequest565 carries request id 65; any other event is
        // ignored.
        if (what != 5 || requestid != 65)
            return;
        
        L.log(TAG, "onEvent--->type:" + type + "--->[" + status + ","
                + requestid + "]");
        
        switch (status)
        {
            case 100:
                if (obj instanceof MDBFNew)
                {
                    fillStocks((MDBFNew) obj);
                    view.showQueriedStocks(stocks);
                }
                break;
            case 102:
                // The failure payload is cast to String, so any other type would throw
                // ClassCastException before the view is called.
                String errMsg = (String) obj;
                view.onQueryStart();
                view.showError2(errMsg);
                break;
            default:
                break;
        }
    }

    public void requestStocks()
    {
        stocks.clear();
        StockTradeNetProcess.sendAccountRequest565(app.mTradeStockNet, app.stockAccountInfo);
    }

    /**
     * Each record yields seven string columns in record order; clearing first keeps only the
     * latest response.
     */
    private void fillStocks(MDBFNew mdbf)
    {
        stocks.clear();
        int count = mdbf.getRecordCount();
        for (int i = 0; i < count; i++)
        {
            mdbf.gotoRecord(i);
            TradeStockInfo stock = new TradeStockInfo();
            stock.securityType = mdbf.getString(237);
            stock.amount = mdbf.getString(222);
            stock.settleAmount = mdbf.getString(223);
            stock.contractStatus = mdbf.getString(884);
            stock.rate = mdbf.getString(143);
            stock.stockCode = mdbf.getString(183);
            stock.stockName = mdbf.getString(184);
            stocks.add(stock);
        }
    }
    
}
