/*
 * Declares a listener told of Yaoyue type and code changes.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.listener

interface GZYaoyueBuySellListener {
    fun onYaoyueTypeChanged(select: Int)
    fun onYaoyueCodeChanged(code: String)
}
