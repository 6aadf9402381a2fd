/*
 * Holds the texts and Int values that StockGZJHJJView.buildInfo derives from one StockInfo, and
 * the Int values become row text colors.
 */
package com.obnonia.hstrade.common.widget

class StockGZJHJJInfo {
    var buy1Volume = 0
    var newPriceScale = 0
    var buy2Volume = 0
    var sell1Scale = 0
    var buy1Price = ""
    var sell1Price = ""
    var buy2Price = ""
    var sell2Price = ""
    var buy3Price = ""
    var sell3Price = ""
    var lastPrice = ""
    var lastVolume = ""
}
