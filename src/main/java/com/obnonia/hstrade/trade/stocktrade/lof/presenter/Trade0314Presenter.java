/*
 * Sends a LOF order for the main shareholder account of the order's market and reports the trade
 * server's reply to an ITrade0314View. submitOrder copies the needed fields into a fresh
 * TradeStockInfo and picks entrustType from isSubscribe. The reply arrives later through
 * onResponse, which acts only when what, action and errorType are 2, 3 and 20.
 */
package com.obnonia.hstrade.trade.stocktrade.lof.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.lof.view.ITrade0314View;

public class Trade0314Presenter extends BasePresenter {
    private static final String TAG = "Trade0314Presenter";
    private ITrade0314View view;
    private QlMobileApp app = QlMobileApp.getInstance();
    /**
     * Replaced with a new bean on every successful reply, just before the view is told.
     */
    private OrderAnserBean orderAnswer;
    public Trade0314Presenter(ITrade0314View view) {
        this.view = view;
    }

    public void submitOrder(TradeStockInfo tradeInfo,boolean isSubscribe){
        // A fresh object leaves the caller's tradeInfo unchanged; only market, holder code, stock
        // code, price and amount are carried over.
        TradeStockInfo subscribeInfo=new TradeStockInfo();
        subscribeInfo.market=tradeInfo.market;
        subscribeInfo.shareholderCode=app.stockAccountInfo.getMainHolderCode(tradeInfo.market);//根据不同市场获取不同的股东代码
        subscribeInfo.stockCode=tradeInfo.stockCode;
        subscribeInfo.price=tradeInfo.price;
        subscribeInfo.amount=tradeInfo.amount;
        if(isSubscribe){
            subscribeInfo.entrustType = 184;
        }else{
            subscribeInfo.entrustType = 183;
        }
        StockTradeNetProcess.sendLofOrder(app.mTradeStockNet, app.stockAccountInfo, subscribeInfo);
    }

    @Override
    public void onResponse(int what, int errorId, int action, int errorType, Object rev) {
        // Callbacks with other values, such as errorType 24, which Trade0318Presenter handles,
        // fall through untouched.
        if (what == 2 && action == 3 && errorType == 20) {
            L.info(TAG,"onEvent--->type:"+what+"--->["+errorId+","+errorType+"]" );
            switch (errorId) {
                case 100:
                    // A success whose payload is not an MDBFNew is dropped without notifying the
                    // view.
                    if (rev instanceof MDBFNew) {
                        parseAnswer((MDBFNew) rev);
                        view.showOrderResult(orderAnswer);
                    }
                    break;
                case 102:
                    // For errorId 102 rev carries the error text, which goes to both the view and
                    // the error log.
                    String msg = (String) rev;
                    view.showErrorMessage(msg);
                    L.error(TAG, "msg" + msg);
                    break;

            }
        }
    }

    private void parseAnswer(MDBFNew answerD) {
        orderAnswer = new OrderAnserBean();
        orderAnswer.entrustNo = answerD.getString(193);
        orderAnswer.message = answerD.getString(559);
    }
}
