/*
 * Requests account data without a date range and turns the reply with request id 34 into
 * TradeStockInfo rows. requestStocks clears the shared list and sends the request. onResponse
 * filters for type 2 or 6 and what 5, fills the list on status 100 and passes it to
 * showRefreshedStocks. On status 102 it calls onRefreshStart and then shows the error text. Log
 * lines use the simple name of Trade0501Presenter as their tag.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.present;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.view.ITrade0534View;

import java.util.ArrayList;
import java.util.List;

public class Trade0534Presenter extends BasePresenter
{
    private ITrade0534View view;
    private static final String TAG = Trade0501Presenter.class
            .getSimpleName();

    private QlMobileApp app = QlMobileApp.getInstance();
    
    private List<TradeStockInfo> stocks;
    
    public Trade0534Presenter(ITrade0534View view)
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
        // The request is sent by sendAccountRequest534, and its reply is recognised here by
        // request id 34.
        if (what != 5 || requestid != 34)
            return;
        
        L.log(TAG, "onEvent--->type:" + type + "--->[" + status + ","
                + requestid + "]");
        
        switch (status)
        {
            case 100:
                if (obj instanceof MDBFNew)
                {
                    fillStocks((MDBFNew) obj);
                    view.showRefreshedStocks(stocks);
                }
                break;
            case 102:
                // The failure payload must be a String; it is forwarded to showError2 after
                // onRefreshStart has been called on the view.
                String errMsg = (String) obj;
                view.onRefreshStart();
                view.showError2(errMsg);
                break;
            default:
                break;
        }
    }

    public void requestStocks()
    {
        stocks.clear();
        StockTradeNetProcess.sendAccountRequest534(app.mTradeStockNet, app.stockAccountInfo);
    }

    /**
     * Rebuilds the list from every record; an empty result set gives an empty list.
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
            // In this mapping column 183 fills stockName and column 184 fills stockCode.
            stock.stockName = mdbf.getString(183);
            stock.tradeType = mdbf.getString(190);
            stock.tradeDate = mdbf.getString(1336);
            // Column 185 feeds both ratioText and dealQuantity; ratioText adds a percent sign,
            // e.g. "12" becomes "12%".
            stock.ratioText = mdbf.getString(185) + "%";
            stock.dealQuantity = mdbf.getString(185);
            stock.dealAmount = mdbf.getString(360);
            stock.stockCode = mdbf.getString(184);
            stock.reportTime = mdbf.getString(220);
            stock.orderQuantity = mdbf.getString(221);
            stock.averagePrice = mdbf.getString(757);
            stock.department = mdbf.getString(242);
            stock.securityType = mdbf.getString(237);
            stock.remark = mdbf.getString(193);
            // holderCode comes from column 24 here and is stored as text only; no market value is
            // derived from it.
            stock.holderCode = mdbf.getString(24);
            stocks.add(stock);
        }
    }
}
