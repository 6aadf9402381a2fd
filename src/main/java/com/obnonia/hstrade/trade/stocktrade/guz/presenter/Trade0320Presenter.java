/*
 * Sends single and batch stock order requests over the app-wide trade connection and turns the
 * matching reply into an order answer for the view. Each send method first sets the order's trade
 * type from positionType. Except placeOrder, each also fills a missing holder account before
 * passing the same TradeStockInfo to a StockTradeNetProcess call. Replies come back later through
 * onResponse, which acts only on type 2 or 6 messages for group 3, function 32. A 100 code carries
 * an MDBFNew reply that is parsed into orderAnswer, and a 102 code carries a text description that
 * is shown as an error.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0320View;

import java.util.List;

public class Trade0320Presenter extends BasePresenter{

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade0320View view;
    /**
     * Replaced by a new bean on each 100 reply, so the view gets a fresh object every time.
     */
    private OrderAnserBean orderAnswer;

    public Trade0320Presenter(ITrade0320View iTradeView){
        this.view = iTradeView;
    }

    /**
     * Keeps a trade type the caller already set unless it is empty or "0"; the other three send
     * methods always overwrite it. The caller's stockInfo is changed in place.
     */
    public void placeOrder(TradeStockInfo stockInfo,int positionType){
        if (TextUtils.isEmpty(stockInfo.tradeType)
                || TextUtils.equals(stockInfo.tradeType,"0")){
            stockInfo.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(positionType));
        }
        StockTradeNetProcess.sendStockRequest32(app.mTradeStockNet,app.stockAccountInfo,stockInfo);
    }

    public void modifyOrder(TradeStockInfo stockInfo,int positionType){
        stockInfo.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(positionType));
        // Falls back to the account's main holder code for the order's market when no holder
        // account is given; withdrawOrder and cancelOrder do the same.
        if (TextUtils.isEmpty(stockInfo.holderAccount)){
            stockInfo.holderAccount = app.stockAccountInfo.getMainHolderCode(stockInfo.market);
        }
        StockTradeNetProcess.sendStockRequest32c(app.mTradeStockNet,app.stockAccountInfo,stockInfo);
    }

    public void withdrawOrder(TradeStockInfo stockInfo,int positionType){
        stockInfo.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(positionType));
        if (TextUtils.isEmpty(stockInfo.holderAccount)){
            stockInfo.holderAccount = app.stockAccountInfo.getMainHolderCode(stockInfo.market);
        }
        StockTradeNetProcess.sendStockRequest32b(app.mTradeStockNet,app.stockAccountInfo,stockInfo);
    }

    public void cancelOrder(TradeStockInfo stockInfo,int positionType){
        stockInfo.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(positionType));
        if (TextUtils.isEmpty(stockInfo.holderAccount)){
            stockInfo.holderAccount = app.stockAccountInfo.getMainHolderCode(stockInfo.market);
        }
        StockTradeNetProcess.sendCancelOrder(app.mTradeStockNet,app.stockAccountInfo,stockInfo);
    }

    /**
     * Sends the orders one after another on the calling thread and pauses 400 ms after each, so
     * three orders block for about 1.2 s. orderType is passed through as each order's
     * positionType.
     */
    public void placeOrders(List<TradeStockInfo> stockInfos,int orderType){
        for(TradeStockInfo stockInfo:stockInfos){
            try {
                placeOrder(stockInfo,orderType);
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(int type, int retCode, int group, int funcNo, Object resp) {
        if ((type == 2
                || type == 6)
                && group == 3 && funcNo == 32) {
            switch (retCode){
                case 100:
                    if (resp instanceof MDBFNew){
                        parseOrderAnswer((MDBFNew) resp);
                        view.showOrderResult(orderAnswer);
                    }
                    break;
                case 102:
                    String desc = (String) resp;
                    view.showError2(desc);
                    break;
            }
        }
    }

    private void parseOrderAnswer(MDBFNew mdbf){
        orderAnswer = new OrderAnserBean();
        // the pages read the entrust no as contractNo
        orderAnswer.orderId = orderAnswer.contractNo = mdbf.getString(193);
    }
}
