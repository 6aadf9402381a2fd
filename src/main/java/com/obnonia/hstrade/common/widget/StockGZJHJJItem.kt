/*
 * One row of StockGZJHJJView, where a color of 0 means none is applied.
 */
package com.obnonia.hstrade.common.widget

class StockGZJHJJItem {
    var label: String = ""
    var price: String = ""
    var volume: String = ""
    var color:Int = 0
}
