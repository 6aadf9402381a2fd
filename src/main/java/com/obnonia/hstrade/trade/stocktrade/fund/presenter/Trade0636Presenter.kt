/*
 * Sends request 54 for a fund summary and turns a successful reply into a FundSumarryInfoAddr for
 * the view. The request goes through the ordinary or the credit connection, chosen the same way as
 * for request 73. A reply arrives through onResponse. Only when it has result 100 and carries an
 * MDBFNew record is the holder rebuilt from that record and then passed to showFundSummary. The
 * holder field is shared between those two steps, so the fill must come first.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.presenter

import com.obnonia.hstrade.app.QlMobileApp
import com.obnonia.hstrade.base.BasePresenter
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess
import com.obnonia.hstrade.common.net.StockTradeNetProcess
import com.obnonia.hstrade.common.net.utils.MDBFNew
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundSumarryInfoAddr
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade0636View

class Trade0636Presenter (mView:ITrade0636View) : BasePresenter() {
    /**
     * This is assigned only in fillFundSumarryInfo. Reading it before the first successful 54
     * reply throws UninitializedPropertyAccessException.
     */
    private lateinit var fundSumarryInfoAddr: FundSumarryInfoAddr
    private val view=mView

    val app= QlMobileApp.getInstance()

    /**
     * priceType 2 picks the ordinary connection, and anything else picks the credit one. Unlike
     * request 73, volume is passed on as an Int.
     */
    fun submitTradeOrder(stockCode:String,bsType:String,volume:Int,priceType:Int){
        if(priceType==2){
            //普通交易
            StockTradeNetProcess.sendRequest54(app.mTradeStockNet,app.stockAccountInfo,stockCode,bsType,volume);
        }else{
            //信用账户交易
            RzrqTradeNetProcess.sendTripleRequest54(app.mTradeRzrqNet,app.stockAccountInfo,stockCode,bsType,volume);
        }

    }

    override fun onResponse(
        protocol: Int,
        result: Int,
        action: Int,
        number: Int,
        updateMark: Any?
    ) {
        // Only successful replies to the 6/54 request carry the fund summary
        if ((protocol == 2
                    || protocol == 6)
            && action == 6) {
            when (number) {
                54 -> {
                    if (result == 100) {
                        // A result-100 reply that has no MDBFNew record is ignored, so the view is
                        // never called.
                        if (updateMark is MDBFNew) {
                            fillFundSumarryInfo(updateMark)
                            // This runs after the fill, so the view always gets the holder just
                            // built from this reply.
                            view.showFundSummary(fundSumarryInfoAddr)
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a new holder on every call, so nothing carries over from an earlier reply. Each
     * value is read from the record by its numeric field id.
     */
    private fun fillFundSumarryInfo(mdbfNew: MDBFNew) {
        fundSumarryInfoAddr= FundSumarryInfoAddr()
        var stockCode = mdbfNew.GetFieldValueStr(183)
        fundSumarryInfoAddr.setStockCode(stockCode)
        //基金公告地址
        val ofTipUrl = mdbfNew.GetFieldValueStr(2145)
        fundSumarryInfoAddr.ofTipUrl = ofTipUrl
        //查询已签署的基金风险揭示书地址
        val signFundRiskUrl = mdbfNew.GetFieldValueStr(2146)
        fundSumarryInfoAddr.signFundRiskUrl = signFundRiskUrl
        //是否签署过基金风险揭示书
        val fundRiskFlag = mdbfNew.GetFieldValueInt(2147)
        fundSumarryInfoAddr.setFundRiskFlag(fundRiskFlag)
    }
}
