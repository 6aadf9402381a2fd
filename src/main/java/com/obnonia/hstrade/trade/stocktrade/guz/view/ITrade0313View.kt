/*
 * View callbacks for an order reply and for its error text.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.view

import com.obnonia.hstrade.trade.bean.OrderAnserBean

interface ITrade0313View {

    fun showOrderAnswer(orderAnserBean: OrderAnserBean)

    fun showError2(error:String)
}
