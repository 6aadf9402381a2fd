/*
 * View callbacks for a stock list: display rows, the matching record objects, and error text.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.view

import com.obnonia.hstrade.trade.bean.TradeStockInfo
import com.gallenor.base.bean.StockItemData

interface ITrade0619View {

    fun showListDatas(datas: List<List<StockItemData>>)

    fun showStockInfoList(datas: List<TradeStockInfo>)

    fun showError(error:String)
}
