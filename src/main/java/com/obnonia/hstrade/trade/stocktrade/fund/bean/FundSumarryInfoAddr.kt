/*
 * Carries two address strings; both stay empty until a summary reply assigns them.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.bean

class  FundSumarryInfoAddr {
    var ofTipUrl = ""
    var signFundRiskUrl = ""
    fun setFundRiskFlag(fundRiskFlag: Int){

    }
    fun setStockCode(stockCode: String){

    }
}
