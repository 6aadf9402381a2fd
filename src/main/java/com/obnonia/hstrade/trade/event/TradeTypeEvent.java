/*
 * Carries a trade-mode value and, through the three-argument constructor, also a UI list bean and
 * that bean's index.
 */
package com.obnonia.hstrade.trade.event;

import com.obnonia.hstrade.trade.bean.TradeTypeBean;

/**
 * 交易模式改变事件
 */
public class TradeTypeEvent {


    private int tradeType =0;

    /**
     * Null when the one-argument constructor is used, so readers must check it before use.
     */
    private TradeTypeBean.TradeTypeUIListBean uiListBean;

    /**
     * Stays 0 with the one-argument constructor, so 0 cannot tell the first entry apart from not
     * given.
     */
    private int index =0;


    public TradeTypeEvent(int tradeType) {
        this.tradeType = tradeType;
    }
    public TradeTypeBean.TradeTypeUIListBean getUiListBean() {
        return uiListBean;
    }



    public int getTradeType() {
        return tradeType;
    }
    public int getIndex() {
        return index;
    }

    public TradeTypeEvent(int tradeType, TradeTypeBean.TradeTypeUIListBean uiListBean, int index) {
        this.tradeType = tradeType;
        this.uiListBean = uiListBean;
        this.index = index;
    }
}
