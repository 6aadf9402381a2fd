/*
 * Declares a view callback that displays a message string.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.view

interface ITrade0149View {
    fun showMessage(message:String)
}
