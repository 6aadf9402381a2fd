/*
 * View callback that receives a stock property string to display.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.view

interface ITrade0620View {

    fun showStockProperty(stockProperty:String)
}
