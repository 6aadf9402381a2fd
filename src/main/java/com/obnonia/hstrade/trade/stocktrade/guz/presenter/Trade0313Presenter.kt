/*
 * Sends a stock order over the app's shared trade connection and relays the reply to the view.
 * onResponse acts only on type 2, series 3, request 19. Status 100 with an MDBFNew payload builds
 * an OrderAnserBean holding field 193 as contractNo and shows it. Status 102 passes the payload on
 * as error text, and any other status is ignored.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.presenter

import com.obnonia.hstrade.app.QlMobileApp
import com.obnonia.hstrade.base.BasePresenter
import com.obnonia.hstrade.common.net.StockTradeNetProcess
import com.obnonia.hstrade.common.net.utils.MDBFNew
import com.obnonia.hstrade.trade.bean.OrderAnserBean
import com.obnonia.hstrade.trade.bean.TradeStockInfo
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0313View

class Trade0313Presenter(private val view: ITrade0313View) : BasePresenter() {
    private val app = QlMobileApp.getInstance()
    /**
     * Assigned only inside parseOrderAnswer, which runs just before showOrderAnswer reads it.
     */
    private lateinit var mOrderAnserBean: OrderAnserBean

    fun submitStockOrder(stockInfo: TradeStockInfo) {
        StockTradeNetProcess.sendStockRequestWithCode(app.mTradeStockNet, app.stockAccountInfo, stockInfo)
    }

    override fun onResponse(type: Int, status: Int, series: Int, requestID: Int, o: Any?) {
        if (type == 2) {
            if (series == 3) {
                if (requestID == 19) {
                    when (status) {
                        //解析信息成功
                        100 -> {
                            if (o is MDBFNew) {
                                parseOrderAnswer(o)
                                //刷新
                                view.showOrderAnswer(mOrderAnserBean)
                            }
                        }
                        // Status 102 expects the payload to be a String, because the cast fails on
                        // any other type.
                        102 -> view.showError2(o as String)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Each successful reply gets a new bean, so an answer never carries values left over from an
     * earlier reply.
     */
    private fun parseOrderAnswer(mdbf: MDBFNew) {
        mOrderAnserBean = OrderAnserBean()
        mOrderAnserBean.contractNo = mdbf.GetFieldValueStr(193)
    }
}
