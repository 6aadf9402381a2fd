/*
 * Requests the account's holdings and turns the reply table into TradeStockInfo rows for the view.
 * queryHoldings sends the request over either the margin or the stock trade connection and records
 * in eventType which one it used. onResponse accepts only a reply whose user1 matches that value,
 * with slaveId 5 and function 1. On success it rebuilds the shared stockInfos list from the
 * MDBFNew table and passes it to the view. When a listener is set, it also passes a list of
 * per-row maps from field id to non-empty value.
 */
package com.obnonia.hstrade.trade.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.gallenor.base.router.hqimpl.QL_IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Trade0501Presenter extends BasePresenter {
    private ITrade0501View view;
    private QlMobileApp app;
    private static final String logTag = Trade0501Presenter.class.getSimpleName();
    /**
     * Set only by queryHoldings: 6 for the margin channel and 2 for stock trading. onResponse
     * compares user1 against it, so replies for the other channel are dropped.
     */
    public int eventType;
    /**
     * One list object is reused for the life of the presenter and handed to the view on every
     * successful reply, so its contents are replaced when the next reply arrives.
     */
    private List<TradeStockInfo> stockInfos;
    private QL_IBaseView listener;

    public Trade0501Presenter(ITrade0501View mView) {
        this.app = QlMobileApp.getInstance();
        this.view = mView;
        stockInfos = new ArrayList<>();

    }

    @Override
    public void onResponse(int user1, int masterId, int slaveId, int function, Object msgContent) {
        // Any reply for another event type, slave id or function falls through untouched.
        if (user1 == eventType && slaveId == 5 && function == 1) {
            L.debug(logTag, "onEvent--->type:" + user1 + "--->[" + masterId + "," + (function) + "]");
            // A masterId of 100 carries an MDBFNew table and 102 carries the error text as a
            // String. Other ids are ignored.
            switch (masterId) {
                case 100:
                    //成功
                    if (msgContent instanceof MDBFNew) {
                        MDBFNew info = (MDBFNew) msgContent;
                        // The list must be refilled before showStocks2 runs, because the view
                        // receives this same list.
                        fillStockInfos(info);
                        if (view != null) {
                            view.showStocks2(stockInfos);
                        }
                        if (null != listener) {
                            listener.onResult(toSuitableMaps(info));
                        }
                    }
                    break;
                case 102:
                    //错误
                    String errStr = (String) msgContent;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds one HashMap per row, keyed by Integer field id. Fields whose string is empty are left
     * out. A row with only empty fields still adds an empty map, so index n of the result always
     * matches row n of the table.
     */
    private List toSuitableMaps(MDBFNew info) {
        List maps = new ArrayList();

        for (int line = 0; line < info.getRowCount(); line++) {
            // getString reads from the current row, so the cursor has to be moved before any field
            // of the row is read.
            info.setCurrentRow(line);
            HashMap newMap = new HashMap();
            for (int i = 0; i < info.getFieldCount(); i++) {
                int id = info.getFieldId(i);
                String val = info.getString(id);
                if (val.length() > 0) {
                    L.debug(logTag, "suitable:" + id + ":" + val);
                    newMap.put(new Integer(id), val);
                }
            }
            maps.add(newMap);
        }

        return maps;
    }


    /**
     * Clears the list first, so the result holds exactly one entry per row of this reply, in table
     * order. An empty table leaves the list empty.
     */
    private void fillStockInfos(MDBFNew info) {
        stockInfos.clear();
        int count = info.getRowCount();
        for (int i = 0; i < count; i++) {
            info.setCurrentRow(i);
            TradeStockInfo stockInfo = new TradeStockInfo();
            stockInfo.exchangeName = info.getString(212);
            stockInfo.stockCode = info.getString(183);
            stockInfo.companyCode = info.getString(190);
            stockInfo.chineseName = info.getString(210);
            stockInfo.stockName = info.getString(184);

            stockInfo.holdingAmount = info.getString(185);
            stockInfo.currentShares = info.getString(360);
            stockInfo.ratio = info.getString(192);
            // The suffix is appended to the raw text, so "12.5" becomes "12.5%" and an empty ratio
            // becomes "%".
            stockInfo.ratioText = info.getString(192)+"%";
            stockInfo.marketStr = info.getString(22);
            stockInfo.lastPrice = info.getString(287);
            stockInfo.currency = info.getString(198);

            // An empty cost price stays empty. Otherwise it is parsed and rounded to three
            // decimals, for example "8.1" gives "8.100". Text that is not a number makes
            // parseDouble throw NumberFormatException.
            if (info.getString(285).length() == 0) {
                stockInfo.costPrice = "";
            } else {
                stockInfo.costPrice = String.format("%.3f", Double.parseDouble(info.getString(285)));
            }

            stockInfo.currentPrice = info.getString(287);
            // An empty market string maps to 0. Otherwise the text is parsed as an int, for
            // example "1" gives 1.
            stockInfo.market = TextUtils.isEmpty(stockInfo.marketStr) ? 0 : Integer.parseInt(stockInfo.marketStr);

            L.debug(logTag, info.getString(22));
            stockInfos.add(stockInfo);

        }
    }

    /*
     * @param type :融资融券6，其他为股票交易
     * */
    public void queryHoldings(int type) {
        // eventType is recorded together with the request, so that onResponse accepts the reply
        // from whichever channel was queried.
        if (type == 6) {
            //融资融券
            eventType = 6;
            RzrqTradeNetProcess.sendHoldingQuery(app.mTradeRzrqNet, app.rzrqAccountInfo);
        } else {
            //股票交易
            eventType = 2;
            StockTradeNetProcess.sendAccountRequest51(app.mTradeStockNet, app.stockAccountInfo);
        }

    }

}
