package com.obnonia.hstrade.trade.stocktrade.activity.utils;

/**
 * A treasury reverse repo code with its term (dayPeriod) and the trade, use and withdrawal dates worked out from it.
 */
public class HqPledgedBean {
    public String arrivalDate;
    public String category;
    public String code;
    public int dayPeriod;
    public String endDate;
    public String endFinishDate;
    public String endTradeDate;
    public String firstFinishDate;
    public String firstTradeDate;
    public int market;
    public String nextTradeDate;
    public String occupyEndDate;
    public String occupyStartDate;
    public String settleDate;
    public String startDate;
    public String stockCode;
    public String termDays;
    public String tradeDate;
    public String usableDate;
    public String withdrawableDate;
}
