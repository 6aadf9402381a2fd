/*
 * Queries a list of stocks for a trade type and shows them as name and code pairs. queryStockList
 * empties the list and sends the request. onResponse takes type 2 or 6 replies for group 6,
 * function 18 and rebuilds stockList from every row of a 100 reply before handing it to the view.
 * A 102 reply's text is shown unless it is one of two specific messages, which are dropped
 * silently.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0612View;

import java.util.ArrayList;
import java.util.List;

public class Trade0612Presenter extends BasePresenter{

    private QlMobileApp app;
    private ITrade0612View view;

    private static final String TAG108 = Trade0612Presenter.class.getSimpleName();
    /**
     * The view receives this same list instance, so clearing or refilling it here also changes
     * what the view holds.
     */
    private List<TradeStockInfo> stockList;

    public Trade0612Presenter(ITrade0612View view){
        app = QlMobileApp.getInstance();
        this.view = view;
        stockList = new ArrayList<>();
    }

    @Override
    public void onResponse(int type, int retCode, int group, int funcNo, Object resp) {
        if ((type == 2
                || type == 6)
                && group == 6 && funcNo == 18) {
            L.log(TAG108,"onEvent--->type:" + type + "--->[" + retCode + "," + funcNo + "]");
            switch (retCode){
                case 100:
                    if (resp instanceof MDBFNew){
                        parseStockList((MDBFNew) resp);
                        view.showStockList(stockList);
                    }
                    break;
                case 102:
                    String desc = (String) resp;
                    // Only these two exact strings are dropped; any other text, even with the same
                    // leading code, is still shown.
                    if (!(desc.equals("-410612002证券代码不能为空") || desc.equals("-410612003行情服务器未运行."))){
                        view.showErrorMessage(desc);
                    }
                    break;
            }
        }
    }

    private void parseStockList(MDBFNew mdbf){
        stockList.clear();
        int frow = mdbf.getRowCount();
        TradeStockInfo stockInfo;
        for(int i=0;i<frow;i++){
            // Each row must be selected before its fields are read by number.
            mdbf.moveToRow(i);
            stockInfo = new TradeStockInfo();
            stockInfo.stockName = mdbf.getString(212);
            stockInfo.stockCode = mdbf.getString(183);
            stockList.add(stockInfo);
        }
    }

    public void queryStockList(TradeStockInfo stockInfo,int positionType){
        stockList.clear();
        stockInfo.tradeType  = String.valueOf(TradeInfoUitls.getTradeTypeCode(positionType));
        StockTradeNetProcess.sendQueryStockList(app.mTradeStockNet, app.stockAccountInfo,
                stockInfo, positionType);
    }

}
