/*
 * Looks up the stock property for a code and account and reports it to the view. onResponse acts
 * only on type 2, series 6, request 32. stockProperty starts as "00" and keeps its value between
 * replies. Status 100 replaces it with field 1187, and an empty value falls back to "00". Status
 * 102 still reports the value kept from before, either "00" or the last successful result.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.presenter

import android.text.TextUtils
import com.obnonia.hstrade.app.QlMobileApp
import com.obnonia.hstrade.base.BasePresenter
import com.obnonia.hstrade.common.net.StockTradeNetProcess
import com.obnonia.hstrade.common.net.utils.MDBFNew
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0620View

class Trade0620Presenter(private val mView: ITrade0620View) : BasePresenter() {
    private val app = QlMobileApp.getInstance()
    private var stockProperty = "00"

    fun queryStockAccount(stockCode: String, requestKey: Int, saccount: String) {
        StockTradeNetProcess.sendRequest632(app.mTradeStockNet, app.stockAccountInfo, stockCode, requestKey, saccount)
    }

    override fun onResponse(type: Int, status: Int, series: Int, requestID: Int, o: Any?) {
        if (type == 2) {
            if (series == 6) {
                if (requestID == 32) {
                    when (status) {
                        //解析信息成功
                        100 -> if (o is MDBFNew) {
                            parseStockProperty(o)
                            mView.showStockProperty(stockProperty)
                        }
                        // On an error the view still gets a property, so the screen always has a
                        // value.
                        102 ->
                                mView.showStockProperty(stockProperty)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    private fun parseStockProperty(mdbf: MDBFNew) {
        stockProperty = mdbf.GetFieldValueStr(1187)
        if (TextUtils.equals(stockProperty, "")) {
            stockProperty = "00"
        }
    }
}
