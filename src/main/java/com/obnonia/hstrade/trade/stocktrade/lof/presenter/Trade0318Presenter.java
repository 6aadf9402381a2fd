/*
 * Sends a LOF query for the market's main shareholder account and hands two strings from the reply
 * to an ITrade0318View. submitOrder builds a new TradeStockInfo with the holder code, stock code,
 * market and an entrustType chosen by isSubscribe, with no price or amount, and sends it through
 * sendLofQuery. onResponse acts only when what, action and errorType are 2, 3 and 24. On errorId
 * 100 with an MDBFNew payload it parses the reply and calls showResult.
 */
package com.obnonia.hstrade.trade.stocktrade.lof.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.lof.view.ITrade0318View;

public class Trade0318Presenter extends BasePresenter {
    private ITrade0318View view;
    private QlMobileApp app = QlMobileApp.getInstance();
    /**
     * Both values are overwritten together by parseResponse before showResult reads them, and they
     * are kept between replies.
     */
    private String primaryValue;
    private String secondaryValue;
    private static final String TAG = "Trade0318Presenter";
    public Trade0318Presenter(ITrade0318View view) {
        this.view = view;
    }

    public void submitOrder(TradeStockInfo tradeInfo, boolean isSubscribe){
        TradeStockInfo subscribeInfo=new TradeStockInfo();
        subscribeInfo.shareholderCode=app.stockAccountInfo.getMainHolderCode(tradeInfo.market);//根据不同市场获取不同的股东代码
        subscribeInfo.stockCode=tradeInfo.stockCode;
        subscribeInfo.market=tradeInfo.market;
        if(isSubscribe){
            subscribeInfo.entrustType = 184;
        }else{
            subscribeInfo.entrustType = 183;
        }
        StockTradeNetProcess.sendLofQuery(app.mTradeStockNet, app.stockAccountInfo, subscribeInfo);
    }

    @Override
    public void onResponse(int what, int errorId, int action, int errorType, Object rev) {
        if(what == 2 && action == 3 && errorType == 24) {
            L.info(TAG,"onEvent--->type:"+what+"--->["+errorId+","+errorType+"]" );
            switch (errorId) {
                case 100:
                    if (rev instanceof MDBFNew) {
                        parseResponse((MDBFNew) rev);
                        view.showResult(primaryValue,secondaryValue );
                    }
                    break;
                // For errorId 102 the view is not called.
                case 102:
                    String msg = (String) rev;
                    break;
            }
        }
    }

    private void parseResponse(MDBFNew answerD) {
        primaryValue = answerD.getString(907);

        secondaryValue = answerD.getString(906);
    }
}
