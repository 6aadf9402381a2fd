package com.obnonia.hstrade.trade.stocktrade.activity.utils;

/**
 * A treasury reverse repo code with its term, as HqPledgedUtils reads it from the pledged ini
 * file (stockCode, market, dayPeriod), and the dates it works out for an order placed on
 * firstTradeDate, all yyyyMMdd: the first settlement, the trade day the term ends on and the
 * settlement after it (the money is usable then withdrawable).
 */
public class HqPledgedBean {
    public String stockCode;
    public int market;
    public int dayPeriod;
    public String firstTradeDate;
    public String nextTradeDate;
    public String firstFinishDate;
    public String endTradeDate;
    public String endFinishDate;
}
