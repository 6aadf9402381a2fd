/*
 * Sends request 73 for a fund order and reports the reply code to the view. The shared app
 * instance supplies both connections and the account info. The request goes out through the
 * ordinary or the credit connection, and the reply comes back through the inherited onResponse.
 * The view only ever receives the result code as text.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.presenter

import com.obnonia.hstrade.app.QlMobileApp
import com.obnonia.hstrade.base.BasePresenter
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess
import com.obnonia.hstrade.common.net.StockTradeNetProcess
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade0149View

class Trade0149Presenter constructor(mView:ITrade0149View) :BasePresenter(){
    private val view=mView

    val app= QlMobileApp.getInstance()

    /**
     * priceType 2 uses the ordinary stock connection, and any other value, such as 1, uses the
     * credit connection. In both cases volume is sent as its decimal text, e.g. 500 becomes "500".
     */
    fun submitTradeOrder(stockCode:String,bsType:String,volume:Int,priceType:Int){
        if(priceType==2){
            //普通交易
            StockTradeNetProcess.sendRequest73(app.mTradeStockNet,app.stockAccountInfo,stockCode,bsType,volume.toString());
        }else{
            //信用账户交易
            RzrqTradeNetProcess.sendTripleRequest73(app.mTradeRzrqNet,app.stockAccountInfo,stockCode,bsType,volume.toString());
        }

    }

    override fun onResponse(
        protocol: Int,
        result: Int,
        action: Int,
        number: Int,
        updateMark: Any?
    ) {
        // Only replies to the 1/73 request are handled; the result code goes to the view
        if ((protocol == 2
                    || protocol == 6)
                && action == 1) {
            when (number) {
                73 -> {
                    // Only result codes 100 and 102 reach the view, as text (e.g. "102"). Any
                    // other code is dropped without notice.
                    if (result == 100||102==result) {
                        view.showMessage(result.toString())
                    }
                }
            }
        }
    }
}
