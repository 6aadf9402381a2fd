/*
 * Declares a view callback that receives a FundSumarryInfoAddr to display.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.view

import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundSumarryInfoAddr

interface ITrade0636View{

    fun showFundSummary(info : FundSumarryInfoAddr);

}
