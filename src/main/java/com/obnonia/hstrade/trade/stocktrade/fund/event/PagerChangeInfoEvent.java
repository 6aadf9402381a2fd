package com.obnonia.hstrade.trade.stocktrade.fund.event;

/**
 * Passes a fund between the pages of one fund screen (posted sticky). action 1 hands the
 * operate page's fund to the message page, 2 hands the message page's fund back to the operate
 * page, 3 tells the message page to clear its fields. fundType names the screen.
 */
public class PagerChangeInfoEvent {
    private Object data;
    private int fundType;
    private int action;

    public PagerChangeInfoEvent(Object data, int fundType, int action) {
        this.data = data;
        this.fundType = fundType;
        this.action = action;
    }

    public Object getData() {
        return data;
    }

    public int getFundType() {
        return fundType;
    }

    public int getAction() {
        return action;
    }
}
