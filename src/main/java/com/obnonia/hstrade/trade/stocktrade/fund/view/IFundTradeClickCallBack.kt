package com.obnonia.hstrade.trade.stocktrade.fund.view

/**
 * 描    述：基金买卖点击点击事件回吊
 */
interface IFundTradeClickCallBack {

    /**
     * 买入点击事件回吊
     */
    fun onBuyClick(position: Int);

    /**
     * 卖出点击事件回吊
     */
    fun onSellClick(position: Int);
}
