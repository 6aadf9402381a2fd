package com.obnonia.hstrade.trade.stocktrade.fund.view

interface ITrade0149View {
    /**
     * Called with the 0149 answer text once the fund risk check has passed; the view goes on to
     * its order confirmation. (Named apart from ITrade0500View.showMessage, which the same views
     * implement.)
     */
    fun onRiskChecked(message:String)
}
