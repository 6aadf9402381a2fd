/*
 * Declares a listener that receives a BJFS type as a string.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.listener

interface GZBuySellListener {
    fun setBJFS(type: String)
}
