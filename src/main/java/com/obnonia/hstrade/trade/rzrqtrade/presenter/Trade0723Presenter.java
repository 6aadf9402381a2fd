/*
 * Turns a multi-row reply into a list of stocks for the view. It sends no request itself.
 * onResponse reacts to the reply tagged mainType 6, funID 7, reqID 35, builds one TradeStockInfo
 * per row with code, name, market, remark and quantity, and passes the whole list to the view.
 */
package com.obnonia.hstrade.trade.rzrqtrade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0723View;

import java.util.ArrayList;
import java.util.List;

public class Trade0723Presenter extends BasePresenter {
    private static final String TAG39 = Trade0723Presenter.class.getSimpleName();

    private ITrade0723View view;
    /**
     * The same list instance is cleared and refilled on each reply and passed to the view every
     * time, so a view that keeps the reference will see its contents change.
     */
    private List<TradeStockInfo> stockList = new ArrayList<>();

    public Trade0723Presenter(ITrade0723View view) {
        QlMobileApp.getInstance();
        this.view = view;
    }

    @Override
    public void onResponse(int mainType, int viceType, int funID, int reqID, final Object obj) {

        if (mainType == 6 && funID == 7 && reqID == 35) {
            L.log(TAG39, "onEvent--->type:" + mainType + "--->[" + viceType + "," + reqID + "]");
            switch (viceType) {
                case 100: // data returned
                    if (obj instanceof MDBFNew) {
                        parseStockList((MDBFNew) obj);
                        view.showStockList(stockList);
                    }
                    break;
                case 102: // error returned
                    String msg = (String) obj;

                    L.log(TAG39, "MSG_RET_ERROR：msg：" + msg);
                    break;
                default:

                    break;
            }
        }
    }


    private void parseStockList(MDBFNew data){
        // Rows are read by index from 0 to count-1. With a row count of 0 the loop is skipped and
        // the view gets an empty list.
        int count= data.getRowCount();
        stockList.clear();

        for (int i = 0; i < count; i++) {
            data.moveToRow(i);

            TradeStockInfo stockInfo= new TradeStockInfo();

            stockInfo.stockCode = data.getString(183);
            stockInfo.stockName = data.getString(184);

            stockInfo.market = data.getInt(22);

            stockInfo.remark = data.getString(212);
            // the quantity that may move, as Trade0501Presenter reads it
            stockInfo.currentShares = data.getString(360);

            stockList.add(stockInfo);
        }
    }
}
